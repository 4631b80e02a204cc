/*
 * Unchecked exception for bus failures, so callers need not declare it; its constructors mirror
 * RuntimeException's.
 */
package com.jallero.rxbus.exception;

public class BusException extends RuntimeException {

    /**
     * Fixed id keeps the serialized form stable.
     */
    private static final long serialVersionUID = -2912559384646531479L;

    public BusException(String detailMessage) {
        super(detailMessage);
    }

    public BusException(Throwable throwable) {
        super(throwable);
    }

    public BusException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
