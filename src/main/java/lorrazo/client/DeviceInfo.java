/*
 * Reports the device's CPU class, memory class and performance level, each read from DeviceUtils,
 * and turns any exception into 0. The Context is used only for the memory lookup.
 */
package lorrazo.client;

import android.content.Context;

import com.baijiayun.CalledByNative;

import device.DeviceUtils;

public class DeviceInfo {
    public Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    @CalledByNative
    public int getCpuClass() {
        try {
            return DeviceUtils.getCpuClass();
        } catch (Exception e) {
            // 0 is returned on any exception, so a caller cannot tell a failure from a genuine 0.
            return 0;
        }
    }

    @CalledByNative
    public int getMemoryClass() {
        try {
            return DeviceUtils.getMemoryClass(this.context);
        } catch (Exception e) {
            return 0;
        }
    }

    @CalledByNative
    public int getPerformanceLevel() {
        try {
            return DeviceUtils.getPerformanceLevel();
        } catch (Exception e) {
            return 0;
        }
    }
}
