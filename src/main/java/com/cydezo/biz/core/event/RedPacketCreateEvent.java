package com.cydezo.biz.core.event;

/**
 * The user asked to send a red packet.
 */
public class RedPacketCreateEvent {
}
