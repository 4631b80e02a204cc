package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.module.stream.R;
import com.dalnolia.live.tv.compment.CircleImageView;

import la.ixlevel.live.models.User;

/**
 * Binding of item_lianmai_applicant: one user asking to link, with avatar, name and the action
 * button. The row shows the user's nickname; checked and linking mark the action button.
 */
public class ItemLianmaiApplicantBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final ImageView ivAction;
    @NonNull
    public final TextView tvName;
    @Nullable
    private User mUser;
    @Nullable
    private Integer mType;
    @Nullable
    private Boolean mChecked;
    @Nullable
    private Boolean mLinking;
    private boolean dirty = true;

    public ItemLianmaiApplicantBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.ivAvatar = root.findViewById(R.id.iv_avatar);
        this.ivAction = root.findViewById(R.id.iv_action);
        this.tvName = root.findViewById(R.id.tv_name);
        setRootTag(root);
        invalidateAll();
    }

    public void setUser(@Nullable User user) {
        this.mUser = user;
        invalidateAll();
    }

    @Nullable
    public User getUser() {
        return mUser;
    }

    public void setType(@Nullable Integer type) {
        this.mType = type;
    }

    @Nullable
    public Integer getType() {
        return mType;
    }

    public void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        invalidateAll();
    }

    @Nullable
    public Boolean getChecked() {
        return mChecked;
    }

    public void setLinking(@Nullable Boolean linking) {
        this.mLinking = linking;
        invalidateAll();
    }

    @Nullable
    public Boolean getLinking() {
        return mLinking;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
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
            dirty = false;
        }
        tvName.setText(mUser != null ? mUser.nickname : null);
        ivAction.setVisibility(mChecked != null && mChecked ? View.VISIBLE : View.INVISIBLE);
        ivAction.setActivated(mLinking != null && mLinking);
    }

    @NonNull
    public static ItemLianmaiApplicantBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
