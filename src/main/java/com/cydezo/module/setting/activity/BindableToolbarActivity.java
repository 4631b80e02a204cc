/*
 * Base activity that inflates the given layout itself, binds it with data binding, and sets the
 * binding's activity variable to this activity. Because setContentView is final, every subclass
 * gets its typed binding field filled this way.
 */
package com.cydezo.module.setting.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.module.setting.BR;

public abstract class BindableToolbarActivity<Binding extends ViewDataBinding> extends ToolbarActivity {

    protected Binding binding;

    @Override
    public final void setContentView(@LayoutRes int layoutId) {
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(view);

        binding = DataBindingUtil.bind(view);
        binding.setVariable(BR.activity, this);
    }
}
