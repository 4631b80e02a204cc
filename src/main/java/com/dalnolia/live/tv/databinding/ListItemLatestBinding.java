package com.dalnolia.live.tv.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;

/**
 * Binding for list_item_latest: one row of up to three lives. It has no variables; the latest
 * list fills the views itself.
 */
public class ListItemLatestBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.latest_item_1, 1);
        sViewsWithIds.put(R.id.item_1_image, 2);
        sViewsWithIds.put(R.id.item_1_text, 3);
        sViewsWithIds.put(R.id.latest_item_2, 4);
        sViewsWithIds.put(R.id.item_2_image, 5);
        sViewsWithIds.put(R.id.item_2_text, 6);
        sViewsWithIds.put(R.id.latest_item_3, 7);
        sViewsWithIds.put(R.id.item_3_image, 8);
        sViewsWithIds.put(R.id.item_3_text, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout latestItem1;
    @NonNull
    public final SimpleDraweeView item1Image;
    @NonNull
    public final TextView item1Text;
    @NonNull
    public final LinearLayout latestItem2;
    @NonNull
    public final SimpleDraweeView item2Image;
    @NonNull
    public final TextView item2Text;
    @NonNull
    public final LinearLayout latestItem3;
    @NonNull
    public final SimpleDraweeView item3Image;
    @NonNull
    public final TextView item3Text;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public ListItemLatestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.latestItem1 = (LinearLayout) bindings[1];
        this.item1Image = (SimpleDraweeView) bindings[2];
        this.item1Text = (TextView) bindings[3];
        this.latestItem2 = (LinearLayout) bindings[4];
        this.item2Image = (SimpleDraweeView) bindings[5];
        this.item2Text = (TextView) bindings[6];
        this.latestItem3 = (LinearLayout) bindings[7];
        this.item3Image = (SimpleDraweeView) bindings[8];
        this.item3Text = (TextView) bindings[9];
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
