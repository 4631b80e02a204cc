package com.dalnolia.live.tv.boradcast;

/**
 * The older views' name for BroadcastListener; implementers register through BroadcastSender or
 * BroadcastHelper.
 */
public interface BroadcastCallback extends BroadcastListener {
}
