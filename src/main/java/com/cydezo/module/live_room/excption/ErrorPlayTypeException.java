package com.cydezo.module.live_room.excption;

/**
 * Thrown when the loaded room is of another play type than the open room (game vs recreation, or
 * category 29 vs the others); the room has already been reopened in the right activity.
 */
public class ErrorPlayTypeException extends Exception {
    public ErrorPlayTypeException() {
        super("room play type does not match this room");
    }
}
