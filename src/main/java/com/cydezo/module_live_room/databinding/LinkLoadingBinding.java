/*
 * Shows a user's nickname and verified mark on the link loading panel. setUser (or setVariable
 * with id 49) stores the User, marks a dirty bit and requests a rebind. executeBindings then reads
 * nickname and verified from that one User and pushes them to the two bound views. The avatar,
 * progress bar and tip text are exposed by id for callers to set themselves. The inflate and bind
 * factories check the root's layout tag before building the binding.
 */
package com.cydezo.module_live_room.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.module_live_room.R;

import de.hdodenhof.circleimageview.CircleImageView;

import la.ixlevel.live.models.User;

public class LinkLoadingBinding extends android.databinding.ViewDataBinding {
    /**
     * Patch hook read by the PatchProxy.proxy calls in this class. When the hook reports a call as
     * handled, that method returns the hook's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Fills slots 3 to 6 with views looked up by id. Slots 0 to 2 are the root, verifyImage
        // and nickname, found through their binding tags.
        sViewsWithIds.put(R.id.layout_avatar, 3);
        sViewsWithIds.put(com.cydezo.module.h5.R.id.avatar, 4);
        sViewsWithIds.put(R.id.loading, 5);
        sViewsWithIds.put(R.id.loading_tips, 6);
    }
    // views
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final FrameLayout layoutAvatar;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final TextView loadingTips;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final VerifyImageView verifyImage;
    // variables
    @Nullable
    private User user;


    /**
     * Dirty bits, following the flag mapping near the end of the class: 0x1 means user changed and
     * 0x2 means a full rebind. The field starts with all bits set, and the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Clears the binding tags of the root and the two data-bound views, then queues a first full
     * binding. That way nickname and the verified mark are set even before any User arrives.
     */
    public LinkLoadingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[4];
        this.layoutAvatar = (FrameLayout) bindings[3];
        this.loading = (ProgressBar) bindings[5];
        this.loadingTips = (TextView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        this.verifyImage = (VerifyImageView) bindings[1];
        this.verifyImage.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16506, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
                // Replaces the flags with the full-rebind bit and schedules executeBindings.
                // Because 0x2 falls inside the 0x3 test, the views are rewritten even with no
                // User.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the setter and executeBindings, so a bit set on another thread is
        // seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        Object[] args = new Object[2];
        args[0] = new Integer(variableId);
        args[1] = variable;
        // Without a hook, only id 49 is accepted, and the value is cast to User, so a value of
        // another type under that id throws ClassCastException. Any other id returns false with
        // nothing stored.
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 16507, new Class[]{Integer.TYPE, Object.class},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean variableSet = true;
        if (49 == variableId) {
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the User before ORing bit 0x1 under the lock, so the rebind that reads the flags also
     * sees the new value. Passing null clears both views on the next pass.
     */
    public void setUser(@Nullable User User) {
        if (PatchProxy.proxy(new Object[] {User}, this, changeQuickRedirect, false, 16508, new Class[] {User.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, which is a BaseObservable, that the property under
        // id 49 changed.
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Nullable
    public User getUser() {
        return user;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16509, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Takes and zeroes the dirty bits in one locked step, so a setUser that lands during
        // binding leaves a bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userNickname = null;
        int userVerified = 0;

        // localize variables for thread safety
        // user
        User user = this.user;

        // Fields are read only when a rebind is due and a User is present. With a null User,
        // nickname is set to null and verified to 0. Example: setUser with a nickname and verified
        // 1 leaves flags at 0x1, so this pass writes that nickname and calls setVerify(1).
        if ((dirtyFlags & 0x3L) != 0 && user != null) {
            // read user.verified and user.nickname
            userVerified = user.verified;

            userNickname = user.nickname;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText leaves the TextView alone when the text is unchanged,
            // so repeated rebinds with the same nickname do not reset it.
            TextViewBindingAdapter.setText(this.nickname, userNickname);
            this.verifyImage.setVerify(userVerified);
        }
    }
    @NonNull
    public static LinkLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16510, new Class[]{LayoutInflater.class, ViewGroup.class,
                Boolean.TYPE},
                LinkLoadingBinding.class);
        if (proxyResult.isSupported) {
            return (LinkLoadingBinding) proxyResult.result;
        }
        // Supplies the default DataBindingComponent and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinkLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 16511, new Class[]{LayoutInflater.class, ViewGroup.class,
                Boolean.TYPE, android.databinding.DataBindingComponent.class},
                LinkLoadingBinding.class);
        if (proxyResult.isSupported) {
            return (LinkLoadingBinding) proxyResult.result;
        }
        // DataBindingUtil inflates the layout under root, attaching only when attachToRoot is
        // true, and returns the binding it creates.
        return android.databinding.DataBindingUtil.<LinkLoadingBinding>inflate(inflater, R.layout.include_link_loading, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LinkLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 16512, new Class[]{LayoutInflater.class},
                LinkLoadingBinding.class);
        if (proxyResult.isSupported) {
            return (LinkLoadingBinding) proxyResult.result;
        }
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinkLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 16513, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class},
                LinkLoadingBinding.class);
        if (proxyResult.isSupported) {
            return (LinkLoadingBinding) proxyResult.result;
        }
        // Inflates with no parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.include_link_loading, null, false), bindingComponent);
    }
    @NonNull
    public static LinkLoadingBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16514, new Class[]{View.class},
                LinkLoadingBinding.class);
        if (proxyResult.isSupported) {
            return (LinkLoadingBinding) proxyResult.result;
        }
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinkLoadingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 16515, new Class[]{View.class, android.databinding.DataBindingComponent.class},
                LinkLoadingBinding.class);
        if (proxyResult.isSupported) {
            return (LinkLoadingBinding) proxyResult.result;
        }
        // Only a view tagged with this layout's binding tag is accepted. The constructor clears
        // that tag, so binding the same view twice throws RuntimeException.
        if (!"layout/include_link_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LinkLoadingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super constructor gets a count of 0. Changes
        // inside a User object therefore reach the views only through another setUser or
        // invalidateAll.
        return false;
    }
}
