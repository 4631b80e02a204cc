/*
 * Binds the gift PK layout's root FrameLayout and its fifteen child views (guidelines, result
 * images, avatars, title and time texts, a progress bar) to final fields, so callers reach them
 * without findViewById. Every static inflate and bind overload ends in the constructor: the layout
 * is inflated, its root tag is checked, and mapBindings fills a slot array indexed through
 * sViewsWithIds. The layout declares no variables or observed fields, so the dirty flag only
 * records whether a rebind is pending, and executeBindings just clears it. Each static factory and
 * invalidateAll first offer the call to a Robust patch through PatchProxy.
 */
package com.cydezo.biz.gift.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.gift.R;
import com.cydezo.biz.giftpk.PkProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each instance belongs to one inflated root view, and its view fields are assigned once in the
 * constructor.
 */
public class GiftPkBinding extends ViewDataBinding {
    // Robust hot-fix redirect; when a patch supports a method, its result replaces the original body
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The layout has no include tags, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is reserved for
     * the root, so the ids use 1 to 15.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Guideline centerGuide;
    @NonNull
    public final ConstraintLayout clPkResult;
    @NonNull
    public final ImageView drawResult;
    @NonNull
    public final FrameLayout flBoxPkProgress;
    @NonNull
    public final ImageView giftPkVictoryFrame;
    @NonNull
    public final CircleImageView leftAvatar;
    @NonNull
    public final Guideline leftGuideline;
    @NonNull
    public final ImageView leftResult;
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final ImageView pkInfoImg;
    @NonNull
    public final PkProgressBar pkProgress;
    @NonNull
    public final TextView pkTime;
    @NonNull
    public final TextView pkTitle;
    @NonNull
    public final CircleImageView rightAvatar;
    @NonNull
    public final Guideline rightGuideline;
    @NonNull
    public final ImageView rightResult;
    /**
     * Starts at -1, with all bits set, so a new binding counts as pending; 1 marks a full rebind
     * and 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;


    static {
        // The slot numbers set here must match the indices the constructor reads; changing one
        // side alone casts the wrong view into a field.
        sViewsWithIds.put(R.id.clPkResult, 1);
        sViewsWithIds.put(R.id.centerGuide, 2);
        sViewsWithIds.put(R.id.left_result, 3);
        sViewsWithIds.put(R.id.right_result, 4);
        sViewsWithIds.put(R.id.gift_pk_victory_frame, 5);
        sViewsWithIds.put(R.id.draw_result, 6);
        sViewsWithIds.put(R.id.left_guideline, 7);
        sViewsWithIds.put(R.id.right_guideline, 8);
        sViewsWithIds.put(R.id.pk_info_img, 9);
        sViewsWithIds.put(R.id.pk_title, 10);
        sViewsWithIds.put(R.id.pk_time, 11);
        sViewsWithIds.put(R.id.flBoxPkProgress, 12);
        sViewsWithIds.put(R.id.pk_progress, 13);
        sViewsWithIds.put(R.id.left_avatar, 14);
        sViewsWithIds.put(com.dalnolia.live.tv.R.id.right_avatar, 15);
    }

    public GiftPkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 16 is the root at index 0 plus the 15 ids registered above; if a view's class
        // changes in the layout, the cast below throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.centerGuide = (Guideline) bindings[2];
        this.clPkResult = (ConstraintLayout) bindings[1];
        this.drawResult = (ImageView) bindings[6];
        this.flBoxPkProgress = (FrameLayout) bindings[12];
        this.giftPkVictoryFrame = (ImageView) bindings[5];
        this.leftAvatar = (CircleImageView) bindings[14];
        this.leftGuideline = (Guideline) bindings[7];
        this.leftResult = (ImageView) bindings[3];
        this.root = (FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, once the views have been mapped.
        this.root.setTag(null);
        this.pkInfoImg = (ImageView) bindings[9];
        this.pkProgress = (PkProgressBar) bindings[13];
        this.pkTime = (TextView) bindings[11];
        this.pkTitle = (TextView) bindings[10];
        this.rightAvatar = (CircleImageView) bindings[15];
        this.rightGuideline = (Guideline) bindings[8];
        this.rightResult = (ImageView) bindings[4];
        // Registers this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; with no variables, that rebind only
        // resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3006, new Class[0], void.class).isSupported) {
            return;
        }
        // The flag is written under the same monitor that hasPendingBindings and executeBindings
        // use to read it.
        synchronized (this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the id and value are not read.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a field change never schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The read and the reset happen together under the lock; the copy goes unused because
            // there are no expressions to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static GiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits the Object[] argument array given to
        // the patch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 3007, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, GiftPkBinding.class);
        if (result.isSupported) {
            return (GiftPkBinding) result.result;
        }
        // Delegates to the four-argument overload with the default component held by
        // DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0),
                bindingComponent}, null, changeQuickRedirect, true, 3008,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                GiftPkBinding.class);
        if (result.isSupported) {
            return (GiftPkBinding) result.result;
        }
        // DataBindingUtil inflates the layout, adds it to root when attachToRoot is true, and
        // returns the binding for that layout.
        return (GiftPkBinding)DataBindingUtil.<GiftPkBinding>inflate(inflater, com.dalnolia.live.tv.R.layout.biz_giftpk_view_gift_pk, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GiftPkBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 3009,
                new Class[]{LayoutInflater.class}, GiftPkBinding.class);
        if (result.isSupported) {
            return (GiftPkBinding) result.result;
        }
        // Chains to the two-argument overload, which inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, 3010,
                new Class[]{LayoutInflater.class, DataBindingComponent.class}, GiftPkBinding.class);
        if (result.isSupported) {
            return (GiftPkBinding) result.result;
        }
        // With a null parent and attach false, the parent's layout params are not applied; the
        // detached root then passes through bind and its tag check.
        return bind(inflater.inflate(com.dalnolia.live.tv.R.layout.biz_giftpk_view_gift_pk, null, false), bindingComponent);
    }
    @NonNull
    public static GiftPkBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3011, new Class[]{View.class},
                GiftPkBinding.class);
        if (result.isSupported) {
            return (GiftPkBinding) result.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GiftPkBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, 3012,
                new Class[]{View.class, DataBindingComponent.class}, GiftPkBinding.class);
        if (result.isSupported) {
            return (GiftPkBinding) result.result;
        }
        // Only this layout's freshly inflated root carries this tag. Passing any other view, or a
        // root already bound (its tag cleared to null), throws, and the message shows the tag that
        // was found.
        if (!"layout/biz_giftpk_view_gift_pk_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GiftPkBinding(bindingComponent, view);
    }
}
