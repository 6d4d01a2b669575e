/*
 * Stand-in for com.umeng.message.UTrack (Umeng SDK): the alias callback. Maven Central serves
 * com.umeng.umsdk:common 9.8.9 and push 6.0.1, but their classes fail verification in this JVM
 * under Robolectric ("VerifyError: Expecting a stackmap frame"), so they can't be used here.
 */
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
