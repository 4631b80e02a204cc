package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The rank page of a live room.
 */
public interface RankView extends IBaseCommView {

    void showRank(int rankType);
}
