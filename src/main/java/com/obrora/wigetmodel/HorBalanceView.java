/*
 * Builds the end-of-broadcast summary screen for a landscape stream. It inflates a layout, fills
 * it from a LiveCloseInfo plus the cached user avatar and nickname, and wires two buttons. The
 * constructors inflate nothing; setModel or setFobidModel must be called first, and each call
 * inflates and adds a fresh content view. Both buttons release the push stream view and finish the
 * activity when the context is a HorPushStreamActivity; the confirm button first sends a
 * close-setting broadcast.
 */
package com.obrora.wigetmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.ui.activity.HorPushStreamActivity;
import com.dalnolia.live.tv.ui.widgets.ReceiveBroadFrameLayout;
import com.dalnolia.live.tv.ui.widgets.bugfixview.FullyLinearLayoutManager;
import com.cydezo.lib.util.NumberFormatUtil;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.LiveCloseInfo;
import com.cydezo.lib.image.ImageUrls;

/**
 * 类说明：横屏直播结束成就View
 */
public class HorBalanceView extends ReceiveBroadFrameLayout implements View.OnClickListener {

    private RecyclerView recyclerView;

    private SimpleDraweeView headImage;
    private TextView nickView, detailsView, moneyView, viewNumView,
            currentTimeView, seedView, addFocusNumView, monthTimeView, yesButton, restartButton;
    private View contentView;
    /**
     * Data for the summary; it must be non-null before initView, because bindViews reads its
     * fields directly.
     */
    private LiveCloseInfo closeInfo;

    public HorBalanceView(Context context) {
        super(context);
    }

    public HorBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HorBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Must be called before any view field is used, since those fields are assigned only in
     * bindViews.
     */
    public void setModel(LiveCloseInfo closeInfo) {
        this.closeInfo = closeInfo;
        initView();
    }

    /**
     * Calls setModel first because restartButton is assigned only during inflation; the result is
     * the same summary without the restart button.
     */
    public void setFobidModel(LiveCloseInfo closeInfo) {
        setModel(closeInfo);
        restartButton.setVisibility(GONE);
    }

    public void initView() {
        // Inflated without a parent and added afterwards, so bindViews can look up children in
        // contentView before it joins this layout.
        contentView = View.inflate(getContext(), R.layout.layout_play_over2, null);
        bindViews();
        addView(contentView);
    }

    public void bindViews() {

        headImage = (SimpleDraweeView) contentView.findViewById(R.id.img_avatar);
        nickView = (TextView) contentView.findViewById(R.id.txt_nick);
        detailsView = (TextView) contentView.findViewById(R.id.txt_details);
        moneyView = (TextView) contentView.findViewById(R.id.txt_money);
        viewNumView = (TextView) contentView.findViewById(R.id.txt_view_num);
        currentTimeView = (TextView) contentView.findViewById(R.id.txt_current_time);
        seedView = (TextView) contentView.findViewById(R.id.txt_seed);
        addFocusNumView = (TextView) contentView.findViewById(R.id.txt_add_fouce_num);
        monthTimeView = (TextView) contentView.findViewById(R.id.txt_month_time);
        yesButton = (TextView) contentView.findViewById(R.id.txt_btn_yes);
        restartButton = (TextView) contentView.findViewById(R.id.txt_btn_restart);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        yesButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);

        // The avatar and nickname come from UserInfoCache, the current user, not from closeInfo.
        ImageLoader.loadImage(headImage, ImageUrls.getAvatarUrl(UserInfoCache.getPortrait()));
        currentTimeView.setText(closeInfo.liveTime + "");
        monthTimeView.setText(closeInfo.monthLiveTime + "");
        detailsView.setText(closeInfo.msg + "");
        nickView.setText(UserInfoCache.getNickname() + "");
        // views is turned into text first and then passed to formatCount for display.
        viewNumView.setText(NumberFormatUtil.formatCount(closeInfo.views + ""));
        // Division happens before concatenation: an integer incFight of 4250 displays as "42".
        seedView.setText(closeInfo.incFight / 100 + "");
        moneyView.setText(closeInfo.income + "");
        addFocusNumView.setText(closeInfo.incFans + "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_btn_yes:
                //广播->直播关闭
                BroadcastSender.sendAction("BROARD_CLOSE_SETTING");
                if (getContext() instanceof HorPushStreamActivity) {
                    HorPushStreamActivity activity = (HorPushStreamActivity) getContext();
                    // getPushStreamView may return null, so release runs only when a view exists,
                    // before the activity finishes.
                    if (activity.getPushStreamView() != null) {
                        activity.getPushStreamView().release();
                    }
                    activity.finish();
                }
                break;
            // Same teardown as the confirm button, without the close-setting broadcast.
            case R.id.txt_btn_restart:
                if (getContext() instanceof HorPushStreamActivity) {
                    HorPushStreamActivity activity = (HorPushStreamActivity) getContext();
                    if (activity.getPushStreamView() != null) {
                        activity.getPushStreamView().release();
                    }
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }


}
