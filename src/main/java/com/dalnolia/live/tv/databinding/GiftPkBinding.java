package com.dalnolia.live.tv.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.cydezo.biz.giftpk.PkProgressBar;
import com.dalnolia.live.tv.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for view_gift_pk: the gift PK bar of the older live room: both anchors' avatars, the
 * score bar, the PK info and time, and the result marks.
 */
public class GiftPkBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_current_anchor, 1);
        sViewsWithIds.put(R.id.iv_pk_anchor, 2);
        sViewsWithIds.put(R.id.pk_progress, 3);
        sViewsWithIds.put(R.id.iv_pk_icon, 4);
        sViewsWithIds.put(R.id.tv_pk_info, 5);
        sViewsWithIds.put(R.id.tv_pk_time, 6);
        sViewsWithIds.put(R.id.iv_left_result, 7);
        sViewsWithIds.put(R.id.iv_right_result, 8);
        sViewsWithIds.put(R.id.iv_pk_draw, 9);
        sViewsWithIds.put(R.id.fl_pk_victory, 10);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final SimpleDraweeView ivCurrentAnchor;
    @NonNull
    public final SimpleDraweeView ivPkAnchor;
    @NonNull
    public final PkProgressBar pkProgress;
    @NonNull
    public final ImageView ivPkIcon;
    @NonNull
    public final TextView tvPkInfo;
    @NonNull
    public final TextView tvPkTime;
    @NonNull
    public final ImageView ivLeftResult;
    @NonNull
    public final ImageView ivRightResult;
    @NonNull
    public final ImageView ivPkDraw;
    @NonNull
    public final FrameLayout flPkVictory;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public GiftPkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivCurrentAnchor = (SimpleDraweeView) bindings[1];
        this.ivPkAnchor = (SimpleDraweeView) bindings[2];
        this.pkProgress = (PkProgressBar) bindings[3];
        this.ivPkIcon = (ImageView) bindings[4];
        this.tvPkInfo = (TextView) bindings[5];
        this.tvPkTime = (TextView) bindings[6];
        this.ivLeftResult = (ImageView) bindings[7];
        this.ivRightResult = (ImageView) bindings[8];
        this.ivPkDraw = (ImageView) bindings[9];
        this.flPkVictory = (FrameLayout) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static GiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflated here and bound directly, so the binding does not depend on the mapper.
        View view = inflater.inflate(R.layout.view_gift_pk, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static GiftPkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftPkBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftPkBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/view_gift_pk_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GiftPkBinding(bindingComponent, view);
    }
}
