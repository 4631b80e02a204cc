package com.cydezo.biz.shootscreen;

import java.util.List;

/**
 * Callbacks of a search for cast devices; the Search*Runnable classes deliver them on the thread
 * that runs them.
 */
public final class ShootScreenSearcher {

    private ShootScreenSearcher() {
    }

    /** Progress of a search: it started, then the devices it found. */
    public interface SearchCallback {
        void onSearchStart();

        void onSearchResult(List links);
    }

    /** The end of a search: stopped after it ran, or cancelled by the user. */
    public interface ControlCallback {
        void onSearchStop();

        void onSearchCancel();
    }
}
