package com.obrora;

import android.content.Context;
import android.util.AttributeSet;

import com.dalnolia.live.tv.ui.show.ShowAllView;

/**
 * The overlay of a vertical show room (chat, gifts, room info): the show room's overlay view.
 */
public class VerLiveShowView extends ShowAllView {

    public VerLiveShowView(Context context) {
        super(context);
    }

    public VerLiveShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
