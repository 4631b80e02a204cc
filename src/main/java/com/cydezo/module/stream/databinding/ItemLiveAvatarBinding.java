/*
 * Binds a User to a list item layout that holds a circular avatar and a verification badge inside
 * a frame. The static inflate and bind methods check the root view's layout tag and then construct
 * the binding. The constructor pulls the three views out of the inflated tree and marks everything
 * dirty. setUser or setVariable stores the user, sets a dirty bit and requests a rebind;
 * executeBindings later takes and clears the bits under the instance lock and pushes the user's
 * verified value into the badge. Every method first asks PatchProxy whether a patch replaces it,
 * and if one does, returns the patch's result instead of running its own body.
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
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.module.h5.R;

import de.hdodenhof.circleimageview.CircleImageView;

import la.ixlevel.live.models.User;

public class ItemLiveAvatarBinding extends ViewDataBinding {

    /**
     * Passed to every PatchProxy.proxy call in this class; it is static so the instances and the
     * static factory methods share it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps R.id.avatar to slot 2 of the bindings array, which is where the constructor reads the
     * avatar from.
     */
    @Nullable
    private static final SparseIntArray idToIndex;

    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final VerifyImageView verifyImage;
    @NonNull
    private final FrameLayout container;
    @Nullable
    private User user;

    /**
     * Starts at -1L, every bit set, so the binding counts as pending from field initialization
     * until the constructor's invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.avatar, 2);
    }

    public ItemLiveAvatarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3 matches the three slots read below: 0 for the root frame, 1 for the badge and 2
        // for the avatar.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, idToIndex);

        this.avatar = (CircleImageView) bindings[2];
        // The layout finds the avatar through its binding tag too; cleared so image loaders may tag it.
        this.avatar.setTag(null);
        this.verifyImage = (VerifyImageView) bindings[1];
        this.verifyImage.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);

        // Sets the full-rebind bit, so the first executeBindings sets the badge even if setUser is
        // never called; with no user the badge gets 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A supported patch result replaces the whole method, so no flag is set and no rebind is
        // requested.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending user bit is dropped; executeBindings still
            // does the same work because its 0x3 mask treats both bits alike.
            dirtyFlags = 2L;
        }
        // Schedules executeBindings through the base class instead of binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that setUser, invalidateAll and executeBindings use, so a
            // concurrent set or clear is seen whole.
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
        // The int id is boxed into objArr so a patch can receive it under the declared
        // Integer.TYPE signature.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14791, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean variableSet = true;
        // Only id 49 is accepted, the same id setUser reports through notifyPropertyChanged; any
        // other id returns false and leaves the binding untouched. A non-null variable that is not
        // a User makes the cast throw ClassCastException.
        if (49 == variableId) {
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setUser(@Nullable User User) {
        if (PatchProxy.proxy(new Object[]{User}, this, changeQuickRedirect, false, 14792, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is written outside the lock; only the dirty bit is set under it.
        this.user = User;
        synchronized (this) {
            // OR keeps a full-rebind bit that is already pending: flags of 2 right after
            // construction become 3 here.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 49 changed, then asks for a rebind so
        // executeBindings runs.
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Nullable
    public User getUser() {
        return user;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copying and zeroing the flags in one synchronized step means a setUser that arrives
        // while the views are updated sets its bit again and causes another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        User user = this.user;

        int userVerificationType = 0;
        // With flags of 3 after construction and setUser, 3 & 3 is nonzero, so the user's verified
        // value is read; a null user leaves it at 0. Flags of 0 skip both blocks and leave the
        // badge as it was.
        if ((dirtyFlags & 0x3L) != 0) {
                if (user != null) {
                    userVerificationType = user.verified;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The avatar image is not set here; only the badge reflects the user.
            this.verifyImage.setVerify(userVerificationType);
        }
    }


    /**
     * Uses the default DataBindingComponent; root and attachToRoot work as they do for
     * LayoutInflater.
     */
    @NonNull
    public static ItemLiveAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14794, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ItemLiveAvatarBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarBinding) proxyResult.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates item_live_avatar and builds the binding; the cast assumes the
     * result is this class.
     */
    @NonNull
    public static ItemLiveAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 14795, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ItemLiveAvatarBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarBinding) proxyResult.result;
        }
        return (ItemLiveAvatarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.cydezo.module.stream.R.layout.item_live_avatar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemLiveAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 14796, new Class[]{LayoutInflater.class}, ItemLiveAvatarBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarBinding) proxyResult.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then sends the new root through the tag check
     * in bind.
     */
    @NonNull
    public static ItemLiveAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 14797, new Class[]{LayoutInflater.class, DataBindingComponent.class}, ItemLiveAvatarBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarBinding) proxyResult.result;
        }
        return bind(inflater.inflate(com.cydezo.module.stream.R.layout.item_live_avatar, null, false), bindingComponent);
    }

    /**
     * Uses the default DataBindingComponent.
     */
    @NonNull
    public static ItemLiveAvatarBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 14798, new Class[]{View.class}, ItemLiveAvatarBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarBinding) proxyResult.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLiveAvatarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 14799, new Class[]{View.class, DataBindingComponent.class}, ItemLiveAvatarBinding.class);
        if (proxyResult.isSupported) {
            return (ItemLiveAvatarBinding) proxyResult.result;
        }
        // The root must carry the tag layout/item_live_avatar_0; a view from any other layout
        // fails here with a RuntimeException that shows the tag it found.
        if (!"layout/item_live_avatar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLiveAvatarBinding(bindingComponent, view);
    }

    /**
     * The 0 passed to super registers no observed fields, so there is no field change to react to
     * and this returns false.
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
