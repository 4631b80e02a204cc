/*
 * Base activity that wraps each screen's own layout in a shared container that has a toolbar.
 * onCreate runs in a fixed order. checkIntent may finish the activity early. Otherwise
 * beforeViewInit runs, the layout from getLayoutResId is inflated through inflateContent and added
 * to the container, and the toolbar and status bar are configured. onContentViewBound, initData
 * and afterViewInit run last. Subclasses supply the layout, the home indicator and the intent
 * check, and can override the boolean hooks to hide the toolbar or skip window fitting. The class
 * also exposes itself and its fragment managers to the host interfaces, and it wraps registration
 * with the shared event bus.
 */
package com.lanvenix.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenix.R;
import com.cydezo.lib.util.StatusBarUtil;
import com.lanvenix.base.event.EventBusManager;
import com.cydezo.core.ActivityHandler;
import com.cydezo.core.ActivityHost;

public abstract class BaseActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener, ActivityHost, ActivityHandler {
    protected Toolbar toolbar;
    protected FrameLayout containerView;
    public LayoutInflater inflater;
    protected View rootView;
    /**
     * Set in onCreate to whatever inflateContent returns; it stays null when checkIntent rejects
     * the start.
     */
    protected View contentView = null;
    /**
     * The title view inside the current toolbar, looked up lazily by setTitle; setToolbar clears
     * it so the next lookup searches the new toolbar.
     */
    private TextView toolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists. Returning false finishes the activity and returns at once,
        // so none of the later hooks (beforeViewInit, onContentViewBound, initData, afterViewInit)
        // are called.
        if (!checkIntent(savedInstanceState)) {
            finish();
            return;
        }
        beforeViewInit();
        inflater = getLayoutInflater();
        // The content is inflated before the container layout is set, so an inflateContent
        // override such as data binding sees it first; it is attached to the container only
        // further down.
        contentView = inflateContent(inflater, getLayoutResId());
        setContentView(R.layout.claw_base_activity_container);
        rootView = findViewById(R.id.frame_base_root);
        containerView = (FrameLayout) findViewById(R.id.frame_base_container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Only the container's toolbar is configured here; when it is hidden, initToolbar never
        // runs and the action bar is not replaced.
        if (shouldShowToolbar()) {
            toolbar.setVisibility(View.VISIBLE);
            initToolbar();
        } else {
            toolbar.setVisibility(View.GONE);
        }
        // The content fills the container at full width and height, because inflation with no
        // parent drops the root's own layout parameters.
        containerView.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Window fitting is applied to the outer root rather than the content, so toolbar and
        // content shift together below the status bar.
        if (shouldFitSystemWindows()) {
            rootView.setFitsSystemWindows(true);
            applyStatusBarStyle(true);
        }

        // These three hooks run after the content is attached and the toolbar is set up, so they
        // can look up views and set titles.
        onContentViewBound(contentView);
        initData(savedInstanceState);
        afterViewInit();
    }

    protected boolean shouldShowToolbar() {
        return true;
    }

    /**
     * 替换当前使用的toolbar: 隐藏旧的toolbar并重新初始化新的toolbar.
     * 传入的toolbar与当前toolbar相同时不做任何处理.
     *
     * @param toolbar 新的toolbar
     */
    protected final void setToolbar(Toolbar toolbar) {
        if (this.toolbar != toolbar) {
            if (this.toolbar != null)
                this.toolbar.setVisibility(View.GONE);
            this.toolbar = toolbar;
            // Forces the next setTitle to search the new toolbar instead of reusing the old one's
            // title view.
            toolbarTitle = null;
            initToolbar();
        }
    }

