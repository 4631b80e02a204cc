/*
 * Full-screen end-of-broadcast summary popup. show(model) stores the statistics, builds the view
 * through init, fills the text fields from the model and from the current user's avatar and
 * nickname, fills the horizontal ranking list when the model has top entries, then displays the
 * popup. Both buttons log an analytics event and finish the hosting Activity, but only confirm
 * also sends the close broadcast. showForbit shows the same summary with the restart button
 * hidden.
 */
package com.dalnolia.live.tv.component;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.BasePopupWindow;
import com.sylarix.utils.DateUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.BalanceAdapter;
import com.dalnolia.live.tv.model.PlayStatisticModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.utils.TextFormatUtils;
import com.umeng.analytics.MobclickAgent;
import com.obrora.bugfixview.FullyLinearLayoutManager;

import java.util.HashMap;

/**
 * 直播结束交互弹窗
 */

public class LiveOverPopWindow extends BasePopupWindow implements View.OnClickListener {

    private SimpleDraweeView imgAvatar;
    private TextView txtNick;
    private TextView txtDetails;
    private TextView txtMoney,
            txtViewNum,
            txtCurrentTime,
            txtSeed,
            txtAddFouceNum,
            txtMonthViewTime;
    private TextView txtBtnYes;
    private TextView txtBtnRestart;
    private RecyclerView mRecycle_view;

    Context mContext;

    /**
     * Statistics from the last show call; getContentId reads this field to choose a layout, so it
     * must be set before init runs.
     */
    PlayStatisticModel mPlayStatisticModel;

    /**
     * Only stores the anchor view and the context; the views are inflated later, on each
     * show(model).
     */
    public LiveOverPopWindow(Context context, View parent) {
        mParent = parent;
        mContext = context;
    }

    @Override
    protected int getContentId() {
        // The list-less layout_play_over2 is used only when a model is set and its top list is
        // null or empty; with no model yet, or with a non-empty list, layout_play_over is used.
        return mPlayStatisticModel != null && (mPlayStatisticModel.top == null || mPlayStatisticModel.top.size() == 0) ?
                R.layout.layout_play_over2 : R.layout.layout_play_over;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    public void show(PlayStatisticModel model) {

        if(model == null){
            return;
        }
        // Set before init so that the layout choice in getContentId sees this model.
        this.mPlayStatisticModel = model;
        //设置本次直播信息数据
        init(mContext);
        // Avatar and nickname come from the logged-in user singleton, not from the model;
        // appending "" turns each value into text.
        FrescoUtils.displayAvatar(imgAvatar, UserInfoModel.getInstanse().avatar + "");
        txtCurrentTime.setText(DateUtils.secToTime(model.length) + "");
        txtMonthViewTime.setText(DateUtils.secToTime(model.month_length) + "");
        txtDetails.setText(model.msg + "");
        txtNick.setText(UserInfoModel.getInstanse().nick + "");
        txtViewNum.setText(TextFormatUtils.textToZHWFormat(model.view + ""));
        txtSeed.setText(model.seed + "");
        txtMoney.setText(model.coin + "");
        txtAddFouceNum.setText(model.follow + "");
        // This is the same condition that selected the layout with the list, so the adapter is
        // attached only when there are entries to show.
        if (mPlayStatisticModel.top != null && mPlayStatisticModel.top.size() > 0) {
            mRecycle_view.setAdapter(new BalanceAdapter(model.top));
        }
        show();
    }

    public void showForbit(PlayStatisticModel model) {
        // Must run first, because show(model) creates the views that the next line hides; the user
        // can then only confirm.
        show(model);
        txtBtnRestart.setVisibility(View.GONE);
    }

    @Override
    protected int getAnimStypeId() {
        return R.style.anim_popup_dir;
    }

    @Override
    protected void initView(View view) {
        imgAvatar = (SimpleDraweeView) view.findViewById(R.id.img_avatar);
        txtNick = (TextView) view.findViewById(R.id.txt_nick);
        txtDetails = (TextView) view.findViewById(R.id.txt_details);
        txtMoney = (TextView) view.findViewById(R.id.txt_money);
        txtViewNum = (TextView) view.findViewById(R.id.txt_view_num);
        txtCurrentTime = (TextView) view.findViewById(R.id.txt_current_time);
        txtSeed = (TextView) view.findViewById(R.id.txt_seed);
        txtAddFouceNum = (TextView) view.findViewById(R.id.txt_add_fouce_num);
        txtMonthViewTime = (TextView) view.findViewById(R.id.txt_month_time);
        txtBtnYes = (TextView) view.findViewById(R.id.txt_btn_yes);
        txtBtnRestart = (TextView) view.findViewById(R.id.txt_btn_restart);
        mRecycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
        // Ranking entries are laid out in one horizontal row.
        mRecycle_view.setLayoutManager(new FullyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        txtBtnYes.setOnClickListener(this);
        txtBtnRestart.setOnClickListener(this);
        // The window spans the full width and sizes its height to the content; the soft keyboard
        // resizes the window rather than covering it.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_btn_yes:
                // Both buttons report the same event id and are told apart only by the value
                // stored under the 直播结束 key.
                HashMap<String, String> confirmMap = new HashMap<>();
                confirmMap.put("直播结束", "点击确认");
                MobclickAgent.onEvent(getContext(), "11_live_statement", confirmMap);
                // Confirm logs the event, broadcasts the close action, dismisses the popup, then
                // finishes the host. The
                // popup's context is cast to Activity, so the popup must be shown from an
                // Activity.
                sendBroadCastFilter("BROARD_CLOSE_SETTING");
                dismiss();
                ((Activity) getContent().getContext()).finish();
                break;
            // Unlike confirm, restart sends no close broadcast.
            case R.id.txt_btn_restart:
                HashMap<String, String> againMap = new HashMap<>();
                againMap.put("直播结束", "点击再次开播");
                MobclickAgent.onEvent(getContext(), "11_live_statement", againMap);
                // Restart dismisses the popup before finishing the host, as the confirm path does.
                dismiss();
                ((Activity) getContent().getContext()).finish();
                break;
        }
    }
}
