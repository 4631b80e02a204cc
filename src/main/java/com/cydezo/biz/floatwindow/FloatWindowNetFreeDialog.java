/*
 * Shows a full-screen overlay with two detail lines and three buttons: cancel, ok and flow.
 * Builder.create makes the dialog and calls show at once; show caches the WindowManager and then
 * builds and adds the view. Any button, a touch outside the buttons, or a back or home key press
 * removes the window; a button first runs its own optional listener.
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

public class FloatWindowNetFreeDialog implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = FloatWindowNetFreeDialog.class.getSimpleName();

    /**
     * Obtained in show; dismiss uses it only while view is non-null, which also requires show to
     * have run.
     */
    private WindowManager windowManager;

    /**
     * Holds the added root while the window is up and null after dismiss, which keeps repeated
     * dismiss calls harmless.
     */
    private View view;

    private TextView detailsView1;
    private TextView detailsView2;
    private TextView cancelView;
    private TextView okView;
    private TextView flowView;

    public void show(Context context, Builder builder) {
        if (PatchProxy.proxy(new Object[]{
                context, builder
        }, this, changeQuickRedirect, false, 2911, new Class[]{Context.class, Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        buildView(context, builder);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2912, new Class[0], Void.TYPE).isSupported)
            return;
        if (view != null) {
            windowManager.removeView(view);
            view = null;
        }
    }

    private void buildView(Context context, final Builder builder) {
        if (PatchProxy.proxy(new Object[]{
                context, builder
        }, this, changeQuickRedirect, false, 2910, new Class[]{Context.class, Builder.class}, Void.TYPE).isSupported)
            return;
        // Full-screen size lets the window receive touches anywhere on screen. Flags of 0 keep it
        // focusable, which is needed for the key override below to see back and home. TRANSLUCENT
        // allows the layout's transparent areas to show what lies beneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                0,
                PixelFormat.TRANSLUCENT);
        // Both offsets are zero, so the window sits right at its gravity anchor.
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        params.x = 0;
        params.y = 0;

        // 拦截返回键和 Home 键，按下时关闭弹窗
        FrameLayout frameLayout = new FrameLayout(context) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                        2914, new Class[]{KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported)
                    return (Boolean) result.result;
                // The dialog closes on the key-down and consumes it; any other action or key
                // continues through the normal dispatch.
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
        // inflate with a root attaches the layout to frameLayout and returns that root, so the
        // view that is added and removed is the container that intercepts keys.
        view = layoutInflater.inflate(R.layout.biz_floatwindow_dialog_net_free, frameLayout);

        // The three TextViews are clickable and take their own touches, so this listener fires
        // only for touches on the rest of the layout.
        view.setOnTouchListener(this);
        detailsView1 = (TextView) view.findViewById(R.id.tv_details_1);
        detailsView2 = (TextView) view.findViewById(R.id.tv_details_2);
        cancelView = (TextView) view.findViewById(R.id.tv_recharge_cancle);
        okView = (TextView) view.findViewById(R.id.tv_recharge_ok);
        flowView = (TextView) view.findViewById(R.id.tv_recharge_flow);

        // Any text left unset on the Builder arrives here as null and shows as empty.
        detailsView1.setText(builder.firstDetail);
        detailsView2.setText(builder.secondDetail);
        cancelView.setText(builder.cancelText);
        okView.setText(builder.okText);
        flowView.setText(builder.flowText);

        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2915,
                        new Class[]{android.view.View.class}, Void.TYPE).isSupported)
                    return;
                // Each button handler follows the same order: run the optional caller listener
                // while the window is still attached, then dismiss.
                if (builder.cancelListener != null) builder.cancelListener.onClick(view);
                dismiss();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2916,
                        new Class[]{android.view.View.class}, Void.TYPE).isSupported)
                    return;
                if (builder.okListener != null) builder.okListener.onClick(view);
                dismiss();
            }
        });

        flowView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2917,
                        new Class[]{android.view.View.class}, Void.TYPE).isSupported)
                    return;
                // The flow button has its own listener slot, separate from ok and cancel, but it
                // closes the dialog the same way.
                if (builder.flowListener != null) builder.flowListener.onClick(view);
                dismiss();
            }
        });

        windowManager.addView(view, params);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false,
                2913, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Closes on the first touch event delivered and returns true, so no later events of that
        // gesture are handled here.
        Log.v(TAG, "onTouch...");
        dismiss();
        return true;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        CharSequence firstDetail;
        CharSequence secondDetail;
        CharSequence cancelText;
        CharSequence okText;
        CharSequence flowText;
        View.OnClickListener cancelListener;
        View.OnClickListener okListener;
        View.OnClickListener flowListener;

        /**
         * Stored until create hands it to show; no other Builder method reads it.
         */
        Context context2;

        public Builder(@NonNull final Context context) {
            context2 = context;
        }

        /**
         * 设置第一行说明
         */
        public Builder setFirstDetail(@NonNull CharSequence firstDetail) {
            this.firstDetail = firstDetail;
            return this;
        }

        /**
         * 设置第二行说明
         */
        public Builder setSecondDetail(@NonNull CharSequence secondDetail) {
            this.secondDetail = secondDetail;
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
         * 设置确认按钮文字及点击
         */
        public Builder setOkButton(@NonNull CharSequence okText, final View.OnClickListener okListener) {
            this.okText = okText;
            this.okListener = okListener;
            return this;
        }

        /**
         * 设置流量充值按钮文字及点击
         */
        public Builder setFlowButton(@NonNull CharSequence flowText, final View.OnClickListener flowListener) {
            this.flowText = flowText;
            this.flowListener = flowListener;
            return this;
        }

        /**
         * Calling create again makes a second, separate dialog; the one returned is already added
         * to the window manager.
         */
        public FloatWindowNetFreeDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2918,
                    new Class[0], FloatWindowNetFreeDialog.class);
            if (result.isSupported) {
                return (FloatWindowNetFreeDialog) result.result;
            }

            FloatWindowNetFreeDialog dialog = new FloatWindowNetFreeDialog();

            dialog.show(context2, this);

            return dialog;
        }

    }
}
