/*
 * Shows a full-screen two-button confirmation as an overlay window, built from a Builder's texts
 * and click listeners. Builder.create makes the dialog and calls show at once; show caches the
 * WindowManager and then builds and adds the view in one step, and dismiss removes it. Any touch
 * that reaches the root, a back or home key press, or either button closes the dialog; a button
 * runs its optional listener first.
 */
package com.cydezo.biz.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.floatwindow.R;

public class FloatWindowCloseDialog implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = FloatWindowCloseDialog.class.getSimpleName();

    /**
     * Set in show and read by dismiss; dismiss touches it only while view is non-null, which also
     * requires show to have run.
     */
    private WindowManager windowManager;

    /**
     * Non-null exactly while the window is added; dismiss clears it, so a second dismiss does
     * nothing.
     */
    private View view;

    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;
    private TextView cancelView;

    public void show(Context context, Builder builder) {
        if (PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 2785,
                new Class[]{Context.class, Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        buildView(context, builder);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2786, new Class[0], Void.TYPE).isSupported)
            return;
        if (view != null) {
            windowManager.removeView(view);
            view = null;
        }
    }

    private void buildView(Context context, final Builder builder) {
        if (PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 2784,
                new Class[]{Context.class, Builder.class}, Void.TYPE).isSupported)
            return;
        // MATCH_PARENT in both directions makes the window cover the screen and catch every touch.
        // Flags of 0 leave it focusable, which lets key events reach the dispatchKeyEvent override
        // below.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                0,
                PixelFormat.TRANSLUCENT);
        // x and y are offsets from the gravity anchor, and both are kept at zero.
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        params.x = 0;
        params.y = 0;

        // 拦截返回键和 Home 键，按下时关闭弹窗
        FrameLayout frameLayout = new FrameLayout(context) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2788,
                        new Class[]{KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported)
                    return (Boolean) result.result;
                // Only the key-down event closes the dialog; all other events, and all other keys,
                // go to the normal dispatch.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                        Log.v(TAG, "BACK Button Pressed");
                        dismiss();
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        };

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to frameLayout and returns frameLayout
        // itself, so view is the key-intercepting container that gets added and later removed.
        view = layoutInflater.inflate(R.layout.biz_floatwindow_dialog_close, frameLayout);

        // The buttons are clickable and consume their own touches, so only touches the children
        // leave unconsumed reach onTouch and close the dialog.
        view.setOnTouchListener(this);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        cancelView = (TextView) view.findViewById(R.id.tv_no);
        confirmView = (TextView) view.findViewById(R.id.tv_yes);

        // A text the Builder never set is null here, and TextView shows null as empty.
        titleView.setText(builder.title);
        messageView.setText(builder.message);
        cancelView.setText(builder.cancelText);
        confirmView.setText(builder.confirmText);

        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2789,
                        new Class[]{android.view.View.class}, Void.TYPE).isSupported)
                    return;
                // The caller's listener runs before dismiss, so the dialog is still on screen
                // during the callback.
                if (builder.cancelListener != null) builder.cancelListener.onClick(view);
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2790,
                        new Class[]{android.view.View.class}, Void.TYPE).isSupported)
                    return;
                if (builder.confirmListener != null) builder.confirmListener.onClick(view);
                dismiss();
            }
        });

        windowManager.addView(view, params);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 2787,
                new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Dismisses on the first event it receives, normally ACTION_DOWN, and returns true to
        // consume it.
        Log.v(TAG, "onTouch...");
        dismiss();
        return true;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        CharSequence title;
        CharSequence message;
        CharSequence confirmText;
        CharSequence cancelText;
        View.OnClickListener confirmListener;
        View.OnClickListener cancelListener;

        /**
         * Kept only to pass to show in create.
         */
        Context context2;

        public Builder(@NonNull final Context context) {
            context2 = context;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * 设置主体内容
         */
        public Builder setMessage(@NonNull CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 设置确认按钮文字及点击
         */
        public Builder setConfirmButton(@NonNull CharSequence confirmText, final View.OnClickListener confirmListener) {
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * 设置取消按钮文字及点击
         */
        public Builder setCancelButton(@NonNull CharSequence cancelText,
                                       final View.OnClickListener cancelListener) {
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Each call makes and shows a new dialog, so the returned instance is already on screen.
         */
        public FloatWindowCloseDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2791,
                    new Class[0], FloatWindowCloseDialog.class);
            if (result.isSupported) {
                return (FloatWindowCloseDialog) result.result;
            }

            FloatWindowCloseDialog dialog = new FloatWindowCloseDialog();

            dialog.show(context2, this);

            return dialog;
        }

    }
}
