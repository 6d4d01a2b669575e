/*
 * Stand-in for com.easefun.polyv.cloudclass.config.PolyvLiveChannelType (Polyv live SDK, served by
 * no registry).
 */
package com.easefun.polyv.cloudclass.config;

public enum PolyvLiveChannelType {
    CLOUD_CLASS("ppt"), NORMAL("alone"), SEMINAR("seminar");

    private final String serverString;

    PolyvLiveChannelType(String serverString) {
        this.serverString = serverString;
    }

    public static PolyvLiveChannelType mapFromServerString(String serverString) throws UnknownChannelTypeException {
        for (PolyvLiveChannelType type : values()) {
            if (type.serverString.equals(serverString)) {
                return type;
            }
        }
        throw new UnknownChannelTypeException(serverString);
    }

    public static class UnknownChannelTypeException extends Exception {
        public UnknownChannelTypeException(String serverString) {
            super("unknown channel type: " + serverString);
        }
    }
}
