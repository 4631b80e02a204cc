/*
 * Base fragment that logs each lifecycle callback under the concrete class's simple name. It keeps
 * the view handed to onViewCreated for id lookups through findViewById2. It also offers a helper
 * that runs a Runnable on the main thread.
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

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    protected String tag = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, tag is the empty string.
        tag = getClass().getSimpleName();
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
        // This delegates to Fragment's default, so a subclass that needs a view must override it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 缓存View的包装布局
     */
    protected View rootView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is only set here, so findViewById2 throws NullPointerException if called before
        // onViewCreated. After onDestroyView it still refers to the old view.
        this.rootView = view;
        Logger.log(tag, (Object) "onViewCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(tag, (Object) "onDestroyView");
    }

    /**
     * exec runnable on UI thread
     */
    public final void runOnMainThread(Runnable runnable) {
        // A thread with no Looper gets null here, which differs from the main looper, so the
        // runnable is posted. On the main thread it runs synchronously before this returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postOnMainHandler(runnable);
        } else {
            runnable.run();
        }
    }

    public final <T extends View> T findViewById2(int id) {
        return rootView.findViewById(id);
    }
}
