package com.cydezo.module.stream.barrage;

import com.dalnolia.live.tv.model.NobleBean;

/**
 * Takes the room's noble ranking once it has been loaded.
 */
public interface NobleListener {
    void onNobleReady(NobleBean noble);
}
