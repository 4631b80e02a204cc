/*
 * An end-of-live summary panel: initReceiver shows a status message plus the current user's avatar
 * and nickname, and two buttons log analytics events and broadcast close actions. onReceive caches
 * a DanmuModel from the BROAD_DANMU_MODEL broadcast. If that model reports a stop when
 * initReceiver later runs, its text replaces the model's message and the cancel button stops
 * responding. The cached model only matters if it arrives before initReceiver.
 */
package com.obrora;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BalanceView extends BalanceFrameLayout implements View.OnClickListener {
    private TextView mBalance_cancel;
    private TextView ver_msg;
    private SimpleDraweeView imgAvatar;
    private TextView ver_name;
    private DanmuModel model;
    public BalanceView(Context context) {
        super(context);
        initView(context);
    }

    public BalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View mBalance = View.inflate(context, R.layout.layout_balance_back, null);
        LinearLayout ll_balance = (LinearLayout) mBalance.findViewById(R.id.ll_balance);
        // The container also routes taps here, but its id matches no case in onClick, so those
        // taps are consumed without action.
        ll_balance.setOnClickListener(this);
        TextView mBalance_confirm = (TextView) mBalance.findViewById(R.id.balance_confirm);
        mBalance_cancel = (TextView) mBalance.findViewById(R.id.balance_cancel);
        ver_msg = (TextView) mBalance.findViewById(R.id.ver_msg);
        imgAvatar = (SimpleDraweeView) mBalance.findViewById(R.id.img_avatar);
        ver_name = (TextView) mBalance.findViewById(R.id.ver_name);
        mBalance_confirm.setOnClickListener(this);
        mBalance_cancel.setOnClickListener(this);
        addView(mBalance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm closes both the dialog and the settings screen through two broadcasts;
            // cancel below sends only the dialog close.
            case R.id.balance_confirm:
                // 直接关闭
                HashMap<String, String> mHashMap = new HashMap<>();
                mHashMap.put("直播结束", "点击确认");
                MobclickAgent.onEvent(getContext(), "11_live_statement", mHashMap);
                LoggerManager.onClick("live_end", "rebroadcast");
                BroadcastHelper.sendAction("BROARD_CLOSE_DIALOG");
                BroadcastHelper.sendAction("BROARD_CLOSE_SETTING");
                break;
            case R.id.balance_cancel:
                LoggerManager.onClick("live_end", "confirm_back");
                HashMap<String, String> mHashMap1 = new HashMap<>();
                mHashMap1.put("直播结束", "点击再次开播");
                MobclickAgent.onEvent(getContext(), "11_live_statement", mHashMap1);
                BroadcastHelper.sendAction("BROARD_CLOSE_DIALOG");
                break;
        }
    }

    @Override
    public void initReceiver() {
        super.initReceiver();
        try {
            if (balanceModel != null) {
                // An empty or null msg leaves ver_msg unchanged, even when a stopped danmu model
                // is cached.
                if (!TextUtils.isEmpty(balanceModel.msg)) {
                    if (model != null && model.isStop()) {
                        // While a stop is reported the cancel button is made non-clickable, and
                        // nothing here makes it clickable again.
                        mBalance_cancel.setClickable(false);
                        ver_msg.setText(model.text.toString());
                    } else {
                        ver_msg.setText(balanceModel.msg);
                    }
                }
            } else {
                // With no model at all, a fixed notice string is shown instead.
                ver_msg.setText("咦,似乎没检测到网络哦");
            }
            // Concatenating with an empty string turns a null avatar into the text "null" rather
            // than passing null on.
            FrescoUtils.displayAvatar(imgAvatar, UserInfoModel.getInstanse().avatar + "");
            ver_name.setText(UserInfoModel.getInstanse().nick);
        }catch (Exception e){

        }
    }

    @Override
    public void onReceive(String filter, Intent intent) {
        super.onReceive(filter, intent);
        if (filter.equals("BROAD_DANMU_MODEL")) {
            try {
                // A missing extra yields null and clears the cached model; a failing cast is
                // swallowed and keeps the previous one.
                model = (DanmuModel) intent.getSerializableExtra("danmu_mdoel");
            }catch (Exception e){

            }
        }
    }

}
