/*
 * Fragment base that builds its view from a data-binding object supplied by the subclass, exposes
 * that binding, and registers itself as the layout's fragment variable.
 */
package com.cydezo.biz.core.base.fragment;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.biz.core.BindingVariables;
import com.cydezo.biz.core.app.AppEnv;

public abstract class BindingFragment<Binding extends ViewDataBinding> extends BaseFragment {
    protected Binding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment framework, which adds the returned view
        // to the container itself.
        binding = createBinding(inflater, container, false);
        View rootView = binding.getRoot();
        binding.setVariable(BindingVariables.fragment, this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public Binding getBinding() {
        return binding;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding reference is dropped only in debug builds; in other builds it stays set
        // until the next onCreateView replaces it.
        if ("debug".equals(AppEnv.getBuildType())) {
            binding = null;
        }
    }

    public abstract Binding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);
}
