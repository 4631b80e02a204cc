/*
 * Binds the diagnostic screen's layout to two strings, a title and a summary, and holds typed
 * references to its views. Each setter stores its value, ORs a bit into dirtyFlags and calls
 * requestRebind. The later executeBindings pass snapshots and clears the flags, then writes only
 * the changed strings into their TextViews. invalidateAll sets a full-refresh bit that makes the
 * next pass write both strings. The static inflate and bind factories end in the constructor. Most
 * methods, including every factory, first let a Robust patch take over the call through
 * PatchProxy.
 */
package com.cydezo.module.setting.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.activity.AppDiagnosticActivity;

public class AppDiagnosticBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps ids of views that have no binding expression to their slot in the array that
     * mapBindings returns. The static block below fills it once.
     */
    @Nullable
    private static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Every PatchProxy.proxy call in this class reads this hook. When a loaded patch handles a
     * method, isSupported is true and the method returns the patch's result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView summaryView;
    /**
     * This is the view whose id is toolbar, found through slot 4.
     */
    @Nullable
    public final View dividerView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows the flags to 0x8. The bits are 0x1 for a title change, 0x2 for a
     * summary change and 0x8 for a full refresh.
     */
    private long dirtyFlags = -1;
    @Nullable
    private String title;
    @Nullable
    private String summary;
    @Nullable
    private AppDiagnosticActivity activity;

    static {
        // Slots 0 to 3 hold the tagged views: the root, the title, the content layout and the
        // summary. Views found by id take the slots after them.
        viewIndexes.put(R.id.toolbar, 4);
        viewIndexes.put(R.id.nested_scroll, 5);
    }

    public AppDiagnosticBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observable fields to track. It is 0 here, which is
        // why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Allocates 6 slots, indices 0 to 5, matching the four tagged views and the two id entries
        // in viewIndexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexes);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view. The same is done for
        // each tagged view below.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[5];
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.summaryView = (TextView) bindings[3];
        this.summaryView.setTag(null);
        this.dividerView = (View) bindings[4];
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Requests a full refresh, so the first pass writes both text views while title and
        // summary are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13439, new Class[]{}, void.class).isSupported) {
            return;
        }
        synchronized(this) {
            // Overwrites the flags instead of ORing. 0x8 alone covers both fields, because
            // executeBindings tests the masks 0x9 and 0xa.
            dirtyFlags = 0x8L;
        }
        // Schedules a later executeBindings pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 13440, new Class[]{int.class, Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean variableSet = true;
        // Maps 37 to the title, 44 to the summary and 40 to the activity. Any other id returns
        // false, so a caller can tell the variable does not belong to this layout. Passing an
        // object of the wrong type for a known id throws ClassCastException at the cast.
        if (37 == variableId) {
            setTitle((String) variable);
        }
        else if (44 == variableId) {
            setSummary((String) variable);
        }
        else if (40 == variableId) {
            setActivity((AppDiagnosticActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        if (PatchProxy.proxy(new Object[]{Title}, this, changeQuickRedirect, false, 13441, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The value is stored before the flag is set, so the pass that reads the flag also sees
        // the new title.
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable dispatches for the title, so property callbacks see a
        // title change.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    public void setSummary(@Nullable String Summary) {
        if (PatchProxy.proxy(new Object[]{Summary}, this, changeQuickRedirect, false, 13442, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        this.summary = Summary;
        synchronized(this) {
            // Bits accumulate until a pass runs. For example, setTitle then setSummary leaves the
            // flags at 0x3, and one executeBindings updates both views.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Nullable
    public String getSummary() {
        return this.summary;
    }

    public void setActivity(@Nullable AppDiagnosticActivity Activity) {
        // Only stores the reference. It sets no dirty bit and requests no rebind, and
        // executeBindings never reads it.
        this.activity = Activity;
    }

    @Nullable
    public AppDiagnosticActivity getActivity() {
        return this.activity;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13443, new Class[]{}, void.class).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit for the next pass instead of having it wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        String summary = this.summary;
        // 0x9 is the title bit 0x1 plus the refresh bit 0x8. For example, after only setSummary
        // the flags are 0x2, and 0x2 & 0x9 is 0, so the title view is left untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.summaryView, summary);
        }
    }

    @NonNull
    public static AppDiagnosticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte of 1 or 0 in the patch argument array, while the
        // declared parameter type stays boolean.class.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13444, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, AppDiagnosticBinding.class);
        if (proxy.isSupported) {
            return (AppDiagnosticBinding) proxy.result;
        }
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppDiagnosticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 13445, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, AppDiagnosticBinding.class);
        if (proxy.isSupported) {
            return (AppDiagnosticBinding) proxy.result;
        }
        // The layout id comes from the com.dalnolia.live.tv R class, while the view ids come from
        // this module's R. The view is attached to root only when attachToRoot is true.
        return DataBindingUtil.<AppDiagnosticBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.module_setting_activity_app_diagnostic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AppDiagnosticBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13446, new Class[]{LayoutInflater.class}, AppDiagnosticBinding.class);
        if (proxy.isSupported) {
            return (AppDiagnosticBinding) proxy.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppDiagnosticBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 13447, new Class[]{LayoutInflater.class, DataBindingComponent.class}, AppDiagnosticBinding.class);
        if (proxy.isSupported) {
            return (AppDiagnosticBinding) proxy.result;
        }
        // Inflates with no parent, so the layout params of the XML root are not resolved against a
        // container. bind then checks the result's tag.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.module_setting_activity_app_diagnostic, null, false), bindingComponent);
    }

    @NonNull
    public static AppDiagnosticBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13448, new Class[]{View.class}, AppDiagnosticBinding.class);
        if (proxy.isSupported) {
            return (AppDiagnosticBinding) proxy.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppDiagnosticBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 13449, new Class[]{View.class, DataBindingComponent.class}, AppDiagnosticBinding.class);
        if (proxy.isSupported) {
            return (AppDiagnosticBinding) proxy.result;
        }
        // A view inflated from another layout, or with no tag at all, fails here with a
        // RuntimeException instead of a bad cast in the constructor.
        if (!"layout/module_setting_activity_app_diagnostic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppDiagnosticBinding(bindingComponent, view);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
