package com.jallero.rxbus.exception;

/**
 * An event was dispatched without a subscriber method to deliver it to.
 */
public class REventIsNullException extends BusException {
    public REventIsNullException() {
        super("the subscriber method of the event is null");
    }
}
