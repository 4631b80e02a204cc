package com.dalnolia.live.tv.adapter;

import android.content.Context;

import com.dalnolia.live.tv.ui.adapter.HotwordsPopAdapter;

import java.util.List;

/**
 * Hot-word list rows of the hot-word popups. With two arguments the row layout follows the screen
 * orientation; the three-argument form names it (true: landscape rows).
 */
public class Pop_hot_word_Adapter extends HotwordsPopAdapter {

    public Pop_hot_word_Adapter(Context context, List<String> list) {
        super(context, list);
    }

    public Pop_hot_word_Adapter(Context context, List<String> list, boolean isHor) {
        super(context, list);
        mIsHor = isHor;
    }
}
