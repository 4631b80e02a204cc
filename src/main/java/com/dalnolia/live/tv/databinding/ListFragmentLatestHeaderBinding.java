package com.dalnolia.live.tv.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

/**
 * Binding for list_fragment_latest_header: three topic tags and the button to the topic list. It
 * has no variables; the latest list fills the tags itself.
 */
public class ListFragmentLatestHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_header_1, 1);
        sViewsWithIds.put(R.id.btn_header_2, 2);
        sViewsWithIds.put(R.id.btn_header_3, 3);
        sViewsWithIds.put(R.id.btn_header_go_topic, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView btnHeader1;
    @NonNull
    public final TextView btnHeader2;
    @NonNull
    public final TextView btnHeader3;
    @NonNull
    public final TextView btnHeaderGoTopic;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public ListFragmentLatestHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnHeader1 = (TextView) bindings[1];
        this.btnHeader2 = (TextView) bindings[2];
        this.btnHeader3 = (TextView) bindings[3];
        this.btnHeaderGoTopic = (TextView) bindings[4];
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
