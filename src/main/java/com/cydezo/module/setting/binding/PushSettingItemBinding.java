/*
 * Binds one row of the push-setting list to a User. The tagged description text, push switch and
 * verify badge are filled from that user; the avatar, name and content frame are only looked up by
 * id and exposed for the caller. setUser stores the user, sets dirty bit 0x1, notifies listeners
 * and requests a rebind. executeBindings later copies and clears the flags and, when bit 0x1 or
 * 0x2 is set, reads the user's description, push state and verified value and writes them to the
 * views. The inflate overloads end in the tag-checking bind, and several methods first defer to a
 * supported PatchProxy redirect.
 */
package com.cydezo.module.setting.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.module.setting.R;

import de.hdodenhof.circleimageview.CircleImageView;

import la.ixlevel.live.models.User;

public class PushSettingItemBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Read only by executeBindings; a null user makes the next pass write default values.
     */
    @Nullable
    private User user;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final SwitchCompat pushSwitch;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final VerifyImageView verifyImage;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a user change and bit 0x2 a full invalidate; the initial value -1 sets both.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.view5, 4);
        viewIds.put(com.cydezo.module.h5.R.id.avatar, 5);
        viewIds.put(com.cydezo.module.h5.R.id.name, 6);
    }

    public PushSettingItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 1 to 3 hold views found through their binding tags, which are cleared below; slots
        // 4 to 6 come from viewIds, and those views keep their tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        this.avatarImage = (CircleImageView) bindings[5];
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[6];
        this.pushSwitch = (SwitchCompat) bindings[3];
        this.pushSwitch.setTag(null);
        this.contentFrame = (FrameLayout) bindings[4];
        this.verifyImage = (VerifyImageView) bindings[1];
        this.verifyImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Replaces any pending 0x1 bit, but executeBindings tests the combined mask 0x3, so
            // 0x2 alone still rewrites every bound view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 13474, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean variableSet = true;
        // binding variable id of user
        if (49 == variableId) {
            // A non-User object makes this cast throw; null is accepted and resets the row on the
            // next pass.
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 13475, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the flag is set, so the pass triggered below always reads the new user.
        this.user = user;
        synchronized (this) {
            // ORs in 0x1 so that a pending 0x2 survives; for example, right after construction the
            // flags are 0x2 and become 0x3.
            dirtyFlags |= 0x1L;
        }
        // Uses the same id, 49, that setVariable matches, so observers of that property hear about
        // the change.
        notifyPropertyChanged(49);
        // requestRebind schedules executeBindings and does not run it now; that pass reads
        // this.user, so only the last user set before it is shown.
        super.requestRebind();
    }

    @Nullable
    public User getUser() {
        return user;
    }

    @Override
    public void executeBindings() {
        // A supported redirect replaces the whole pass, and the flags are then left uncleared.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlagsLocal = 0;
        // Copies and zeroes the flags under the lock; a setUser that lands after this point sets
        // fresh bits and gets its own pass.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // Read once into a local, so all three values come from the same user even if setUser runs
        // meanwhile.
        User user = this.user;

        String userDescription = null;
        boolean userPushable = false;
        // These defaults apply when the user is null: the description text is null, the switch is
        // unchecked and the verify value is 0.
        int userVerified = 0;

        // Tracing construction followed by setUser: 0x3 & 0x3 = 0x3, which is nonzero, so the
        // values are read; a pass with flags 0 skips both blocks.
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            if (user != null) {
                // read user.getDescription()
                userDescription = user.getDescription();
                // read user.pushable()
                userPushable = user.pushable();
                // read user.verified
                userVerified = user.verified;
            }
        }
        // Uses the same mask as the read block, so views are written exactly when values were
        // computed, including the null-user defaults.
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, userDescription);
            CompoundButtonBindingAdapter.setChecked(this.pushSwitch, userPushable);
            this.verifyImage.setVerify(userVerified);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are registered, so changes inside an existing User object
        // refresh the row only after setUser or invalidateAll runs.
        return false;
    }


    @NonNull
    public static PushSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13477, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PushSettingItemBinding.class);
        if (result.isSupported) {
            return (PushSettingItemBinding) result.result;
        }
        // Falls through to the four-argument overload with the default component that
        // DataBindingUtil supplies.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, 13478, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, PushSettingItemBinding.class);
        if (result.isSupported) {
            return (PushSettingItemBinding) result.result;
        }
        // DataBindingUtil inflates the row layout and attaches it to root only when attachToRoot
        // is true.
        return DataBindingUtil.<PushSettingItemBinding>inflate(inflater, R.layout.module_setting_item_list_push_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PushSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13479, new Class[]{LayoutInflater.class}, PushSettingItemBinding.class);
        if (result.isSupported) {
            return (PushSettingItemBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 13480, new Class[]{LayoutInflater.class, DataBindingComponent.class}, PushSettingItemBinding.class);
        if (result.isSupported) {
            return (PushSettingItemBinding) result.result;
        }
        // Inflates with no parent, then runs the tag check in bind, which constructs the binding.
        return bind(inflater.inflate(R.layout.module_setting_item_list_push_setting, null, false), bindingComponent);
    }

    @NonNull
    public static PushSettingItemBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13481, new Class[]{View.class}, PushSettingItemBinding.class);
        if (result.isSupported) {
            return (PushSettingItemBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushSettingItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 13482, new Class[]{View.class, DataBindingComponent.class}, PushSettingItemBinding.class);
        if (result.isSupported) {
            return (PushSettingItemBinding) result.result;
        }
        // A null tag, or the tag of a different layout, fails equals and throws before the
        // constructor casts any view.
        if (!"layout/module_setting_item_list_push_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PushSettingItemBinding(bindingComponent, view);
    }
}
