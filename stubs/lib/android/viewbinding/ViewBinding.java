// Stand-in for androidx view binding's ViewBinding (com.android.databinding:viewbinding is not served):
// the supertype of the data-binding library's ViewDataBinding.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
