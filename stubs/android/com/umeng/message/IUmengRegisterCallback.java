/*
 * Stand-in for com.umeng.message.IUmengRegisterCallback (Umeng SDK). Maven Central serves
 * com.umeng.umsdk:common 9.8.9 and push 6.0.1, but their classes fail verification in this JVM
 * under Robolectric ("VerifyError: Expecting a stackmap frame"), so they can't be used here.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
