/*
 * Binds a User to a list item layout that holds a circular avatar inside a relative layout,
 * through static inflate and bind factories that check the root tag before construction. Most
 * methods ask PatchProxy first whether a patch replaces them. setUser here only stores the user
 * for getUser; it sets no dirty bit and requests no rebind. executeBindings only takes and clears
 * the dirty flags without touching any view, so the views shown do not depend on the user held
 * here.
 */
package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.h5.R;

import de.hdodenhof.circleimageview.CircleImageView;

import la.ixlevel.live.models.User;

public class ItemLiveAvatarLianmaiBinding extends ViewDataBinding {

    /**
     * Shared by every PatchProxy.proxy call below, including those in the static factories.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps R.id.avatar to slot 1, where the constructor reads the avatar from.
     */
    @Nullable
    private static final SparseIntArray idToIndex;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 2.
     */
    private long dirtyFlags = -1L;

    @NonNull public final CircleImageView avatar;
    @NonNull private final RelativeLayout container;
    @Nullable
    private User user;

    static {
        includedLayouts = null;
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.avatar, 1);
    }

    public ItemLiveAvatarLianmaiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root layout and 1 for the avatar.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, idToIndex);
        // The container's tag is cleared below, but the avatar keeps its tag.
        this.avatar = (CircleImageView) bindings[1];
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);

        // Sets the pending bit and schedules a pass; that pass only clears the bits.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A supported patch result replaces the method, so the flags stay as they were.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Plain assignment of the full-rebind bit; no bit in this class is read for view
            // updates.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        Object[] objArr = new Object[2];
        objArr[0] = new Integer(variableId);
        objArr[1] = variable;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14801, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean variableSet = true;
        // Only id 49 is accepted and other ids return false; a non-null value that is not a User
        // makes the cast throw ClassCastException.
        if (49 == variableId) {
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    /**
     * Stores the user with no PatchProxy check, no lock, no dirty bit, no change notification and
     * no rebind request, so hasPendingBindings is not affected by it.
     */
    public void setUser(@Nullable User User) {
        this.user = User;
    }
    @Nullable
    public User getUser() {
        return user;
    }

    @Override
    public void executeBindings() {
        // Runs with no PatchProxy check; the copied flags are not used further, so a pass only
        // ends the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }


    /**
     * Uses the default DataBindingComponent; root and attachToRoot work as they do for
     * LayoutInflater.
     */
    @NonNull
    public static ItemLiveAvatarLianmaiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14802, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ItemLiveAvatarLianmaiBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarLianmaiBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates item_live_avatar_lianmai and builds the binding; the cast assumes
     * the result is this class.
     */
    @NonNull
    public static ItemLiveAvatarLianmaiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 14803, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ItemLiveAvatarLianmaiBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarLianmaiBinding) proxyResult.result;
        }
        return (ItemLiveAvatarLianmaiBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.cydezo.module.stream.R.layout.item_live_avatar_lianmai, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemLiveAvatarLianmaiBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 14804, new Class[]{LayoutInflater.class}, ItemLiveAvatarLianmaiBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarLianmaiBinding) proxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then sends the new root through the tag check
     * in bind.
     */
    @NonNull
    public static ItemLiveAvatarLianmaiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 14805, new Class[]{LayoutInflater.class, DataBindingComponent.class}, ItemLiveAvatarLianmaiBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarLianmaiBinding) proxyResult.result;
        }
        return bind(inflater.inflate(com.cydezo.module.stream.R.layout.item_live_avatar_lianmai, null, false), bindingComponent);
    }

    @NonNull
    public static ItemLiveAvatarLianmaiBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14806, new Class[]{View.class}, ItemLiveAvatarLianmaiBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarLianmaiBinding) proxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Falls back to the default component only in the one-argument overload; here a null component
     * is passed on to the constructor as given.
     */
    @NonNull
    public static ItemLiveAvatarLianmaiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 14807, new Class[]{View.class, DataBindingComponent.class}, ItemLiveAvatarLianmaiBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarLianmaiBinding) proxyResult.result;
        }
        // The root must carry the tag layout/item_live_avatar_lianmai_0; any other tag throws a
        // RuntimeException that shows the tag it found.
        if (!"layout/item_live_avatar_lianmai_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLiveAvatarLianmaiBinding(bindingComponent, view);
    }

    /**
     * The 0 passed to super registers no observed fields, so this has nothing to react to and
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
