/*
 * Static helpers that read the processor count and the per-app memory class. The performance level
 * comes from the core count alone, and memory plays no part in it.
 */
package device;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 设备性能信息 for the video engine's quality choice.
 */
public class DeviceUtils {

    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MIDDLE = 1;
    public static final int LEVEL_HIGH = 2;

    /** CPU 核数 */
    public static int getCpuClass() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** 应用可用内存 (MB) */
    public static int getMemoryClass(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 0 stands for no ActivityManager being available.
        return manager == null ? 0 : manager.getMemoryClass();
    }

    /** 性能等级: 8 核及以上为高, 4 核及以上为中, 其余为低 */
    public static int getPerformanceLevel() {
        int cores = getCpuClass();
        if (cores >= 8) {
            return LEVEL_HIGH;
        }
        // Example: 6 cores gives LEVEL_MIDDLE, and 2 cores gives LEVEL_LOW.
        return cores >= 4 ? LEVEL_MIDDLE : LEVEL_LOW;
    }
}
