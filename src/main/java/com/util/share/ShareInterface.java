package com.util.share;

/** A share panel that can copy the room link. */
public interface ShareInterface {
    void copyLink();
}
