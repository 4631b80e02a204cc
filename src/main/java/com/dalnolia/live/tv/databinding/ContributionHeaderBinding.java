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
import la.ixlevel.live.models.bean.FansRankBean;

/**
 * Binding for item_header_contribution_fans: the top three of a fans ranking (first, second,
 * third) with their medals, and the total.
 */
public class ContributionHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_layout, 1);
        sViewsWithIds.put(R.id.first_avatar, 2);
        sViewsWithIds.put(R.id.first_name, 3);
        sViewsWithIds.put(R.id.first_medal, 4);
        sViewsWithIds.put(R.id.second_layout, 5);
        sViewsWithIds.put(R.id.second_avatar, 6);
        sViewsWithIds.put(R.id.second_name, 7);
        sViewsWithIds.put(R.id.second_medal, 8);
        sViewsWithIds.put(R.id.third_layout, 9);
        sViewsWithIds.put(R.id.third_avatar, 10);
        sViewsWithIds.put(R.id.third_name, 11);
        sViewsWithIds.put(R.id.third_medal, 12);
        sViewsWithIds.put(R.id.total_text, 13);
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
    public final TextView firstMedal;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final SimpleDraweeView secondAvatar;
    @NonNull
    public final TextView secondName;
    @NonNull
    public final TextView secondMedal;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    public final SimpleDraweeView thirdAvatar;
    @NonNull
    public final TextView thirdName;
    @NonNull
    public final TextView thirdMedal;
    @NonNull
    public final TextView totalText;
    @Nullable
    private FansRankBean mFirst;
    @Nullable
    private FansRankBean mSecond;
    @Nullable
    private FansRankBean mThird;
    @Nullable
    private boolean mIsSelf;
    @Nullable
    private int mTotal;
    /** One bit per variable, bit 32 a full rebind. */
    private long mDirtyFlags = -1;

    public ContributionHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstLayout = (LinearLayout) bindings[1];
        this.firstAvatar = (SimpleDraweeView) bindings[2];
        this.firstName = (TextView) bindings[3];
        this.firstMedal = (TextView) bindings[4];
        this.secondLayout = (LinearLayout) bindings[5];
        this.secondAvatar = (SimpleDraweeView) bindings[6];
        this.secondName = (TextView) bindings[7];
        this.secondMedal = (TextView) bindings[8];
        this.thirdLayout = (LinearLayout) bindings[9];
        this.thirdAvatar = (SimpleDraweeView) bindings[10];
        this.thirdName = (TextView) bindings[11];
        this.thirdMedal = (TextView) bindings[12];
        this.totalText = (TextView) bindings[13];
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

    public void setFirst(@Nullable FansRankBean first) {
        this.mFirst = first;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Nullable
    public FansRankBean getFirst() {
        return mFirst;
    }

    public void setSecond(@Nullable FansRankBean second) {
        this.mSecond = second;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Nullable
    public FansRankBean getSecond() {
        return mSecond;
    }

    public void setThird(@Nullable FansRankBean third) {
        this.mThird = third;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        super.requestRebind();
    }

    @Nullable
    public FansRankBean getThird() {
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
        FansRankBean first = mFirst;
        FansRankBean second = mSecond;
        FansRankBean third = mThird;
        boolean isSelf = mIsSelf;
        int total = mTotal;
        if ((dirtyFlags & 33L) != 0) {
            this.firstAvatar.setImageURI(first != null ? first.getMediumPortraitUri() : null);
            this.firstName.setText(first != null ? first.getNickname() : null);
        }
        if ((dirtyFlags & 34L) != 0) {
            this.secondAvatar.setImageURI(second != null ? second.getMediumPortraitUri() : null);
            this.secondName.setText(second != null ? second.getNickname() : null);
        }
        if ((dirtyFlags & 36L) != 0) {
            this.thirdAvatar.setImageURI(third != null ? third.getMediumPortraitUri() : null);
            this.thirdName.setText(third != null ? third.getNickname() : null);
        }
        if ((dirtyFlags & 48L) != 0) {
            this.totalText.setText(String.valueOf(total));
            this.totalText.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static ContributionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContributionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflated here and bound directly, so the binding does not depend on the mapper.
        View view = inflater.inflate(R.layout.item_header_contribution_fans, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ContributionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContributionHeaderBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContributionHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_header_contribution_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContributionHeaderBinding(bindingComponent, view);
    }
}
