/*
 * Connects the big-avatar screen's six views to a BigAvatarActivity: a root CoordinatorLayout, the
 * avatar image, three buttons and a close image. Setting the activity, a change in its canUpload
 * ObservableBoolean, and a full invalidate set bits 2, 1 and 4 in dirtyFlags; executeBindings then
 * snapshots and clears those bits and applies only the parts they cover. Clicks on the five child
 * views go through numbered OnClickListener instances to _internalCallbackOnClick, which forwards
 * them to the activity. Most methods first ask PatchProxy.proxy whether a patch handles the call
 * and, if it does, return its result instead of running their own body.
 */
package com.cydezo.module.userpage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dalnolia.live.tv.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.userpage.activity.BigAvatarActivity;

public class BigAvatarActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Shared by all instances; every PatchProxy.proxy call in this class passes it together with
     * that method's own integer id.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIntArray = null;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    private final Button leftButton;
    @NonNull
    private final Button middleButton;
    @NonNull
    private final Button rightButton;
    @NonNull
    private final ImageView closeImage;
    @Nullable
    private BigAvatarActivity bigAvatarActivity;
    /**
     * There is one listener per clickable view, each created in the constructor with the source id
     * that _internalCallbackOnClick switches on: 1 avatar, 2 left button, 3 middle, 4 right, 5
     * close.
     */
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener3;
    /**
     * Bit 1 means canUpload changed, bit 2 means the activity was replaced, and bit 4 means a full
     * rebind that includes the click listeners; the starting value of -1 sets every bit.
     */
    private long dirtyFlags = -1L;

    public BigAvatarActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observable slot, slot 0, which executeBindings uses for
        // canUpload.
        super(bindingComponent, root, 1);
        // With no id map, the six views are found by their binding tags and returned at indices 0
        // to 5; each tag is cleared once its view is taken.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sparseIntArray);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.leftButton = (Button) bindings[2];
        this.leftButton.setTag(null);
        this.middleButton = (Button) bindings[3];
        this.middleButton.setTag(null);
        this.rightButton = (Button) bindings[4];
        this.rightButton.setTag(null);
        this.closeImage = (ImageView) bindings[5];
        this.closeImage.setTag(null);
        this.setRootTag(root);
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener1 = new OnClickListener(this, 1);
        this.clickListener5 = new OnClickListener(this, 5);
        this.clickListener4 = new OnClickListener(this, 4);
        this.clickListener3 = new OnClickListener(this, 3);
        // Requests the first rebind with bit 4 set, and that bit is what attaches the click
        // listeners.
        this.invalidateAll();
    }

    public static BigAvatarActivityBinding bind(@NonNull View view) {
        // Static entry points pass null as the target and true as the static flag; when no patch
        // answers, this binds with the default DataBindingComponent.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, patchRedirect, true, 15745, new Class[]{View.class}, BigAvatarActivityBinding.class);

        if (proxyResult.isSupported) {
            return (BigAvatarActivityBinding) proxyResult.result;
        } else {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }

    public static BigAvatarActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, patchRedirect, true, 15743, new Class[]{LayoutInflater.class}, BigAvatarActivityBinding.class);

        if (proxyResult.isSupported) {
            return (BigAvatarActivityBinding) proxyResult.result;
        } else {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    }

    public static BigAvatarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 15741, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BigAvatarActivityBinding.class);

        if (proxyResult.isSupported) {
            return (BigAvatarActivityBinding) proxyResult.result;
        } else {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    }

    public static BigAvatarActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, patchRedirect, true, 15746, new Class[]{View.class, DataBindingComponent.class}, BigAvatarActivityBinding.class);

        if (proxyResult.isSupported) {
            return (BigAvatarActivityBinding) proxyResult.result;
        } else if (!"layout/module_userpage_activity_big_avatar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new BigAvatarActivityBinding(bindingComponent, view);
        }
    }

    public static BigAvatarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, patchRedirect, true, 15742, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, BigAvatarActivityBinding.class);

        if (proxyResult.isSupported) {
            return (BigAvatarActivityBinding) proxyResult.result;
        } else {
            // DataBindingUtil inflates the layout and builds the binding, with the parent and
            // attachToRoot passed straight through.
            return DataBindingUtil.inflate(inflater, R.layout.module_userpage_activity_big_avatar, root, attachToRoot, bindingComponent);
        }
    }

    public static BigAvatarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, patchRedirect, true, 15744, new Class[]{LayoutInflater.class, DataBindingComponent.class}, BigAvatarActivityBinding.class);

        if (proxyResult.isSupported) {
            return (BigAvatarActivityBinding) proxyResult.result;
        } else {
            // Inflates without a parent and then runs the tag check in bind, so the result is a
            // new binding on a detached root.
            return bind(inflater.inflate(R.layout.module_userpage_activity_big_avatar, null, false), bindingComponent);
        }
    }

    public void invalidateAll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15735, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // Replaces the flags with bit 4 alone instead of ORing it in; executeBindings
                // still recomputes everything, because both of its masks, 7 and 6, include bit 4.
                this.dirtyFlags = 4L;
            }
            this.requestRebind();
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, or after any dirty bit is set, until executeBindings clears
            // the flags.
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{variableId, variable}, this, patchRedirect, false, 15736, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);

        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            boolean variableSet = true;
            // Only variable id 40 is recognized, and its value is cast to BigAvatarActivity, so a
            // value of another type throws ClassCastException; any other id returns false.
            if (40 == variableId) {
                this.setBigAvatarActivity((BigAvatarActivity) variable);
            } else {
                variableSet = false;
            }

            return variableSet;
        }
    }

    public void setBigAvatarActivity(@Nullable BigAvatarActivity bigAvatarActivity) {
        if (!PatchProxy.proxy(new Object[]{bigAvatarActivity}, this, patchRedirect, false, 15737, new Class[]{BigAvatarActivity.class}, Void.TYPE).isSupported) {
            this.bigAvatarActivity = bigAvatarActivity;
            synchronized (this) {
                // Bit 2 makes the next executeBindings re-read isEdit and re-register canUpload
                // from the new activity; a null activity is allowed and counts as neither editing
                // nor uploadable.
                this.dirtyFlags |= 2L;
            }

            this.notifyPropertyChanged(40);
            super.requestRebind();
        }
    }

    @Nullable
    public BigAvatarActivity getBigAvatarActivity() {
        return this.bigAvatarActivity;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localFieldId, object, fieldId}, this, patchRedirect, false, 15738, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);

        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // Only slot 0, the canUpload ObservableBoolean, is registered, so every other slot
            // reports no change.
            switch (localFieldId) {
                case 0:
                    return this.onChangeVisibleFlag((ObservableBoolean) object, fieldId);
                default:
                    return false;
            }
        }
    }

    private boolean onChangeVisibleFlag(ObservableBoolean visibleFlag, int fieldId) {
        // Only fieldId 0 sets bit 1; returning true lets the base class schedule a rebind, while
        // false leaves the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    public void executeBindings() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15739, new Class[0], Void.TYPE).isSupported) {
            long dirtyFlags;
            // The flags are read and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits and leads to another pass instead of being
            // lost.
            synchronized (this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0L;
            }

            int rightIndicator = 0;
            boolean leftHand = false;
            int rightView = 0;
            int leftIndicator = 0;
            BigAvatarActivity bigAvatarActivity = this.bigAvatarActivity;
            ObservableBoolean visibleFlag = null;
            // Any of bits 1, 2 or 4 requires canUpload to be re-read; bits 2 or 4 also require
            // isEdit to be re-read.
            if ((7L & dirtyFlags) != 0L) {
                long activityDirty = 6L & dirtyFlags;
                if (activityDirty != 0L) {
                    boolean isEdit = bigAvatarActivity != null && bigAvatarActivity.isEdit();
                    // These values are View visibilities: in edit mode leftIndicator is 0
                    // (VISIBLE) and rightIndicator is 8 (GONE), so the left and middle buttons
                    // show and the right one hides; outside edit mode it is the reverse.
                    leftIndicator = isEdit ? 0 : 8;
                    rightIndicator = isEdit ? 8 : 0;
                    if (activityDirty != 0L) {
                        if (isEdit) {
                            dirtyFlags |= 16L | 64L;
                        } else {
                            dirtyFlags |= 8L | 32L;
                        }
                    }
                }

                if (bigAvatarActivity != null) {
                    visibleFlag = bigAvatarActivity.canUpload;
                }

                // Observes the current canUpload under slot 0, so its later changes come back
                // through onFieldChange; it is null when no activity is set.
                this.updateRegistration(0, visibleFlag);
                // Example: canUpload true gives rightView 1 and leftHand true, which enables the
                // left and middle buttons; a false value or no activity leaves both disabled.
                boolean enabled = visibleFlag != null && visibleFlag.get();
                if (enabled) {
                    rightView = 1;
                }

                leftHand = rightView != 0;
            }

            // Click listeners are attached only when bit 4 is set, which happens on the first pass
            // or after invalidateAll, because the listener fields are final and never change.
            if ((dirtyFlags & 4L) != 0L) {
                this.avatarImage.setOnClickListener(this.clickListener1);
                this.leftButton.setOnClickListener(this.clickListener2);
                this.middleButton.setOnClickListener(this.clickListener3);
                this.rightButton.setOnClickListener(this.clickListener4);
                this.closeImage.setOnClickListener(this.clickListener5);
            }

            // Enabled state is applied under the same mask that computes leftHand; the right
            // button's enabled state is not set here.
            if ((dirtyFlags & 7L) != 0L) {
                this.leftButton.setEnabled(leftHand);
                this.middleButton.setEnabled(leftHand);
            }

            // Visibility is applied only when isEdit was re-read; on a change of bit 1 alone, both
            // indicators would keep their default of 0, which would show all three buttons.
            if ((dirtyFlags & 6L) != 0L) {
                this.leftButton.setVisibility(leftIndicator);
                this.middleButton.setVisibility(leftIndicator);
                this.rightButton.setVisibility(rightIndicator);
            }
        }
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceId, callbackArg_0}, this, patchRedirect, false, 15740, new Class[]{Integer.TYPE, View.class}, Void.TYPE);

        if (!proxyResult.isSupported) {
            // The source id comes from the listener fields, and every case does nothing when no
            // activity is set; ids 1 (avatar) and 5 (close) both finish the activity, 2 requests
            // the camera, 3 the gallery and 4 a preview.
            switch (sourceId) {
                case 1:
                    BigAvatarActivity bigAvatarActivity = this.bigAvatarActivity;
                    boolean enabled = bigAvatarActivity != null;
                    if (enabled) {
                        bigAvatarActivity.finish();
                    }
                    break;
                case 2:
                    bigAvatarActivity = this.bigAvatarActivity;
                    enabled = bigAvatarActivity != null;
                    if (enabled) {
                        bigAvatarActivity.requestCamera();
                    }
                    break;
                case 3:
                    bigAvatarActivity = this.bigAvatarActivity;
                    enabled = bigAvatarActivity != null;
                    if (enabled) {
                        bigAvatarActivity.requestGallery();
                    }
                    break;
                case 4:
                    bigAvatarActivity = this.bigAvatarActivity;
                    enabled = bigAvatarActivity != null;
                    if (enabled) {
                        bigAvatarActivity.previewImage();
                    }
                    break;
                case 5:
                    bigAvatarActivity = this.bigAvatarActivity;
                    enabled = bigAvatarActivity != null;
                    if (enabled) {
                        bigAvatarActivity.finish();
                    }
            }

        }
    }
}
