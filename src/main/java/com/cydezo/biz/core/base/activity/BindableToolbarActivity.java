/*
 * Turns layout-id content setting into a bound view. ToolbarActivity.onCreate calls
 * setContentView(getLayoutId()), which lands here to inflate, install and bind the layout. Because
 * of that, binding exists before initViews looks up the toolbar.
 */
package com.cydezo.biz.core.base.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.BindingVariables;

/**
 * 封装了可以共用 dataBinding 的基础 Activity
 * 继承于 {@link ToolbarActivity}
 * 重写了 {@link #setContentView(int)} 以绑定 DataBinding
 * 使用该类必须实现 {@link #getLayoutId()} 方法
 */

public abstract class BindableToolbarActivity<Binding extends ViewDataBinding> extends ToolbarActivity {

    public static ChangeQuickRedirect patchRedirect33;
    protected Binding binding;

    @Override
    public final void setContentView(@LayoutRes int layoutResID) {
        if (PatchProxy.proxy(new Object[]{layoutResID}, this, patchRedirect33, false, 2495, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;

        // Inflated without a parent so the root can go to setContentView(View) and then be bound.
        // The layout must be a data-binding layout for bind to yield the binding used below.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);

        setContentView(view);

        this.binding = DataBindingUtil.bind(view);
        this.binding.setVariable(BindingVariables.activity, this);
    }


}
