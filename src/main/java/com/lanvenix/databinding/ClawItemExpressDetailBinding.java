package com.lanvenix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenix.R;

/**
 * Binding for claw_item_express_detail: one step of a shipment's timeline; setItem fills its time.
 */
public class ClawItemExpressDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.node_column, 1);
        sViewsWithIds.put(R.id.layout_node, 2);
        sViewsWithIds.put(R.id.iv_node, 3);
        sViewsWithIds.put(R.id.view_line, 4);
        sViewsWithIds.put(R.id.text_column, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout nodeColumn;
    @NonNull
    public final android.widget.LinearLayout layoutNode;
    @NonNull
    public final android.widget.ImageView ivNode;
    @NonNull
    public final android.view.View viewLine;
    @NonNull
    public final android.widget.LinearLayout textColumn;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvTime;
    @Nullable
    private com.prinonix.lib.sdk.bean.WwExpressDetail mItem;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public ClawItemExpressDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nodeColumn = (android.widget.FrameLayout) bindings[1];
        this.layoutNode = (android.widget.LinearLayout) bindings[2];
        this.ivNode = (android.widget.ImageView) bindings[3];
        this.viewLine = (android.view.View) bindings[4];
        this.textColumn = (android.widget.LinearLayout) bindings[5];
        this.tvContent = (android.widget.TextView) bindings[6];
        this.tvTime = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(@Nullable com.prinonix.lib.sdk.bean.WwExpressDetail item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public com.prinonix.lib.sdk.bean.WwExpressDetail getItem() {
        return mItem;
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
        com.prinonix.lib.sdk.bean.WwExpressDetail item = mItem;
        if ((dirtyFlags & 1L) != 0 && item != null) {
            tvTime.setText(item.getTime());
        }
    }

    @NonNull
    public static ClawItemExpressDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawItemExpressDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        View view = inflater.inflate(R.layout.claw_item_express_detail, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ClawItemExpressDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClawItemExpressDetailBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawItemExpressDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/claw_item_express_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawItemExpressDetailBinding(bindingComponent, view);
    }
}
