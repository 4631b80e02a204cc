package com.lanvenix.util.event;

/**
 * Posted after dolls were exchanged, shipped or received, so the prize lists reload.
 */
public class ExchangeEvent {
}
