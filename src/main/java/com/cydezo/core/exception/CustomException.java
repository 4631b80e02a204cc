package com.cydezo.core.exception;

/**
 * An error with the app's own code and message (e.g. a server answer that is not a success).
 */
public class CustomException extends RuntimeException {
    private final int code;

    public CustomException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
