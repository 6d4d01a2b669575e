/*
 * Holds the app's outside-service account keys, push settings, storage bucket names and download
 * folder names as String constants grouped by the service that reads them. Nothing here is
 * computed or changed at run time.
 */
package util;

/**
 * 第三方平台账号与直播常量. The keys of the outside SDKs are placeholders: the SDKs are stand-ins in
 * this build.
 */
public class LiveConstants {

    // 保利威 (Polyv) 直播/回放
    public static final String APP_ID = "polyv_app_id";
    /**
     * These are compile-time constants, so Java copies each value into the classes that read it;
     * after changing one, every reader must be recompiled.
     */
    public static final String CLOUD_CLASS_APP_ID = "polyv_cloud_class_app_id";
    public static final String PLAYBACK_APP_ID = "polyv_playback_app_id";
    /** 直播间账号 (checkLoginToken 的第二个参数) */
    public static final String LIVE_TYPE = "polyv_live_user_id";
    /** 回放账号 */
    public static final String PLAYBACK_TYPE = "polyv_playback_user_id";
    public static final String POLYV_CONFIG = "polyv_config";
    /**
     * Key and IV are separate constants that callers pass together, so changing one alone leaves
     * the pair mismatched.
     */
    public static final String POLYV_KEY = "polyv_aes_key_000";
    public static final String POLYV_IV = "polyv_aes_iv_0000";
    /**
     * A bare folder name with no separator; the caller that builds the download path supplies the
     * parent directory.
     */
    public static final String POLYV_DOWNLOAD_DIR = "polyvdownload";

    // 百家云
    public static final String BJY_DOWNLOAD_DIR = "bjydownload";

    // 微信 / QQ
    public static final String WECHAT_APP_ID = "wx_app_id";
    public static final String WECHAT_APP_SECRET = "wx_app_secret";
    public static final String MINI_PROGRAM_USER_NAME = "gh_mini_program";
    public static final String QQ_APP_ID = "qq_app_id";
    public static final String QQ_APP_KEY = "qq_app_key";

    // 美洽客服
    public static final String CHAT_APP_KEY = "chat_app_key";

    // 友盟与厂商推送
    public static final String UMENG_APP_KEY = "umeng_app_key";
    public static final String UMENG_CHANNEL = "umeng";
    public static final String UMENG_PUSH_SECRET = "umeng_push_secret";
    /**
     * Passed with a user alias when the push service needs an alias type.
     */
    public static final String ALIAS_TYPE = "ydmerge";
    public static final String XIAOMI_APP_ID = "xiaomi_app_id";
    public static final String XIAOMI_APP_KEY = "xiaomi_app_key";
    public static final String MEIZU_APP_ID = "meizu_app_id";
    public static final String MEIZU_APP_KEY = "meizu_app_key";
    public static final String OPPO_APP_KEY = "oppo_app_key";
    public static final String OPPO_APP_SECRET = "oppo_app_secret";

    // 阿里云 OSS
    public static final String BUCKET_IMAGE = "ydmerge-image";
    public static final String BUCKET_VIDEO = "ydmerge-video";
}
