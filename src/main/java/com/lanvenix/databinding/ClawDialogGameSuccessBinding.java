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
 * Binding for claw_dialog_game_success: the printed card of a game's result and the share row.
 */
public class ClawDialogGameSuccessBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_print_card, 1);
        sViewsWithIds.put(R.id.layout_share_body, 2);
        sViewsWithIds.put(R.id.layout_share_top, 3);
        sViewsWithIds.put(R.id.iv_catch_result, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.tv_nickname, 6);
        sViewsWithIds.put(R.id.iv_wawa, 7);
        sViewsWithIds.put(R.id.tv_wawa_name, 8);
        sViewsWithIds.put(R.id.tv_success_num, 9);
        sViewsWithIds.put(R.id.layout_share_bottom, 10);
        sViewsWithIds.put(R.id.tv_invite_message, 11);
        sViewsWithIds.put(R.id.tv_invite_code, 12);
        sViewsWithIds.put(R.id.layout_result, 13);
        sViewsWithIds.put(R.id.layout_share, 14);
        sViewsWithIds.put(R.id.iv_close, 15);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout layoutPrintCard;
    @NonNull
    public final android.widget.LinearLayout layoutShareBody;
    @NonNull
    public final android.widget.FrameLayout layoutShareTop;
    @NonNull
    public final android.widget.ImageView ivCatchResult;
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.ImageView ivWawa;
    @NonNull
    public final android.widget.TextView tvWawaName;
    @NonNull
    public final android.widget.TextView tvSuccessNum;
    @NonNull
    public final android.widget.LinearLayout layoutShareBottom;
    @NonNull
    public final android.widget.TextView tvInviteMessage;
    @NonNull
    public final android.widget.TextView tvInviteCode;
    @NonNull
    public final android.widget.LinearLayout layoutResult;
    @NonNull
    public final ClawLayoutGameShareBinding layoutShare;
    @NonNull
    public final android.widget.ImageView ivClose;
    /** One bit per variable, bit 1 a full rebind. */
    private long mDirtyFlags = -1;

    public ClawDialogGameSuccessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutPrintCard = (android.widget.LinearLayout) bindings[1];
        this.layoutShareBody = (android.widget.LinearLayout) bindings[2];
        this.layoutShareTop = (android.widget.FrameLayout) bindings[3];
        this.ivCatchResult = (android.widget.ImageView) bindings[4];
        this.ivAvatar = (android.widget.ImageView) bindings[5];
        this.tvNickname = (android.widget.TextView) bindings[6];
        this.ivWawa = (android.widget.ImageView) bindings[7];
        this.tvWawaName = (android.widget.TextView) bindings[8];
        this.tvSuccessNum = (android.widget.TextView) bindings[9];
        this.layoutShareBottom = (android.widget.LinearLayout) bindings[10];
        this.tvInviteMessage = (android.widget.TextView) bindings[11];
        this.tvInviteCode = (android.widget.TextView) bindings[12];
        this.layoutResult = (android.widget.LinearLayout) bindings[13];
        this.layoutShare = ClawLayoutGameShareBinding.bind((View) bindings[14], bindingComponent);
        this.ivClose = (android.widget.ImageView) bindings[15];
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
    public static ClawDialogGameSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawDialogGameSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        View view = inflater.inflate(R.layout.claw_dialog_game_success, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view, bindingComponent);
    }

    @NonNull
    public static ClawDialogGameSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClawDialogGameSuccessBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawDialogGameSuccessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/claw_dialog_game_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawDialogGameSuccessBinding(bindingComponent, view);
    }
}
