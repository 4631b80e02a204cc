/*
 * Adds data binding to the dialog fragment: the subclass's createBinding inflates the layout in
 * onCreateView, and the fragment is set as binding variable 50 so the layout can refer to it.
 */
package la.ixlevel.live.ui.dialog;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BindingDialogFragment<Binding extends ViewDataBinding> extends BaseDialogFragment {
    protected Binding binding;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the fragment framework attaches the returned root view itself.
        binding = createBinding(inflater, container, false);
        View rootView = binding.getRoot();
        binding.setVariable(50, this);
        return rootView;
    }

    protected Binding getBinding() {
        return binding;
    }


    protected abstract Binding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent);
}
