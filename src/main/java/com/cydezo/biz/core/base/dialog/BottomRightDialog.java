/*
 * Fragment dialog anchored at the bottom-right whose content comes from a layout id supplied by a
 * subclass. onCreateView inflates the content and passes it to onContentViewCreated. On each
 * onStart, after the base class has set up the window, adjustLayout sizes the content. In
 * landscape the content becomes a square with the screen height as its side and uses a right-side
 * animation; in portrait it is full width with content height.
 */
package com.cydezo.biz.core.base.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.biz.core.R;
import com.cydezo.lib.util.ScreenUtils;

public abstract class BottomRightDialog extends BaseDialogFragment {

    private View contentView;

    @Override
    public int getWindowAnimationId() {
        return isLandscape()?R.style.RightEnterExitAnim:super.getWindowAnimationId();
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.RIGHT|Gravity.BOTTOM;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        onContentViewCreated(contentView);
        return contentView;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void onContentViewCreated(View contentView) {

    }

    @Override
    public void onStart() {
        super.onStart();
        adjustLayout(contentView);
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void adjustLayout(View contentView) {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For example, a screen height of 720 gives a 720 by 720 panel in landscape.
            params.width = params.height = ScreenUtils.getScreenHeight();
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        contentView.setLayoutParams(params);
    }

}
