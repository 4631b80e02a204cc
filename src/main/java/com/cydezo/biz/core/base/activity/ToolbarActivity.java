/*
 * Sets up a toolbar-based screen. onCreate installs the layout from getLayoutId. initViews then
 * finds the toolbar and the optional title view, makes the toolbar the support action bar with an
 * up arrow, and sends the title to whichever view exists. Pressing the up arrow hides the soft
 * keyboard and finishes the activity. The toolbar fields are set only in initViews, so setTitle
 * and setNavigationIconRes depend on it having run. Every method except getLayoutId first lets a
 * PatchProxy patch take over.
 */
package com.cydezo.biz.core.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.R;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.StatusBarUtil;

/**
 * 基础 Toolbar Activity
 * 封装了 Toolbar 的部分功能
 * 使用该类必须实现 {@link #getLayoutId()} 方法
 * 布局中需定义 toolbar id, include_toolbar_title id 可选
 * 可以通过继承并重写 {@link #initViews(Bundle)} 方法实现自定义操作
 * 可以通过 {@link #setTitle(CharSequence)} 方法设置标题
 */
@Deprecated
public abstract class ToolbarActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect32;
    private TextView toolbarTitle;
    private Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect32, false, 2496, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);

        // The layout goes in before initViews, since the lookups there need it.
        // BindableToolbarActivity's override of setContentView(int) also binds it at this step.
        setContentView(getLayoutId());
        initViews(savedInstanceState);

    }

    /* 常用的一些标题栏操作都被自动处理了 */
    public void initViews(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect32, false, 2497, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        toolbar = findView(R.id.toolbar);
        // include_toolbar_title is optional; when it is absent, toolbarTitle stays null and the
        // title code below falls back to the Toolbar.
        toolbarTitle = findView(R.id.include_toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // Thrown when no support action bar is available after setSupportActionBar, which aborts
        // onCreate.
        if (supportActionBar == null)
            throw new RuntimeException("Toolbar can't be find");
        // 显示返回按钮
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
        StatusBarUtil.apply(this);
        // Takes the title from getTitle, so a title already set on the activity is carried into
        // the custom view or the Toolbar.
        if (toolbarTitle != null)
            toolbarTitle.setText(getTitle());
        else
            toolbar.setTitle(getTitle());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, patchRedirect32, false, 2498, new Class[]{Menu.class}, Boolean.TYPE);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, patchRedirect32, false, 2499, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        // Only the up arrow is handled here; every other item falls through to super.
        switch (item.getItemId()) {
            // 点击返回按钮 -> 销毁页面
            case android.R.id.home:
                reload();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void reload() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect32, false, 2500, new Class[0], Void.TYPE).isSupported) return;
        //隐藏软键盘
        KeyboardUtils.hideKeyboardForActivity(this);
    }

    public void setNavigationIconRes(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, patchRedirect32, false, 2501, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
        // Needs initViews to have run, because toolbar is assigned only there.
        toolbar.setNavigationIcon(resId);
    }

    public abstract int getLayoutId();

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, patchRedirect32, false, 2502, new Class[]{CharSequence.class}, Void.TYPE).isSupported) return;
        // super.setTitle stores the title first, so getTitle() below already returns the new
        // value.
        super.setTitle(title);
        if (toolbarTitle != null)
            toolbarTitle.setText(getTitle());
        else
            toolbar.setTitle(title);
    }
}
