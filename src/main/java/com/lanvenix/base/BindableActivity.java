/*
 * Activity base that tries to data-bind the inflated content, supplies a back-arrow home indicator
 * and leaves onContentViewBound empty.
 */
package com.lanvenix.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvenix.R;

public abstract class BindableActivity<B extends ViewDataBinding> extends BaseActivity {

    /**
     * Stays null when the content root has no String tag, so subclasses must check it before use.
     */
    protected B binding;

    @Override
    protected View inflateContent(LayoutInflater inflater, int layoutResId) {
        View contentView = super.inflateContent(inflater, layoutResId);
        if (contentView != null) {
            // Even using data binding, the inflated view may not be using data binding.
            Object tagObj = contentView.getTag();
            // Layouts compiled for data binding tag their root view with a String, so only such
            // roots are bound.
            if (tagObj != null && tagObj instanceof String) {
                this.binding = DataBindingUtil.bind(contentView);
            }
        }
        return contentView;
    }

    @Override
    protected int getHomeIndicatorRes() {
        return R.drawable.claw_ic_back;
    }

    @Override
    protected void onContentViewBound(View view) {

    }
}
