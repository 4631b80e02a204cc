package com.cydezo.module.stream.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.stream.R;

/**
 * Binding of fragment_link_anchor_list: a title bar over the list of anchors to link with.
 */
public class FragmentLinkAnchorListBinding extends ViewDataBinding {
    @NonNull
    public final TopBar titleBar;
    @NonNull
    public final LRecyclerView recyclerView;

    public FragmentLinkAnchorListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleBar = root.findViewById(R.id.title_bar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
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
    public static FragmentLinkAnchorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_link_anchor_list, root, attachToRoot);
    }

    @NonNull
    public static FragmentLinkAnchorListBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
