/*
 * Data-binding variant for toolbar activities. It intercepts setContentView, inflates the layout
 * without a parent and passes the view to the view overload. It then binds that view and sets this
 * activity as a layout variable.
 */
package la.ixlevel.live.ui.activities;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BindableToolbarActivity<Binding extends ViewDataBinding> extends ToolbarActivity {

    protected Binding binding;

    @Override
    public final void setContentView(@LayoutRes int layoutResID) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(layoutResID, null);
        setContentView(view);

        binding = DataBindingUtil.bind(view);
        // bind this activity as a variable of the layout
        binding.setVariable(50, this);
    }
}
