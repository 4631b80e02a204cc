/*
 * Binds the my-fans screen layout: it takes or inflates a root view and looks up a container, a
 * recycler view, a bottom bar and two text views once into final fields. bind(View,
 * DataBindingComponent) checks the root's layout tag before building the binding. Every static
 * inflate and bind overload ends either in DataBindingUtil.inflate or in that bind overload. With
 * no layout variables, the dirty flag word only tracks whether a rebind is pending: invalidateAll
 * sets it and executeBindings clears it, both under the instance lock. invalidateAll and each
 * static factory first offer the call to PatchProxy and return its result whenever that reports
 * isSupported.
 */
package com.cydezo.module.userpage.databinding;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.LRecyclerView;

public class MyFansBinding extends ViewDataBinding {
	/**
	 * Passed as the redirect to each PatchProxy.proxy call in this class; the shown code only
	 * reads it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	@Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; the constructor reads slots
     * 1 to 5, while slot 0, the root FrameLayout, has no entry here.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {

        viewIdMap.put(com.cydezo.biz.gift.R.id.lay_container, 1);
        viewIdMap.put(com.cydezo.module.h5.R.id.recycler_view, 2);
        viewIdMap.put(com.cydezo.module.h5.R.id.rl_bottom, 3);
        viewIdMap.put(com.cydezo.module.h5.R.id.tv_select_all, 4);
        viewIdMap.put(com.cydezo.module.h5.R.id.tv_unfollow, 5);
    }
    // bit 0: invalidate all
    private long dirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout layContainer;
    @NonNull
    public final LRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final TextView tvSelectAll;
    @NonNull
    public final TextView tvUnfollow;
    @NonNull
    private final FrameLayout frameContainer;

    /**
     * Expects a root whose tag bind has already checked; mapBindings fills 6 slots, indexes 0 to
     * 5, and each cast assumes the layout puts that view type at that slot.
     */
    public MyFansBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.layContainer = (LinearLayout) bindings[1];
        this.frameContainer = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; setRootTag then ties the root to this binding.
        this.frameContainer.setTag(null);
        this.recyclerView = (LRecyclerView) bindings[2];
        this.rlBottom = (RelativeLayout) bindings[3];
        this.tvSelectAll = (TextView) bindings[4];
        this.tvUnfollow = (TextView) bindings[5];
        setRootTag(root);
        // Ends with a full rebind request so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // When PatchProxy reports the call supported, the method returns here without touching the
        // flags or requesting a rebind.
        if (PatchProxy.proxy(new Object[0], this, MyFansBinding.changeQuickRedirect, false, 15755, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, leaving only bit 0 set; the field starts at -1L, so every
            // bit is set until the first call.
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released; requestRebind schedules executeBindings instead of
        // running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, and again after each invalidateAll, until executeBindings
            // clears the word.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so hasPendingBindings reports false
        // afterwards even though no view is updated.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            return true;
    }
@NonNull
    public static MyFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean travels to the proxy boxed as a Byte of 1 or 0; otherwise this delegates
        // with the default component.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, MyFansBinding.changeQuickRedirect, true, 15756, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MyFansBinding.class);
        if (result.isSupported) {
            return (MyFansBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, MyFansBinding.changeQuickRedirect, true, 15757, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MyFansBinding.class);
        if (result.isSupported) {
            return (MyFansBinding) result.result;
        }
        // Inflates through DataBindingUtil, passing root and attachToRoot through unchanged, and
        // casts the result to this type.
        return (MyFansBinding) DataBindingUtil.<MyFansBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.module_userpage_activity_my_fans, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyFansBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, MyFansBinding.changeQuickRedirect, true, 15758, new Class[]{LayoutInflater.class}, MyFansBinding.class);
        if (result.isSupported) {
            return (MyFansBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, MyFansBinding.changeQuickRedirect, true, 15759, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MyFansBinding.class);
        if (result.isSupported) {
            return (MyFansBinding) result.result;
        }
        // Inflates with no parent and attachToRoot false, so the root comes back detached; bind
        // then checks its tag and constructs the binding.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.module_userpage_activity_my_fans, null, false), bindingComponent);
    }

    @NonNull
    public static MyFansBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, MyFansBinding.changeQuickRedirect, true, 15760, new Class[]{View.class}, MyFansBinding.class);
        if (result.isSupported) {
            return (MyFansBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyFansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, MyFansBinding.changeQuickRedirect, true, 15761, new Class[]{View.class, DataBindingComponent.class}, MyFansBinding.class);
        if (result.isSupported) {
            return (MyFansBinding) result.result;
        }
        // The root must carry exactly this layout tag; a view from another layout, or one with no
        // tag, throws here with its tag in the message.
        if (!"layout/module_userpage_activity_my_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyFansBinding(bindingComponent, view);
    }
}
