package com.dalnolia.live.tv.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.core.report.UrlHelper;

import la.ixlevel.live.models.Live;

/**
 * Binding for list_item_popular: one live of the popular grid (the live variable, BR id 34) with
 * its cover, title, anchor name and online count.
 */
public class ListItemPopularBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.img_noble_recommend_corner_tag, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_nickname, 4);
        sViewsWithIds.put(R.id.textViewOnlines, 5);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final SimpleDraweeView coverImage;
    @NonNull
    public final ImageView nobleTagImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView textViewOnlines;
    @Nullable
    private Live mLive;
    /** One bit per variable, bit 2 a full rebind. */
    private long mDirtyFlags = -1;

    public ListItemPopularBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coverImage = (SimpleDraweeView) bindings[1];
        this.nobleTagImage = (ImageView) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.nicknameText = (TextView) bindings[4];
        this.textViewOnlines = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        if (34 == variableId) {
            setLive((Live) variable);
            return true;
        }
        return false;
    }

    public void setLive(@Nullable Live live) {
        this.mLive = live;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public Live getLive() {
        return mLive;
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
        Live live = mLive;
        if ((dirtyFlags & 3L) != 0 && live != null) {
            // The cover falls back to the anchor's portrait when the live has none.
            String cover = live.cover != null && live.cover.length() > 0 ? live.cover
                    : live.user != null ? live.user.getPortrait() : null;
            this.coverImage.setImageURI(UrlHelper.getMediumImageUri(cover));
            this.titleText.setText(live.title);
            this.nicknameText.setText(live.user != null ? live.user.nickname : null);
            this.textViewOnlines.setText(String.valueOf(live.online));
        }
    }
}
