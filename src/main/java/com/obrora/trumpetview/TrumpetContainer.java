package com.obrora.trumpetview;

/**
 * The container a trumpet view plays in: told when a message has finished scrolling, so it can
 * play the next waiting one, and kept busy while one scrolls.
 */
public interface TrumpetContainer {

    void onTrumpetEnded();

    void setFree(boolean isFree);
}
