/*
 * Stand-in for org.android.agoo.mezu.MeizuRegister (Umeng's mezu vendor push channel, served by no
 * registry): there is no vendor push service here, so registering does nothing.
 */
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
