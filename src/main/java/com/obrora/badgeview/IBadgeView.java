package com.obrora.badgeview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text badge (e.g. an unread count) whose setters chain.
 */
public class IBadgeView extends AppCompatTextView implements IBadgeViewImpl {

    public IBadgeView(Context context) {
        super(context);
    }

    public IBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IBadgeView setBadgeCount(int badgeCount) {
        setText(String.valueOf(badgeCount));
        return this;
    }

    @Override
    public IBadgeView setBadgeColor(int badgeTextColor) {
        setTextColor(badgeTextColor);
        return this;
    }

    @Override
    public IBadgeView setBadgeShown(boolean isShown) {
        setVisibility(isShown ? VISIBLE : GONE);
        return this;
    }
}
