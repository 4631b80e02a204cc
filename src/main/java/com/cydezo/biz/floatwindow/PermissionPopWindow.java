/*
 * Popup that asks the user to turn on the float window permission, full width and shown just above
 * an anchor view. The open button dismisses it and asks FloatWindowPermissionUtils for the
 * permission. On grant, three FloatWindowHelper flags turn on and the in-app window shows; on
 * denial they turn off and a toast points to settings. The close button only dismisses. Every
 * dismiss, from either button or anywhere else, tracks event 3157 with the leave event id.
 */
package com.cydezo.biz.floatwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.lib.floatwindow.R;
import com.cydezo.lib.util.ToastUtils;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class PermissionPopWindow extends PopupWindow {

    private Context context;
    private TextView openButton;
    private FrameLayout closedButton;

    public PermissionPopWindow(Context context) {
        this.context = context;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup takes focus and ignores outside touches; the transparent background leaves the
        // look to the content layout, and with clipping off the popup may extend past the screen
        // edges.
        setFocusable(true);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setAnimationStyle(R.style.popUpwindow);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        //内容布局
        setContentView(createContentView());
    }

    private View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.biz_floatwindow_popwindow_permission, null);
        openButton = view.findViewById(R.id.tv_open);
        closedButton = view.findViewById(R.id.fl_closed);

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so event 3157 is logged before the permission request
                // starts.
                dismiss();
                FloatWindowPermissionUtils.requestPermission(context, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        FloatWindowHelper.setLiveBar(true);
                        FloatWindowHelper.setFloatWindow(true);
                        FloatWindowHelper.setFloatWindowPermission(true);
                        FloatWindowManager.getInstance().showInAppWindow();

                        AnalyticsClient.getInstance().trackEvent(3158);
                    }

                    @Override
                    public void onDenied() {
                        FloatWindowHelper.setLiveBar(false);
                        FloatWindowHelper.setFloatWindow(false);
                        FloatWindowHelper.setFloatWindowPermission(false);
                        ToastUtils.show("获取权限失败，请去设置页面中开启悬浮窗权限");
                    }

                    @Override
                    public void onClick() {

                    }
                });

            }
        });
        closedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This order logs 3157 from dismiss, then 3159.
                dismiss();
                AnalyticsClient.getInstance().trackEvent(3159);
            }
        });

        return view;
    }

    public int getContentHeight() {
        // Measuring with UNSPECIFIED specs gives the content's natural height, available even
        // before the popup has been shown.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredHeight();
    }


    /**
     * dismiss passes this to trackEvent; it sets the model's eventId to the leave id.
     */
    static final LogEventModel leaveEvent(LogEventModel model) {
        model.eventId = "windowleave";
        return model;
    }

    public void showAbove(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Puts the popup's top one content height above the anchor's top, so its bottom meets the
        // anchor. Example: an anchor at y 1500 with content 300 tall shows the popup at y 1200.
        showAtLocation(anchor, Gravity.TOP, location[0], location[1] - getContentHeight());

    }

    @Override
    public void dismiss() {
        super.dismiss();
        AnalyticsClient.getInstance().trackEvent(3157, PermissionPopWindow::leaveEvent);
    }

}
