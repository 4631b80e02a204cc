package com.dalnolia.live.tv.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalnolia.live.tv.R;
import com.facebook.drawee.view.SimpleDraweeView;
import la.ixlevel.live.models.User;

/**
 * Binding for item_header_showing_rank_contribution: the top three of a showing-room ranking
 * (first, second, third) and the total.
 */
public class FansHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_layout, 1);
        sViewsWithIds.put(R.id.first_avatar, 2);
        sViewsWithIds.put(R.id.first_name, 3);
        sViewsWithIds.put(R.id.second_layout, 4);
        sViewsWithIds.put(R.id.second_avatar, 5);
        sViewsWithIds.put(R.id.second_name, 6);
        sViewsWithIds.put(R.id.third_layout, 7);
        sViewsWithIds.put(R.id.third_avatar, 8);
        sViewsWithIds.put(R.id.third_name, 9);
        sViewsWithIds.put(R.id.total_text, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final SimpleDraweeView firstAvatar;
    @NonNull
    public final TextView firstName;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final SimpleDraweeView secondAvatar;
    @NonNull
    public final TextView secondName;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    public final SimpleDraweeView thirdAvatar;
    @NonNull
    public final TextView thirdName;
    @NonNull
    public final TextView totalText;
    @Nullable
    private User mFirst;
    @Nullable
    private User mSecond;
    @Nullable
    private User mThird;
    @Nullable
    private boolean mIsSelf;
    @Nullable
    private int mTotal;
    /** One bit per variable, bit 32 a full rebind. */
    private long mDirtyFlags = -1;

    public FansHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstLayout = (LinearLayout) bindings[1];
        this.firstAvatar = (SimpleDraweeView) bindings[2];
        this.firstName = (TextView) bindings[3];
        this.secondLayout = (LinearLayout) bindings[4];
        this.secondAvatar = (SimpleDraweeView) bindings[5];
        this.secondName = (TextView) bindings[6];
        this.thirdLayout = (LinearLayout) bindings[7];
        this.thirdAvatar = (SimpleDraweeView) bindings[8];
        this.thirdName = (TextView) bindings[9];
        this.totalText = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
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

    public void setFirst(@Nullable User first) {
        this.mFirst = first;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Nullable
    public User getFirst() {
        return mFirst;
    }

    public void setSecond(@Nullable User second) {
        this.mSecond = second;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Nullable
    public User getSecond() {
        return mSecond;
    }

    public void setThird(@Nullable User third) {
        this.mThird = third;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        super.requestRebind();
    }

    @Nullable
    public User getThird() {
        return mThird;
    }

    public void setIsSelf(@Nullable boolean isSelf) {
        this.mIsSelf = isSelf;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        super.requestRebind();
    }

    @Nullable
    public boolean getIsSelf() {
        return mIsSelf;
    }

    public void setTotal(@Nullable int total) {
        this.mTotal = total;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        super.requestRebind();
    }

    @Nullable
    public int getTotal() {
        return mTotal;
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
        User first = mFirst;
        User second = mSecond;
        User third = mThird;
        boolean isSelf = mIsSelf;
        int total = mTotal;
        if ((dirtyFlags & 33L) != 0) {
            this.firstAvatar.setImageURI(first != null ? first.getPortraitUri() : null);
            this.firstName.setText(first != null ? first.nickname : null);
        }
        if ((dirtyFlags & 34L) != 0) {
            this.secondAvatar.setImageURI(second != null ? second.getPortraitUri() : null);
            this.secondName.setText(second != null ? second.nickname : null);
        }
        if ((dirtyFlags & 36L) != 0) {
            this.thirdAvatar.setImageURI(third != null ? third.getPortraitUri() : null);
            this.thirdName.setText(third != null ? third.nickname : null);
        }
        if ((dirtyFlags & 48L) != 0) {
            this.totalText.setText(String.valueOf(total));
            this.totalText.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static FansHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FansHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflated here and bound directly, so the binding does not depend on the mapper.
        View view = inflater.inflate(R.layout.item_header_showing_rank_contribution, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static FansHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FansHeaderBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FansHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_header_showing_rank_contribution_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FansHeaderBinding(bindingComponent, view);
    }
}
