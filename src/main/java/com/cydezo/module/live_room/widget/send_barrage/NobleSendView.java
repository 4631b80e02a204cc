/*
 * Panel in the noble send area that offers one action button, whose label comes from the user's
 * cached noble weight and status. Construction inflates one of three layouts chosen by the
 * full-screen and recreation flags, then sets the label once. A click reads the label back to pick
 * the route: the 开通贵族 and 升级贵族 labels open a web page built from the anchor's uid, nickname and
 * number, and 续费贵族 opens a native route with those values. setRoomInfo and setAnchorUid need to be
 * called before a click; otherwise those values are sent as empty strings, null or 0.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module_live_room.R;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.analytics.AnalyticsClient;

/**
 * 贵族空界面
 */
public class NobleSendView extends FrameLayout implements View.OnClickListener {

    private TextView openNobleButton;
    private String anchorUid;
    private boolean fullScreen;
    private NewRoomInfoModel roomInfo;

    public NobleSendView(Context context) {
        super(context);
        // In layout preview the view stays empty, skipping inflation and the user cache lookup.
        if (isInEditMode()) {
            return;
        }
        this.initLayout(false, false);
    }

    public NobleSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        // Both flags default to false when the attributes are absent.
        initLayout(array.getBoolean(R.styleable.SendView_full_screen, false), array.getBoolean(R.styleable.SendView_is_recreation, false));
        array.recycle();
    }

    public NobleSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        initLayout(array.getBoolean(R.styleable.SendView_full_screen, false), array.getBoolean(R.styleable.SendView_is_recreation, false));
        array.recycle();
    }

    private void initLayout(boolean fullScreen, boolean is_recreation) {
        final int layout;
        // Full screen wins over recreation when both flags are set.
        if (fullScreen) {
            layout = R.layout.module_live_room_layout_noble_no_noble_land;
        } else if (is_recreation) {
            layout = R.layout.module_live_room_layout_noble_no_noble_recreation;
        } else {
            layout = R.layout.module_live_room_layout_noble_no_noble;
        }
        View view = LayoutInflater.from(getContext()).inflate(layout, this);
        openNobleButton = (TextView) view.findViewById(R.id.noble_open_noble);
        openNobleButton.setOnClickListener(this);
        TextView tvSendLabel = view.findViewById(R.id.tv_noble_send_label);
        this.fullScreen = fullScreen;
        if (this.fullScreen) {
            tvSendLabel.setPadding(DensityUtilsAliases.dpToPx(81.0F), 0, 0, 0);
        } else {
            tvSendLabel.setPadding(DensityUtilsAliases.dpToPx(16.0F), 0, 0, 0);
        }
        // The label is set only here, so later noble changes show only after the view is built
        // again.
        updateButtonText();
        view.setOnTouchListener(TouchBlockListener.INSTANCE);
    }

    public void setRoomInfo(final NewRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    private void updateButtonText() {
        int nobleWeight = UserInfoCache.getNobleWeight();
        int status = UserInfoCache.getNoble().status;
        // Weight 0 gives 开通贵族. Below 300, status 2 gives 开通贵族 and any other status gives 升级贵族.
        // From 300 up, status 1 gives 续费贵族, status 2 gives 开通贵族, and any other status leaves the
        // layout's own text.
        if (nobleWeight == 0) {
            openNobleButton.setText("开通贵族");
        } else if (nobleWeight < 300) {
            if (status == 2) {
                openNobleButton.setText("开通贵族");
            } else {
                openNobleButton.setText("升级贵族");
            }
        } else {
            if (status == 1) {
                openNobleButton.setText("续费贵族");
            } else if (status == 2) {
                openNobleButton.setText("开通贵族");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.noble_open_noble) {
            onNobleButtonClick();
        }
    }

    private void onNobleButtonClick() {
        // The event id depends only on the full-screen mode.
        AnalyticsClient.getInstance().trackEvent(fullScreen ? 4350 : 4340);
        String anchorNo = "";
        String anchorNickName = "";
        if (roomInfo != null) {
            anchorNickName = roomInfo.user.nickname;
            // The number becomes a string by concatenation; without room info, both anchor fields
            // stay empty strings.
            anchorNo = "" + roomInfo.user.no;
        }
        // Dispatch compares the trimmed label with the same literals updateButtonText writes, so
        // changing one without the other makes clicks do nothing; any other label also does
        // nothing.
        if (TextUtils.equals(openNobleButton.getText().toString().trim(), "开通贵族")) {
            openNobleWebView(anchorNickName, anchorNo);
        } else if (TextUtils.equals(openNobleButton.getText().toString().trim(), "续费贵族")) {
            int anchorUid;
            try {
                // A null or non-numeric uid becomes 0, because the parse exception is caught.
                anchorUid = Integer.parseInt(this.anchorUid);
            } catch (Exception e) {
                anchorUid = 0;
            }
            // Renewal opens a native page, passing the current noble weight as the preselection
            // plus the anchor uid, number and nickname.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/awesome/open/noble")
                    .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                    .withInt("OpenNobleActivity:noble_select", UserInfoCache.getNobleWeight())
                    .withInt("OpenNobleActivity:noble_anchor_uid", anchorUid)
                    .withString("OpenNobleActivity:noble_anchor_no", anchorNo)
                    .withString("OpenNobleActivity:noble_anchor_name", anchorNickName)
                    .navigation();
        } else if (TextUtils.equals(openNobleButton.getText().toString().trim(), "升级贵族")) {
            openNobleWebView(anchorNickName, anchorNo);
        }
    }

    private void openNobleWebView(String anchorNickName, String anchorNo) {
        // The open and upgrade labels both land here; the raw anchorUid string, nickname and
        // number go into the noble description URL.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview").withString("title", "全民贵族")
                .withString("web", UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, anchorUid, anchorNickName, anchorNo, "300"))
                .withBoolean("noble_h5_right_btn", true)
                .navigation();
    }

    // Swallows every touch so it does not reach the views below
    static final boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
