package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.ui.live.BaoxiangView;

/**
 * Hands the treasure-box view over between the player views.
 */
public interface IBaoxiangCall {

    BaoxiangView pullBaoxiang();

    void pushBaoxaing(BaoxiangView baoxaing);
}
