/*
 * Stand-in for com.baijiayun.BJYPlayerSDK (BaiJiaYun SDK, served by no registry): the player SDK's
 * set-up.
 */
package com.baijiayun;

import android.app.Application;

public class BJYPlayerSDK {
    public static boolean IS_DEVELOP_MODE;
    public static boolean IS_ENCRYPT;
    private final Application application;

    private BJYPlayerSDK(Builder builder) {
        this.application = builder.application;
        IS_DEVELOP_MODE = builder.developMode;
        IS_ENCRYPT = builder.encrypt;
    }

    public static class Builder {
        private final Application application;
        private boolean developMode;
        private boolean encrypt;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setDevelopMode(boolean developMode) {
            this.developMode = developMode;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        /**
         * Building only sets the two static flags in this stub; the application is stored, but
         * nothing is initialized with it.
         */
        public BJYPlayerSDK build() {
            return new BJYPlayerSDK(this);
        }
    }
}
