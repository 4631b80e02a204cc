/*
 * Pop-up that prompts for a noble membership purchase and routes the user to the matching page.
 * updateView must be called before the user can act: it stores the type and amount, picks the
 * image, button label and colour from them, and fires an exposure event whose callback stamps the
 * room URL through the two build methods. onClick then dispatches on the button label set there,
 * logs a click event, and navigates with ARouter either to the noble web page or to the
 * /awesome/open/noble route.
 */
package com.cydezo.biz.sendpanel.noble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.live.R;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.util.ServiceUtils;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Dialog that guides the user to open, upgrade or renew a noble membership.
 */
public class NobleGuideDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "a";
    /**
     * Type codes passed to updateView. They select the image and label branch there and, in
     * onClick, the gear value and the click event id.
     */
    public static final int TYPE_TRUMPET = 1;
    public static final int TYPE_GUIZU = 2;
    public static final int TYPE_TRUMPET_RENEW = 3;
    public static final int TYPE_TRUMPET_UPGRADE = 4;
    private ImageView closeButton;
    private ImageView imageContent;
    private Button actionButton;
    private int amount;
    private String roomId;
    private String anchorName;
    private String anchorNo;
    private Context context;
    private int nobleType;

    /**
     * Uses a transparent dialog style and a scale animation. The view is inflated immediately, so
     * updateView can be called right after construction.
     */
    public NobleGuideDialog(Context context, String roomId, String anchorName, String anchorNo) {
        super(context, R.style.transparent_bg_dialog);
        this.roomId = roomId;
        this.anchorName = anchorName;
        this.anchorNo = anchorNo;
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        setContentView(View.inflate(context, R.layout.biz_sendpanel_dialog_noble_guide, null));
        closeButton = (ImageView) findViewById(R.id.iv_close);
        imageContent = (ImageView) findViewById(R.id.iv_content);
        actionButton = (Button) findViewById(R.id.btn_do);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * Chooses the image, label and button colour from the type, the amount and the expried flag.
     * For TYPE_TRUMPET, an amount of 150 with expried 2 shows the open label, while 150 with any
     * other flag shows the upgrade label.
     */
    public void updateView(int nobleType, int amount, int expried) {
        this.amount = amount;
        // The button background must be a GradientDrawable for the colour changes below.
        GradientDrawable drawable = (GradientDrawable) actionButton.getBackground();
        this.nobleType = nobleType;
        if (nobleType == TYPE_TRUMPET) {
            // Each type logs its exposure event here, so calling updateView twice logs the event
            // twice.
            registerShoutLogListener();
            if (amount == 0) {
                imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_1);
                actionButton.setText("开通贵族");
                drawable.setColor(Color.parseColor("#4F77F8"));
            } else if (amount < 200) {
                if (expried == 2) {
                    imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_1);
                    actionButton.setText("开通贵族");
                    drawable.setColor(Color.parseColor("#4F77F8"));
                } else {
                    imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_1);
                    actionButton.setText("升级贵族");
                    drawable.setColor(Color.parseColor("#4F77F8"));
                }
            } else {
                // At 200 and above, only expried 1 or 2 change the view; any other value leaves
                // the previous image, label and colour in place.
                if (expried == 1) {
                    imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_1);
                    actionButton.setText("续费贵族");
                    drawable.setColor(Color.parseColor("#4F77F8"));
                } else if (expried == 2) {
                    imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_1);
                    actionButton.setText("开通贵族");
                    drawable.setColor(Color.parseColor("#4F77F8"));
                }
            }
        } else if (nobleType == TYPE_GUIZU) {
            registerDanmuLogListener();
            if (amount == 0) {
                imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_guizu_1);
                actionButton.setText("开通贵族");
                drawable.setColor(Color.parseColor("#776DB8"));
            } else if (amount < 300) {
                imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_guizu_1);
                actionButton.setText("升级贵族");
                drawable.setColor(Color.parseColor("#776DB8"));
            } else {
                if (expried == 1) {
                    imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_guizu_1);
                    actionButton.setText("续费贵族");
                    drawable.setColor(Color.parseColor("#776DB8"));
                } else if (expried == 2) {
                    imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_guizu_1);
                    actionButton.setText("开通贵族");
                    drawable.setColor(Color.parseColor("#776DB8"));
                }
            }
        } else if (nobleType == TYPE_TRUMPET_RENEW) {
            registerShoutLogListener();
            imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_3);
            actionButton.setText("续费贵族");
        } else if (nobleType == TYPE_TRUMPET_UPGRADE) {
            registerShoutLogListener();
            // 500 is the cut-off: below it the label is upgrade, otherwise renew.
            if (amount < 500) {
                imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_2);
                actionButton.setText("升级贵族");
                drawable.setColor(Color.parseColor("#4F77F8"));
            } else if (amount >= 500) {
                imageContent.setImageResource(R.drawable.biz_sendpanel_img_popover_trumpet_3);
                actionButton.setText("续费贵族");
                drawable.setColor(Color.parseColor("#4F77F8"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_do) {
            // Dismisses first, then fills in an empty room id from ServiceUtils so that the URLs
            // and the anchor id below have a value.
            dismiss();
            if (TextUtils.isEmpty(roomId)) {
                roomId = ServiceUtils.getAppInfo(getContext());
            }
            // Gear passed to the web page: 200, 300 or 500 depending on the type; it stays null
            // for TYPE_TRUMPET_RENEW.
            String gearType = null;
            if (nobleType == TYPE_TRUMPET) {
                gearType = "200";
            } else if (nobleType == TYPE_GUIZU) {
                gearType = "300";
            } else if (nobleType == TYPE_TRUMPET_UPGRADE) {
                gearType = "500";
            }
            // 3933 for the danmu type, 3931 for every other type.
            int logId = nobleType == TYPE_GUIZU ? 3933 : 3931;
            AnalyticsClient.getInstance().trackEvent(logId);
            // Routing depends on the exact label chosen in updateView, so the strings in both
            // places must stay identical. Open and upgrade lead to the same web page; renew goes
            // to the open-noble route with the amount preselected. If no label matches, the click
            // only dismisses and logs.
            if (TextUtils.equals(actionButton.getText().toString().trim(), "开通贵族")) {
                ARouter.getInstance().build("/h5/common/webview").withString("title", "全民贵族").withString("web", UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, roomId, anchorName, anchorNo, gearType)).withBoolean("noble_h5_right_btn", true).withBoolean("shareable", false).navigation();
            } else if (TextUtils.equals(actionButton.getText().toString().trim(), "续费贵族")) {
                int anchorId = 0;
                try {
                    anchorId = Integer.parseInt(roomId);
                } catch (Exception e) {
                    // a non-numeric room id leaves the anchor id at 0
                }
                ARouter.getInstance().build("/awesome/open/noble")
                        .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                        .withInt("OpenNobleActivity:noble_select", amount)
                        .withInt("OpenNobleActivity:noble_anchor_uid", anchorId)
                        .withString("OpenNobleActivity:noble_anchor_no", anchorNo)
                        .withString("OpenNobleActivity:noble_anchor_name", anchorName)
                        .navigation();
            } else if (TextUtils.equals(actionButton.getText().toString().trim(), "升级贵族")) {
                ARouter.getInstance().build("/h5/common/webview").withString("title", "全民贵族").withString("web", UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, roomId, anchorName, anchorNo, gearType)).withBoolean("noble_h5_right_btn", true).withBoolean("shareable", false).navigation();
            }
        } else if (i == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Fires event 3932 with a callback that later calls buildDanmuLog.
     */
    private void registerDanmuLogListener() {
        AnalyticsClient.getInstance().trackEvent(3932, new DanmuPermissionLogListener(this));
    }

    /**
     * Reads roomId when the callback runs, not when the event was registered.
     */
    final LogEventModel buildDanmuLog(LogEventModel logEvent) {
        logEvent.url = "Android::streaming.example/room/" + roomId + "?mdCarrierType=window&mdCarrierName=贵族弹幕权限弹窗";
        return logEvent;
    }

    /**
     * Same as the danmu case, but for the trumpet types, with event 3930 and buildShoutLog.
     */
    private void registerShoutLogListener() {
        AnalyticsClient.getInstance().trackEvent(3930, new ShoutPermissionLogListener(this));
    }

    /**
     * Same URL shape as buildDanmuLog, differing only in the carrier name for the trumpet pop-up.
     */
    final LogEventModel buildShoutLog(LogEventModel logEvent) {
        logEvent.url = "Android::streaming.example/room/" + roomId + "?mdCarrierType=window&mdCarrierName=喇叭权限弹窗";
        return logEvent;
    }
}
