/*
 * Fragment dialog anchored to the left edge with a left enter and exit animation, whose content
 * comes from a layout id supplied by a subclass. onCreateView inflates the content and passes it
 * to onContentViewCreated. On each onStart, after the base class has configured the window, the
 * content goes to onContentStarted, where subclasses can adjust it. The width and height stay at
 * the base defaults, full width with content height, and isLandscape lets subclasses check the
 * orientation.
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

public abstract class LeftDialog extends BaseDialogFragment {

    private View contentView;

    @Override
    public int getWindowAnimationId() {
        return R.style.LeftEnterExitAnim;
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.LEFT;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        onContentViewCreated(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        onContentStarted(contentView);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void onContentViewCreated(View contentView) {

    }

    public void onContentStarted(View contentView) {

    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
