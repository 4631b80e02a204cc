/*
 * Inflates the fragment's view through a subclass-supplied data binding, hands the fragment itself
 * to the layout as a binding variable, and drops the binding when the view is destroyed.
 */
package la.ixlevel.live.ui.fragments;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * DataBinding fragment
 */

public abstract class BindingFragment<Binding extends ViewDataBinding> extends BaseFragment {
    protected Binding binding;

    protected abstract Binding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself;
        // the superclass onCreateView is not called, so its log line is skipped.
        binding = inflateBinding(inflater, container, false);
        View view = binding.getRoot();
        binding.setVariable(50, this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected Binding getBinding() {
        return binding;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first and clears subscriptions while the binding is still set; after
        // this method binding is null, so later code must check it.
        super.onDestroyView();
        if (binding != null) {
            binding = null;
        }
    }
}
