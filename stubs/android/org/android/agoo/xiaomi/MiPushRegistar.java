/*
 * Stand-in for org.android.agoo.xiaomi.MiPushRegistar (Umeng's xiaomi vendor push channel, served
 * by no registry): there is no vendor push service here, so registering does nothing.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
