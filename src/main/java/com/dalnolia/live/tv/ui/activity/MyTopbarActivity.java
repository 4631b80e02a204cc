/*
 * Base screen that creates the content view from getLayoutId, makes the status bar transparent,
 * looks up the view with id topbar, and then calls initView. Subclasses can use getTopBar and
 * findView inside initView because both run after setContentView.
 */
package com.dalnolia.live.tv.ui.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.StatusBarUtil;

import la.ixlevel.live.ui.activities.BaseActivity;

public abstract class MyTopbarActivity extends BaseActivity implements View.OnClickListener {
    private TopBar topBar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initStatusBar();
        StatusBarUtil.setTransparent(this);
        // topBar stays null when the layout has no view with this id, which is why subclasses
        // check getTopBar before using it.
        topBar = (TopBar) findView(R.id.topbar);
        initView();

    }


    @LayoutRes
    protected abstract int getLayoutId();


    protected abstract void initView();


    /**
     * Hook a subclass can override; it runs right after setContentView and before the top bar
     * lookup.
     */
    protected void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    protected TopBar getTopBar() {
        return topBar;
    }
}
