/*
 * Builds and shows a guide AlertDialog, either from a data-binding layout with a drawable id or
 * from a plain layout id, placed by gravity and optional x and y offsets. In both forms a tap on
 * the content or outside it closes the dialog, and every dismissal runs the optional
 * DialogCallback. show skips a finishing activity and posts AutoDismissTask to close the dialog
 * after 8000 ms. alertDialog and activity are shared by the build, show and dismiss paths.
 */
package com.cydezo.biz.guide.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.binding.DialogGuideBinding;

/**
 * Description : 引导相关的对话框
 */

public class GuideDialogHolder extends BaseObservable {
    public static ChangeQuickRedirect quickRedirect;

    private static final String TAG = "GuideDialog";

    /**
     * Set by whichever create method the constructor calls; show, dismiss and the click handlers
     * all act on it.
     */
    private AlertDialog alertDialog;

    private Activity activity;

    /**
     * May be null; CallbackInvoker checks it before calling.
     */
    private final DialogCallback callback;

    public GuideDialogHolder(Activity activity, int gravity, int x, int y, @DrawableRes int resId){
        this(activity, gravity, x, y, resId, null);
    }

    public GuideDialogHolder(Activity activity, int gravity, int x, int y, @DrawableRes int resId, DialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
        createBindingDialog(activity, gravity, x, y, resId);
    }

    /**
     * context must be an Activity, since it is cast for the finishing check and the auto-dismiss
     * post.
     */
    public GuideDialogHolder(Context context, int gravity, int x, int y, @LayoutRes int layoutId, DialogCallback callback) {
        this.activity = (Activity) context;
        this.callback = callback;
        createDialog(context, gravity, x, y, layoutId);
    }

    private void createDialog(Context context, int gravity, int x, int y, @LayoutRes int layoutId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(gravity), new Integer(x), new Integer(y), new Integer(layoutId)}, this, quickRedirect, false, 3306, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        View inflate = LayoutInflater.from(context).inflate(layoutId, null);
        alertDialog = new AlertDialog.Builder(context,R.style.LucyGudialog)
                .setView(inflate)
                .create();
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
            attributes.gravity = gravity;
            // A negative offset keeps the window's default; for example, x = -1 and y = 120 leave
            // x as it is and set y to 120.
            if (x >= 0) {
                attributes.x = x;
            }
            if (y >= 0) {
                attributes.y = y;
            }
        }
        alertDialog.setCanceledOnTouchOutside(true);
        // HolderDismissListener routes back to onDialogDismissed, and HolderViewClickListener
        // routes back to onViewClicked.
        alertDialog.setOnDismissListener(new HolderDismissListener(this));
        inflate.setOnClickListener(new HolderViewClickListener(this));
    }

    final void onDialogDismissed(DialogInterface dialog) {
        // Reached through the dialog's dismiss listener for every way it closes: content tap,
        // outside tap, auto-dismiss or dismiss().
        DialogCallback.CallbackInvoker.invoke(callback);
    }

    final void onViewClicked(View v) {
        alertDialog.dismiss();
    }

    private void createBindingDialog(Activity activity, int gravity, int x, int y, @DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(gravity), new Integer(x), new Integer(y), new Integer(resId)}, this, quickRedirect, false, 3307, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DialogGuideBinding dialogGuideBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_guide, null, false);
        // Hands this holder and the drawable id to the binding as its dialog and index variables.
        dialogGuideBinding.setDialog(this);
        dialogGuideBinding.setIndex(resId);

        alertDialog = new AlertDialog.Builder(activity, R.style.GuideDialog)
                .setView(dialogGuideBinding.getRoot())
                .create();
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
            attributes.gravity = gravity;
            if (x >= 0) {
                attributes.x = x;
            }
            if (y >= 0) {
                attributes.y = y;
            }
            alertDialog.getWindow().setAttributes(attributes);
        }

        alertDialog.setCanceledOnTouchOutside(true);
        // The binding path uses HolderDialogDismissListener and HolderDialogClickListener, which
        // reach onDialogDismiss and onRootClick.
        alertDialog.setOnDismissListener(new HolderDialogDismissListener(this));
        dialogGuideBinding.getRoot().setOnClickListener(new HolderDialogClickListener(this));
    }

    final void onDialogDismiss(DialogInterface dialog) {
        DialogCallback.CallbackInvoker.invoke(callback);
    }

    final void onRootClick(View v) {
        alertDialog.dismiss();
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A finishing activity gets no dialog and no pending auto-dismiss.
        if (activity.isFinishing()) return;// 页面关闭不显示dialog
        alertDialog.show();
        // Posted on the activity's decor view, so it runs on the main thread 8000 ms later even if
        // the user closed the dialog first. Dismissing a dialog that is no longer showing does
        // nothing, so the callback is not run twice.
        activity.getWindow().getDecorView().postDelayed(new AutoDismissTask(this), 8000);
    }

    final void dismissSafely() {
        // Does nothing below API 17; from API 17 on, it leaves the dialog alone once the activity
        // is finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isFinishing()) {
                return;
            }
            alertDialog.dismiss();
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @BindingAdapter("android:src")
    public static void setImageSrc(ImageView imageView, int resId) {
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(resId)}, null, quickRedirect, true, 3310, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageResource(resId);
    }

    public interface DialogCallback {
        void onCallback();

        final class CallbackInvoker {
            public static ChangeQuickRedirect quickRedirect;

            /**
             * Lets both dismiss paths call an optional callback without their own null checks.
             */
            static void invoke(DialogCallback callback) {
                if (PatchProxy.proxy(new Object[]{callback}, null, quickRedirect, true, 3316, new Class[]{DialogCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback == null) return;
                callback.onCallback();
            }
        }

    }

}
