package com.lanvenix.util.event;

/**
 * Posted once the postage of a single-doll shipment is paid, so the order can be placed.
 */
public class OrderChangedEvent {
}
