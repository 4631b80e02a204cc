package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.module.stream.R;

/**
 * Binding of dialog_lianmai_applicants: the viewers and the anchors asking to link, each a titled
 * horizontal list, a loading view shown instead of the lists, and the link action button.
 */
public class DialogLianmaiApplicantsBinding extends ViewDataBinding {

    /** One titled list of applicants. */
    public static class ApplicantList {
        private final View root;
        @NonNull
        public final RecyclerView rvUsers;
        @NonNull
        public final TextView tvTitle;

        ApplicantList(View root) {
            this.root = root;
            this.rvUsers = root.findViewById(R.id.rv_users);
            this.tvTitle = root.findViewById(R.id.tv_title);
        }

        @NonNull
        public View getRoot() {
            return root;
        }
    }

    @NonNull
    public final ApplicantList anchorLayout;
    @NonNull
    public final ApplicantList viewerLayout;
    @NonNull
    public final View contentLayout;
    @NonNull
    public final View loadingView;
    @NonNull
    public final ImageView ivLinkAction;

    public DialogLianmaiApplicantsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.anchorLayout = new ApplicantList(root.findViewById(R.id.anchor_layout));
        this.viewerLayout = new ApplicantList(root.findViewById(R.id.viewer_layout));
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.ivLinkAction = root.findViewById(R.id.iv_link_action);
        setRootTag(root);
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
    public static DialogLianmaiApplicantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_lianmai_applicants, root, attachToRoot);
    }
}
