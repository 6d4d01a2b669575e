/*
 * Stand-in for com.umeng.message.UHandler (Umeng SDK): what handles a push message. Maven Central
 * serves com.umeng.umsdk:common 9.8.9 and push 6.0.1, but their classes fail verification in this
 * JVM under Robolectric ("VerifyError: Expecting a stackmap frame"), so they can't be used here.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {
    void handleMessage(Context context, UMessage msg);
}
