/*
 * Base activity that inflates getLayoutId() through data binding, sets itself as the layout's
 * activity variable and then calls the onBindingReady hook. Subclasses can use binding only after
 * super.onCreate returns. After destroy, binding is cleared in non-release builds and kept in
 * release builds.
 */
package com.cydezo.module.userpage.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.module.userpage.UserpageBR;

public abstract class BindableActivity<Binding extends ViewDataBinding> extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Binding binding;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15456, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // getLayoutId must name a data-binding layout. From here on binding is non-null for the
        // rest of onCreate.
        this.binding = DataBindingUtil.setContentView(this, getLayoutId());
        this.binding.setVariable(UserpageBR.activity, this);
        onBindingReady();
    }

    /**
     * Empty hook for subclasses, called once per onCreate after binding and its activity variable
     * are set.
     */
    public void onBindingReady() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Only builds whose type is not "release" set binding to null after destroy.
        if (!"release".equals(AppEnv.resolveBuildType(getApplication()))) {
            this.binding = null;
        }
    }
}
