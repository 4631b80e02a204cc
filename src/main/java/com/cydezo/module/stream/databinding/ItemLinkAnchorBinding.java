package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.module.stream.R;

import la.ixlevel.live.models.User;

/**
 * Binding of item_link_anchor: one anchor of the link list with avatar, name and invite button.
 */
public class ItemLinkAnchorBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnInvite;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvName;
    @Nullable
    private User mUser;

    public ItemLinkAnchorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.btnInvite = root.findViewById(R.id.btn_invite);
        this.ivAvatar = root.findViewById(R.id.iv_avatar);
        this.tvName = root.findViewById(R.id.tv_name);
        setRootTag(root);
    }

    public void setUser(@Nullable User user) {
        this.mUser = user;
    }

    @Nullable
    public User getUser() {
        return mUser;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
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
    }

    @NonNull
    public static ItemLinkAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_link_anchor, root, attachToRoot);
    }

    @NonNull
    public static ItemLinkAnchorBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
