package com.dalnolia.live.tv.utils.combo;

import android.view.View;

import com.dalnolia.live.tv.R;

/** The new combo window of a gift view, stored as its R.id.new_combo_tag. */
public class NewComboTask extends ComboTask {

    public NewComboTask(View view, int count) {
        super(view, count, R.id.new_combo_tag);
    }
}
