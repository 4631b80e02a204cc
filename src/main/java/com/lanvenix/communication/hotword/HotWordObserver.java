package com.lanvenix.communication.hotword;

import com.lanvenix.models.HotWordEntity;

import java.util.List;

/**
 * Hears the quick chat phrases offered in the claw rooms.
 */
public interface HotWordObserver {
    void onHotWordsUpdated(List<HotWordEntity> hotWords);
}
