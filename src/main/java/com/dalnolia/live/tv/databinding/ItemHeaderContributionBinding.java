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
 * Binding for item_header_contribution: the top three contributors (firstUser, secondUser,
 * thirdUser) with their rank or showing info, and the total.
 */
public class ItemHeaderContributionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_layout, 1);
        sViewsWithIds.put(R.id.first_avatar, 2);
        sViewsWithIds.put(R.id.first_name, 3);
        sViewsWithIds.put(R.id.first_rank_info, 4);
        sViewsWithIds.put(R.id.first_showing_info, 5);
        sViewsWithIds.put(R.id.second_layout, 6);
        sViewsWithIds.put(R.id.second_avatar, 7);
        sViewsWithIds.put(R.id.second_name, 8);
        sViewsWithIds.put(R.id.second_rank_info, 9);
        sViewsWithIds.put(R.id.second_showing_info, 10);
        sViewsWithIds.put(R.id.third_layout, 11);
        sViewsWithIds.put(R.id.third_avatar, 12);
        sViewsWithIds.put(R.id.third_name, 13);
        sViewsWithIds.put(R.id.third_rank_info, 14);
        sViewsWithIds.put(R.id.third_showing_info, 15);
        sViewsWithIds.put(R.id.total_text, 16);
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
    public final TextView firstRankInfo;
    @NonNull
    public final TextView firstShowingInfo;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final SimpleDraweeView secondAvatar;
    @NonNull
    public final TextView secondName;
    @NonNull
    public final TextView secondRankInfo;
    @NonNull
    public final TextView secondShowingInfo;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    public final SimpleDraweeView thirdAvatar;
    @NonNull
    public final TextView thirdName;
    @NonNull
    public final TextView thirdRankInfo;
    @NonNull
    public final TextView thirdShowingInfo;
    @NonNull
    public final TextView totalText;
    @Nullable
    private User mFirstUser;
    @Nullable
    private User mSecondUser;
    @Nullable
    private User mThirdUser;
    @Nullable
    private boolean mFlag;
    @Nullable
    private int mTotal;
    /** One bit per variable, bit 32 a full rebind. */
    private long mDirtyFlags = -1;

    public ItemHeaderContributionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstLayout = (LinearLayout) bindings[1];
        this.firstAvatar = (SimpleDraweeView) bindings[2];
        this.firstName = (TextView) bindings[3];
        this.firstRankInfo = (TextView) bindings[4];
        this.firstShowingInfo = (TextView) bindings[5];
        this.secondLayout = (LinearLayout) bindings[6];
        this.secondAvatar = (SimpleDraweeView) bindings[7];
        this.secondName = (TextView) bindings[8];
        this.secondRankInfo = (TextView) bindings[9];
        this.secondShowingInfo = (TextView) bindings[10];
        this.thirdLayout = (LinearLayout) bindings[11];
        this.thirdAvatar = (SimpleDraweeView) bindings[12];
        this.thirdName = (TextView) bindings[13];
        this.thirdRankInfo = (TextView) bindings[14];
        this.thirdShowingInfo = (TextView) bindings[15];
        this.totalText = (TextView) bindings[16];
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

    public void setFirstUser(@Nullable User firstUser) {
        this.mFirstUser = firstUser;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Nullable
    public User getFirstUser() {
        return mFirstUser;
    }

    public void setSecondUser(@Nullable User secondUser) {
        this.mSecondUser = secondUser;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Nullable
    public User getSecondUser() {
        return mSecondUser;
    }

    public void setThirdUser(@Nullable User thirdUser) {
        this.mThirdUser = thirdUser;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        super.requestRebind();
    }

    @Nullable
    public User getThirdUser() {
        return mThirdUser;
    }

    public void setFlag(@Nullable boolean flag) {
        this.mFlag = flag;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        super.requestRebind();
    }

    @Nullable
    public boolean getFlag() {
        return mFlag;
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
        User firstUser = mFirstUser;
        User secondUser = mSecondUser;
        User thirdUser = mThirdUser;
        boolean flag = mFlag;
        int total = mTotal;
        if ((dirtyFlags & 33L) != 0) {
            this.firstAvatar.setImageURI(firstUser != null ? firstUser.getPortraitUri() : null);
            this.firstName.setText(firstUser != null ? firstUser.nickname : null);
        }
        if ((dirtyFlags & 34L) != 0) {
            this.secondAvatar.setImageURI(secondUser != null ? secondUser.getPortraitUri() : null);
            this.secondName.setText(secondUser != null ? secondUser.nickname : null);
        }
        if ((dirtyFlags & 36L) != 0) {
            this.thirdAvatar.setImageURI(thirdUser != null ? thirdUser.getPortraitUri() : null);
            this.thirdName.setText(thirdUser != null ? thirdUser.nickname : null);
        }
        if ((dirtyFlags & 48L) != 0) {
            this.totalText.setText(String.valueOf(total));
            this.totalText.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static ItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflated here and bound directly, so the binding does not depend on the mapper.
        View view = inflater.inflate(R.layout.item_header_contribution, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ItemHeaderContributionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderContributionBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeaderContributionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_header_contribution_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHeaderContributionBinding(bindingComponent, view);
    }
}
