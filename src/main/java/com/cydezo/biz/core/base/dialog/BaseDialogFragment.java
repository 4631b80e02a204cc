/*
 * Base for dialog fragments that restyles the dialog window on every start, using overridable
 * hooks for gravity, size, background and animation. The defaults give a full-width bottom sheet
 * with a white background and no dim. Rx tasks registered through add share one
 * CompositeDisposable, which is cleared when the view is destroyed. runOnUiThread runs work on the
 * main thread.
 */
package com.cydezo.biz.core.base.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cydezo.biz.core.R;
import com.cydezo.lib.util.ThreadUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Deprecated
public class BaseDialogFragment extends AppCompatDialogFragment {
    protected final String TAG = getClass().getSimpleName();
    protected CompositeDisposable mDisposable;

    public BaseDialogFragment() {
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, so the window settings are applied here and
        // not at construction.
        settingWindow();
    }

    public void settingWindow() {
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(getBackgroundDrawable());
        window.setWindowAnimations(getWindowAnimationId());
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero removes the dimming behind the dialog.
        params.dimAmount = 0f;
        params.width = getLayoutParamsWidth();
        params.height = getLayoutParamsHeight();
        params.gravity = getLayoutGravity();
        window.setAttributes(params);
    }

    public int getLayoutGravity() {
        return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    public int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public final Window getWindow() {
        return getDialog().getWindow();
    }

    public Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.WHITE);
    }

    /**
     * dialog animation
     */
    public int getWindowAnimationId() {
        return R.style.BottomToTopAnim;
    }


    /**
     * 登记一个任务，dialog销毁时一并取消。
     */
    public void add(Disposable disposable) {
        mDisposable.add(disposable);
    }

    /**
     * dialog销毁时取消所有任务。
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the registered tasks but keeps the container usable, so tasks added after
        // the view is recreated are still tracked.
        mDisposable.clear();
    }

    public final void runOnUiThread(Runnable r) {
        // Off the main thread the runnable is posted and runs later; on the main thread it runs at
        // once, synchronously.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postOnMainHandler(r);
        } else {
            r.run();
        }
    }
}
