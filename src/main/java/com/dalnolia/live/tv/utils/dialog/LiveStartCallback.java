package com.dalnolia.live.tv.utils.dialog;

/**
 * The mobile-network reminder's callbacks (com.dalnolia.live.tv.utils.callback.LiveStartCallback)
 * under the name these rooms import.
 */
public interface LiveStartCallback extends com.dalnolia.live.tv.utils.callback.LiveStartCallback {
}
