/*
 * Fragment base that data-binds its content view before the parent's bindViews step runs, and
 * leaves onViewBound empty.
 */
package com.lanvenix.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BindableFragment<B extends ViewDataBinding> extends BaseFragment {
    protected B binding;

    @Override
    protected void bindViews() {
        binding = DataBindingUtil.bind(getContentView());
        super.bindViews();
    }

    @Override
    protected void onViewBound(View containerView) {

    }
}
