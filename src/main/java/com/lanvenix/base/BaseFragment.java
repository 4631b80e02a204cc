package com.lanvenix.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cydezo.core.ActivityHost;

/**
 * Base of the claw fragments: inflates {@link #getLayoutId()} and then runs, in this order,
 * readArguments (onCreate, never with null), bindViews/onViewBound, attachPresenter, initView,
 * initListeners and initData (onViewCreated). It is also the ActivityHost its presenters reach.
 */
public abstract class BaseFragment extends Fragment implements ActivityHost {

    private View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        readArguments(args != null ? args : new Bundle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        attachPresenter(savedInstanceState);
        initView(view);
        initListeners(savedInstanceState);
        initData(savedInstanceState);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void readArguments(Bundle args) {
    }

    protected void bindViews() {
        onViewBound(contentView);
    }

    protected void onViewBound(View contentView) {
    }

    protected void attachPresenter(Bundle savedInstanceState) {
    }

    protected void initView(View rootView) {
    }

    protected void initListeners(Bundle savedInstanceState) {
    }

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * The view inflated from getLayoutId, null before onCreateView.
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * The activity the fragment is attached to, null once detached.
     */
    protected Context getHostContext() {
        return getActivity();
    }

    /**
     * The manager this fragment was added with, where its sibling sheets and dialogs go.
     */
    protected FragmentManager getHostFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public android.app.FragmentManager getFragmentManager2() {
        FragmentActivity activity = getActivity();
        return activity == null ? null : activity.getFragmentManager();
    }

    @Override
    public FragmentManager getSupportFragmentManager2() {
        return getChildFragmentManager();
    }

    @Override
    public Window getWindow() {
        FragmentActivity activity = getActivity();
        return activity == null ? null : activity.getWindow();
    }

    @Override
    public boolean isDestroyed() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isDestroyed() || isRemoving();
    }

    @Override
    public Intent getIntent() {
        FragmentActivity activity = getActivity();
        return activity == null ? null : activity.getIntent();
    }
}
