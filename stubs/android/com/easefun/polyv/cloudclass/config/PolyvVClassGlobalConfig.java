/*
 * Stand-in for com.easefun.polyv.cloudclass.config.PolyvVClassGlobalConfig (Polyv live SDK, served
 * by no registry).
 */
package com.easefun.polyv.cloudclass.config;

public class PolyvVClassGlobalConfig {
    public static String viewerId;
    public static String username;
}
