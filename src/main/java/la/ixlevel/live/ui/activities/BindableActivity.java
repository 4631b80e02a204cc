/*
 * Base for activities whose layout is inflated through data binding. onCreate sets the content
 * view from getLayoutId, binds this activity as a layout variable and then calls onBindingReady.
 * Subclasses can therefore use binding from that hook onward.
 */
package la.ixlevel.live.ui.activities;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BindableActivity<Binding extends ViewDataBinding> extends BaseActivity {

    protected Binding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // bind this activity as a variable of the layout
        binding.setVariable(50, this);

        onBindingReady();
    }

    protected abstract int getLayoutId();
    protected void onBindingReady() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!"release".equals("release")) {
            binding = null;
        }
    }
}
