/*
 * Holds typed references to the views of a list screen layout: a container with an LRecyclerView,
 * a bottom bar with select-all and unfollow texts, and an empty-state image and text. It declares
 * no variables and no binding expressions. setVariable accepts any id without storing anything,
 * and executeBindings only clears the flag set by invalidateAll. The static inflate and bind
 * factories end in the constructor, and the bind variants first check the root's tag. Most
 * methods, including every factory, first give a Robust patch the chance to replace the call
 * through PatchProxy.
 */
package com.cydezo.module.setting.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.module.setting.R;

public class RecyclerActivityBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * PatchProxy.proxy reads this hook. When a patch reports isSupported for a method, the patch's
     * result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView emptyView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView selectAllText;
    @NonNull
    public final TextView unfollowText;
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * Starts with every bit set, so the binding reports pending work until the first pass.
     * invalidateAll later sets only 0x1.
     */
    private long dirtyFlags = -1;

    static {
        // Only the root in slot 0 is found by tag. Slots 1 to 7 are assigned by id, and some ids
        // come from the com.cydezo.module.h5 R class rather than this module's R.
        viewIndexes.put(R.id.lay_container, 1);
        viewIndexes.put(com.cydezo.module.h5.R.id.recycler_view, 2);
        viewIndexes.put(R.id.rl_bottom, 3);
        viewIndexes.put(R.id.tv_select_all, 4);
        viewIndexes.put(R.id.tv_unfollow, 5);
        viewIndexes.put(com.cydezo.module.h5.R.id.empty_view, 6);
        viewIndexes.put(com.cydezo.module.h5.R.id.tv_empty, 7);
    }

    public RecyclerActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered, so onFieldChange never receives a change.
        super(bindingComponent, root, 0);
        // Allocates 8 slots, indices 0 to 7: the tagged root plus the seven id entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIndexes);
        this.emptyView = (ImageView) bindings[6];
        this.container = (LinearLayout) bindings[1];
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root.
        this.rootFrame.setTag(null);
        this.recyclerView = (LRecyclerView) bindings[2];
        this.bottomBar = (RelativeLayout) bindings[3];
        this.emptyText = (TextView) bindings[7];
        this.selectAllText = (TextView) bindings[4];
        this.unfollowText = (TextView) bindings[5];
        // Stores this binding on the root, so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13458, new Class[]{}, void.class).isSupported) {
            return;
        }
        synchronized(this) {
            // 0x1 is the only flag in use, and it means a full refresh. With no expressions, the
            // scheduled pass has nothing to write.
            dirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock and updates no view. This method is
            // not routed through PatchProxy.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static RecyclerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte of 1 or 0 in the patch argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13459, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, RecyclerActivityBinding.class);
        if (proxy.isSupported) {
            return (RecyclerActivityBinding) proxy.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 13460, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, RecyclerActivityBinding.class);
        if (proxy.isSupported) {
            return (RecyclerActivityBinding) proxy.result;
        }
        // The layout id comes from the com.dalnolia.live.tv R class. The view is attached to root
        // only when attachToRoot is true.
        return DataBindingUtil.<RecyclerActivityBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.module_setting_activity_recycler, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecyclerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13461, new Class[]{LayoutInflater.class}, RecyclerActivityBinding.class);
        if (proxy.isSupported) {
            return (RecyclerActivityBinding) proxy.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 13462, new Class[]{LayoutInflater.class, DataBindingComponent.class}, RecyclerActivityBinding.class);
        if (proxy.isSupported) {
            return (RecyclerActivityBinding) proxy.result;
        }
        // Inflates with no parent, so the root's XML layout params are not resolved against a
        // container, then checks the result through bind.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.module_setting_activity_recycler, null, false), bindingComponent);
    }

    @NonNull
    public static RecyclerActivityBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13463, new Class[]{View.class}, RecyclerActivityBinding.class);
        if (proxy.isSupported) {
            return (RecyclerActivityBinding) proxy.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 13464, new Class[]{View.class, DataBindingComponent.class}, RecyclerActivityBinding.class);
        if (proxy.isSupported) {
            return (RecyclerActivityBinding) proxy.result;
        }
        // Rejects a view with a missing or different tag by throwing a RuntimeException, before
        // the constructor's casts can fail.
        if (!"layout/module_setting_activity_recycler_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerActivityBinding(bindingComponent, view);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since no observable fields were registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and drops the value. A caller cannot use the result to learn
        // whether the layout uses the variable.
        return true;
    }

}
