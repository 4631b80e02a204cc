package com.dalnolia.live.tv.utils.combo;

import android.view.View;

import com.dalnolia.live.tv.R;

/** The old combo window of a gift view, stored as its R.id.old_combo_tag. */
public class OldComboTask extends ComboTask {

    public OldComboTask(View view, int count) {
        super(view, count, R.id.old_combo_tag);
    }
}
