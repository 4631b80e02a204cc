/*
 * Base toolbar activity that turns setContentView(int) into a data-binding setup. It inflates the
 * layout without a parent, passes the view to setContentView(View), binds that view and sets
 * itself as the layout's activity variable.
 */
package com.cydezo.module.userpage.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.module.userpage.UserpageBR;

public abstract class BindableToolbarActivity<Binding extends ViewDataBinding> extends ToolbarActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Binding binding;

    @Override
    public final void setContentView(@LayoutRes int layoutResID) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 15458, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view);
        // bind works only on the root of a data-binding layout, and binding is used right after
        // without a null check.
        this.binding = DataBindingUtil.bind(view);
        this.binding.setVariable(UserpageBR.activity, this);
    }
}
