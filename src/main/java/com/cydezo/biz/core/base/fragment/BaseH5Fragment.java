/*
 * Base fragment that logs each lifecycle step under its subclass's simple name, remembers the root
 * view once it is created, and offers helpers to run work on the main thread and to look up child
 * views; subclasses must decide how back presses are handled.
 */
package com.cydezo.biz.core.base.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import tv.fennevel.arch.BackPressHandler;

public abstract class BaseH5Fragment extends Fragment implements BackPressHandler {
    protected String tag = "";
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = this.getClass().getSimpleName();
        Logger.log(tag, (Object) "onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(tag, (Object) "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(tag, (Object) "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(tag, (Object) "onDestroy");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(tag, (Object) "onCreateView");
        // Returns the default Fragment result; a subclass that needs rootView set must override
        // this to return a view, since onViewCreated runs only for a non-null view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        Logger.log(tag, (Object) "onViewCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(tag, (Object) "onDestroyView");
    }

    /**
     * 在主线程中运行任务
     */
    public final void runOnMainThread(Runnable task) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the task is posted and runs later, after this method returns; on
            // the main thread it runs right away, synchronously.
            ThreadUtils.postOnMainHandler(task);
        } else {
            task.run();
        }
    }

    /**
     * 不使用缓存的形式获取child控件
     */
    public final <T extends View> T findView(int id) {
        // Usable only after onViewCreated has set rootView; earlier calls fail with a
        // NullPointerException.
        return rootView.findViewById(id);
    }

    @Override
    public abstract boolean handleBackPress();
}
