/*
 * Builds the content view through DataBinding in onCreate from getLayoutId and passes the activity
 * to the layout as its activity variable. It then calls onBindingReady. The binding field is null
 * until that point.
 */
package com.cydezo.biz.core.base.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.BindingVariables;
import com.cydezo.biz.core.app.AppEnv;

/**
 * 可以共用 dataBinding 的基础 Activity
 * 封装了 Activity 与 DataBinding 共生逻辑
 * 使用该类必须实现 {@link #getLayoutId()} 方法
 */
public abstract class BindableActivity<Binding extends ViewDataBinding> extends BaseActivity {

    public static ChangeQuickRedirect patchRedirect31;
    protected Binding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect31, false, 2493, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);

        // Runs after BaseActivity.onCreate, so activityName is already set when the layout is
        // bound.
        this.binding = DataBindingUtil.setContentView(this, getLayoutId());
        this.binding.setVariable(BindingVariables.activity, this);
        onBindingReady();
    }

    public abstract int getLayoutId();

    /**
     * Empty hook; overrides can rely on binding being set and holding this activity.
     */
    public void onBindingReady() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect31, false, 2494, new Class[0], Void.TYPE).isSupported) return;
        super.onDestroy();
        // Only non-release builds drop the binding here; in release builds the field keeps its
        // value after destroy.
        if (!"release".equals(AppEnv.getBuildType(getApplication())))
            this.binding = null;
    }


}
