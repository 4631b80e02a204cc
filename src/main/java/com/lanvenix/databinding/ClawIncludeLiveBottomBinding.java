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
 * Binding for claw_include_live_bottom: the room's wallet, start button and actions; setView wires the actions to the bar.
 */
public class ClawIncludeLiveBottomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.tv_coin, 2);
        sViewsWithIds.put(R.id.tv_diamond, 3);
        sViewsWithIds.put(R.id.btn_recharge, 4);
        sViewsWithIds.put(R.id.layout_start, 5);
        sViewsWithIds.put(R.id.btn_my_wawa, 6);
        sViewsWithIds.put(R.id.btn_start, 7);
        sViewsWithIds.put(R.id.tv_price, 8);
        sViewsWithIds.put(R.id.btn_chat, 9);
        sViewsWithIds.put(R.id.btn_share, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout layoutTop;
    @NonNull
    public final android.widget.TextView tvCoin;
    @NonNull
    public final android.widget.TextView tvDiamond;
    @NonNull
    public final android.widget.Button btnRecharge;
    @NonNull
    public final android.widget.LinearLayout layoutStart;
    @NonNull
    public final android.widget.Button btnMyWawa;
    @NonNull
    public final android.widget.FrameLayout btnStart;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.Button btnChat;
    @NonNull
    public final android.widget.Button btnShare;
    @Nullable
    private com.lanvenix.live.livebottom.LiveBottomView mView;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public ClawIncludeLiveBottomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutTop = (android.widget.LinearLayout) bindings[1];
        this.tvCoin = (android.widget.TextView) bindings[2];
        this.tvDiamond = (android.widget.TextView) bindings[3];
        this.btnRecharge = (android.widget.Button) bindings[4];
        this.layoutStart = (android.widget.LinearLayout) bindings[5];
        this.btnMyWawa = (android.widget.Button) bindings[6];
        this.btnStart = (android.widget.FrameLayout) bindings[7];
        this.tvPrice = (android.widget.TextView) bindings[8];
        this.btnChat = (android.widget.Button) bindings[9];
        this.btnShare = (android.widget.Button) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    public void setView(@Nullable com.lanvenix.live.livebottom.LiveBottomView view) {
        this.mView = view;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public com.lanvenix.live.livebottom.LiveBottomView getView() {
        return mView;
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
        final com.lanvenix.live.livebottom.LiveBottomView view = mView;
        if ((dirtyFlags & 1L) != 0 && view != null) {
            btnMyWawa.setOnClickListener(v -> view.onMyWawaClick());
            btnRecharge.setOnClickListener(v -> view.onRechargeClick());
            btnChat.setOnClickListener(v -> view.onSwitchClick());
            btnShare.setOnClickListener(v -> view.onShareClick());
        }
    }

    @NonNull
    public static ClawIncludeLiveBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawIncludeLiveBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        View view = inflater.inflate(R.layout.claw_include_live_bottom, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ClawIncludeLiveBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClawIncludeLiveBottomBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawIncludeLiveBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/claw_include_live_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawIncludeLiveBottomBinding(bindingComponent, view);
    }
}
