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
 * Binding for claw_item_top_doll_detail: a doll's figures; setDetail fills them.
 */
public class ClawItemTopDollDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.level_icon, 1);
        sViewsWithIds.put(R.id.doll_name, 2);
        sViewsWithIds.put(R.id.doll_size, 3);
        sViewsWithIds.put(R.id.doll_material, 4);
        sViewsWithIds.put(R.id.doll_filler, 5);
        sViewsWithIds.put(R.id.doll_age, 6);
        sViewsWithIds.put(R.id.doll_brand, 7);
        sViewsWithIds.put(R.id.recover_coin, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView levelIcon;
    @NonNull
    public final android.widget.TextView dollName;
    @NonNull
    public final android.widget.TextView dollSize;
    @NonNull
    public final android.widget.TextView dollMaterial;
    @NonNull
    public final android.widget.TextView dollFiller;
    @NonNull
    public final android.widget.TextView dollAge;
    @NonNull
    public final android.widget.TextView dollBrand;
    @NonNull
    public final android.widget.TextView recoverCoin;
    @Nullable
    private com.prinonix.lib.sdk.bean.WwDollBean mDetail;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public ClawItemTopDollDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.levelIcon = (android.widget.ImageView) bindings[1];
        this.dollName = (android.widget.TextView) bindings[2];
        this.dollSize = (android.widget.TextView) bindings[3];
        this.dollMaterial = (android.widget.TextView) bindings[4];
        this.dollFiller = (android.widget.TextView) bindings[5];
        this.dollAge = (android.widget.TextView) bindings[6];
        this.dollBrand = (android.widget.TextView) bindings[7];
        this.recoverCoin = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void setDetail(@Nullable com.prinonix.lib.sdk.bean.WwDollBean detail) {
        this.mDetail = detail;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public com.prinonix.lib.sdk.bean.WwDollBean getDetail() {
        return mDetail;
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
        com.prinonix.lib.sdk.bean.WwDollBean detail = mDetail;
        if ((dirtyFlags & 1L) != 0 && detail != null) {
            dollName.setText(detail.getName());
            dollSize.setText("尺寸：" + (detail.getSize() == null ? "" : detail.getSize()));
            dollMaterial.setText("材质：" + (detail.getMaterial() == null ? "" : detail.getMaterial()));
            dollFiller.setText("填充物：" + (detail.getFiller() == null ? "" : detail.getFiller()));
            dollAge.setText("适用年龄：" + (detail.getSuitAge() == null ? "" : detail.getSuitAge()));
            dollBrand.setText("品牌：" + (detail.getBrand() == null ? "" : detail.getBrand()));
            recoverCoin.setText("可兑换" + detail.getRecoverCoin() + "币");
        }
    }

    @NonNull
    public static ClawItemTopDollDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawItemTopDollDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        View view = inflater.inflate(R.layout.claw_item_top_doll_detail, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ClawItemTopDollDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClawItemTopDollDetailBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawItemTopDollDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/claw_item_top_doll_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawItemTopDollDetailBinding(bindingComponent, view);
    }
}
