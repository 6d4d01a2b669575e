/*
 * Stand-in for com.easefun.polyvsdk.PolyvDownloaderErrorReason (Polyv SDK, served by no registry).
 */
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
    public enum ErrorType {
        VID_IS_NULL(1), DOWNLOAD_DIR_IS_NUll(2), NOT_PERMISSION(3), NETWORK_DENIED(4), FILE_WRITE_ERROR(5), UNKNOWN_ERROR(100);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final ErrorType type;
    private final String cause;

    public PolyvDownloaderErrorReason(ErrorType type, String cause) {
        this.type = type;
        this.cause = cause;
    }

    public ErrorType getType() {
        return type;
    }

    public String getCause() {
        return cause;
    }
}