    private void initToolbar() {
        if (toolbar != null) {
            // Registers the toolbar as the action bar; every getSupportActionBar call below
            // depends on this having happened first.
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getHomeIndicatorRes());
            Drawable background = getToolbarBackground();
            // A null background keeps whatever background the toolbar's layout already gives it.
            if (background != null) {
                toolbar.setBackground(background);
            }
            toolbar.setOnMenuItemClickListener(this);
            // The navigation icon behaves like the system back key, so subclasses can change both
            // through onBackPressed.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The built-in title is hidden; setTitle writes into the custom R.id.toolbar_title
            // view instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * -1 means no menu; onCreateOptionsMenu inflates a menu only when a subclass returns some
     * other id.
     */
    protected int getMenuResId() {
        return -1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuRes = getMenuResId();
        if (-1 != menuRes) {
            getMenuInflater().inflate(menuRes, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected Drawable getToolbarBackground() {
        return ContextCompat.getDrawable(this, getToolbarBackgroundRes());
    }

    protected int getToolbarBackgroundRes() {
        return R.drawable.claw_toolbar_bg;
    }

    /**
     * 是否允许toolbar返回到符上一层父级窗口界面控制
     *
     * @return 返回到符上一层父级窗口
     */
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        // The home id is handled as back navigation; any other item returns false and is left
        // unconsumed.
        if (menuItemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            // Looked up once from the current toolbar and reused until the toolbar is replaced.
            // Without a toolbar the title is ignored.
            if (toolbarTitle == null) {
                toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            }
            toolbarTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (toolbar != null) {
            if (toolbarTitle == null) {
                toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            }
            toolbarTitle.setText(titleId);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @DrawableRes
    protected abstract int getHomeIndicatorRes();

    /**
     * 判断是否退出，
     * If return false ,finish the activity
     */
    protected abstract boolean checkIntent(Bundle savedInstanceState);

    /**
     * Called only after checkIntent succeeds and before the inflater is taken or any view is
     * inflated.
     */
    protected void beforeViewInit() {

    }

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Receives the state passed to onCreate, which is null on a first start.
     */
    protected abstract void initData(Bundle paramBundle);

    protected void afterViewInit() {

    }

    /**
     * 是否对根布局 {@link #rootView} 执行 {@link View#setFitsSystemWindows(boolean)}
     */
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * 设置状态栏颜色: 为true时尝试开启浅色状态栏模式, 成功则使用白色, 否则使用黑色; 为false时直接使用白色.
     *
     * @param whiteStyle 是否尝试浅色状态栏模式
     */
    protected void applyStatusBarStyle(boolean whiteStyle) {
        if (whiteStyle) {
            // A result above zero is taken to mean light mode was switched on.
            if (StatusBarUtil.setStatusBarLightMode(this, true) > 0)
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
            else
                StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
    }

    /**
     * 处理{@link #getLayoutResId()} 返回的布局对象.
     */
    protected View inflateContent(LayoutInflater inflater, @LayoutRes int layoutResId) {
        // Inflated without a parent, so XML layout parameters on the root are ignored; onCreate
        // supplies match-parent parameters when attaching.
        return inflater.inflate(layoutResId, null);
    }

    protected abstract void onContentViewBound(View contentView);


    @Override
    public FragmentManager getFragmentManager2() {
        return getFragmentManager();
    }

    @Override
    public android.support.v4.app.FragmentManager getSupportFragmentManager2() {
        return getSupportFragmentManager();
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * The isRegistered guard makes repeated calls register the subscriber once, which avoids the
     * error EventBus raises on duplicate registration.
     */
    protected void registerEventBus(final Object subscriber) {
        if (!EventBusManager.getEventBus().isRegistered(subscriber)) {
            EventBusManager.getEventBus().register(subscriber);
        }
    }

    /**
     * Does nothing for a subscriber that is not registered, so it can be called unconditionally
     * during teardown.
     */
    protected void unregisterEventBus(final Object subscriber) {
        if (EventBusManager.getEventBus().isRegistered(subscriber)) {
            EventBusManager.getEventBus().unregister(subscriber);
        }
    }
}
