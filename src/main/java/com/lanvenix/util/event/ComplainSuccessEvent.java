package com.lanvenix.util.event;

/**
 * Posted once a complaint about a game has been filed.
 */
public class ComplainSuccessEvent {
}
