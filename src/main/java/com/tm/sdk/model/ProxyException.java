package com.tm.sdk.model;

/**
 * A proxy start failure with its ready-status code.
 */
public class ProxyException extends Exception {
    private final int errorCode;

    public ProxyException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
