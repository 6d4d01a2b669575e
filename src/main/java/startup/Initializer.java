package startup;

import android.content.Context;

import config.AppConfig;

/**
 * 初始化器接口
 *
 */
public interface Initializer {
    /**
     * 初始化方法
     * @param context Android上下文
     * @param appConfig 应用配置
     */
    void init(Context context, AppConfig appConfig);
}
