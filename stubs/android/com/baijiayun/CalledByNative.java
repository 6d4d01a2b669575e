/*
 * Stand-in for com.baijiayun.CalledByNative (BaiJiaYun SDK, served by no registry) (BaiJiaYun's
 * copy of WebRTC): marks members native code calls.
 */
package com.baijiayun;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface CalledByNative {
    String value() default "";
}
