/*
 * Builds the on-screen overlay of the vertical room. It inflates the gift slider, bottom bar,
 * barrage input, room info and rank button, and adds a barrage web view at runtime. In init it
 * obtains a local receiver for six actions, which is released in onDetachedFromWindow. Through
 * onReciver the receiver pushes gift cards into the slider, hides or restores the web view and
 * bottom bar around gift and share popups, and stores advertisement data for the ad image.
 * Keyboard state callbacks toggle room info and rank visibility. The room id is read from the
 * presenter of the host activity.
 */
package com.dalnolia.live.tv.ui.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.utils.KeyboardUtils;
import com.sylarix.utils.LogUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.component.KeyboardLinearLayout;
import com.dalnolia.live.tv.model.TabsModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.BuyGuideWebActivity;
import com.dalnolia.live.tv.ui.activity.VerPushStreamActivity;
import com.dalnolia.live.tv.ui.dialog.VerRankDialog;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.umeng.analytics.MobclickAgent;
import com.obrora.slidgift.SlidGiftModel;
import com.obrora.slidgift.SlidingGiftContainer;
import com.obrora.webview.VerLiveBarrageWebView;

import java.util.HashMap;
import java.util.Map;

public class ShowAllView extends LinearLayout implements View.OnClickListener,
        OnReciverListener, KeyboardLinearLayout.KeyboardStateListener {

    View showBottomView;

    View showSendBarrageView;

    View showRoomInfoView;

    View root;

    SlidingGiftContainer slidingGiftContainer;


    ListBroadCastReciver mReciver;

    private KeyboardLinearLayout keyboardLinearLayout;

    SimpleDraweeView ivAdvertise;
    TabsModel tabsModel;

    private LinearLayout mLlRank;

    LinearLayout ll_webview_container;

    private VerLiveBarrageWebView webView;

    public ShowAllView(Context context) {
        super(context);
        // All three constructors go through init, so the overlay is built the same way whether it
        // is inflated from XML or created in code.
        init(context);
    }

    public ShowAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowAllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.dialog_fragment_show, this);
        root = findViewById(R.id.root);
        keyboardLinearLayout = (KeyboardLinearLayout) findViewById(R.id.keyboardLinearLayout);
        keyboardLinearLayout.setKeyboardStateListener(this);
        slidingGiftContainer = (SlidingGiftContainer) findViewById(R.id.slidingGiftContainer);
        showBottomView = findViewById(R.id.showBottomView);
        showSendBarrageView = findViewById(R.id.showSendBarrageView);
        showRoomInfoView = findViewById(R.id.showRoomInfoView);

        ll_webview_container= (LinearLayout) findViewById(R.id.ll_webview_container);
        // The web view is created and starts loading its page before it is placed in the
        // container; destoryWebView and addWebView later act on this same instance.
        webView=new VerLiveBarrageWebView(getContext());
        webView.loadPage();
        ll_webview_container.addView(webView);

        mLlRank = (LinearLayout) findViewById(R.id.ll_rank);
        mLlRank.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // This call must come after inflation because it looks up tv_roomid in the inflated
        // layout.
        setRoomIdTextView(this);
        ivAdvertise= (SimpleDraweeView) findViewById(R.id.iv_advertise);
        ivAdvertise.setOnClickListener(this);
        // Each of these actions is delivered to onReciver; the receiver is kept in mReciver so it
        // can be unregistered on detach.
        mReciver = AndroidUtils.getLocalReciver(
                this, "ACTION_SHOW_GIFT_CARD", "ACTION_SHOW_GIFT_POP",
                "ACTION_DISMISS_GIFT_POP", "ACTION_SHOW_SHARE_POP",
                "ACTION_DISMISS_SHARE_POP", "ACTION_VER_SEND_ADVERTISE_DATA"
        );
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rank:
                Map<String,String> map=new HashMap<>();
                map.put("7_RoomButtonClick","贡献榜");
                // The click is logged to Umeng and LoggerManager in every host. The rank dialog
                // opens only when the host is ShowActivity, because the room id comes from its
                // presenter.
                MobclickAgent.onEvent(getActivity(),"7_RoomButtonClick",map);
                LoggerManager.onClick("room_vertical","rank");
                if(getActivity() instanceof ShowActivity) {
                    ShowActivity activity = (ShowActivity) getActivity();
                    VerRankDialog verRankDialog =new VerRankDialog(getContext());
                    verRankDialog.showRoom(activity.getPresenter().mRoomId);
                    verRankDialog.show();
                }
                break;
            case R.id.iv_advertise:
                // Nothing happens until an ACTION_VER_SEND_ADVERTISE_DATA broadcast has supplied a
                // TabsModel with a link.
                if(tabsModel!=null && tabsModel.tab_h5_link!=null){
                    Intent intent = new Intent();
                    intent.putExtra("title", tabsModel.tab_name);
                    intent.putExtra("intent_data", getRoomId());
                    String url = tabsModel.tab_h5_link;
                    // The coin balance is appended with the right separator. With coin 5, "page"
                    // becomes "page?coin=5" and "page?a=1" becomes "page?a=1&coin=5".
                    if (url != null && url.contains("?")) {//已经含有其他参数
                        url += "&coin=" + UserInfoModel.getInstanse().coin;
                    } else {//没有其他参数
                        url += "?coin=" + UserInfoModel.getInstanse().coin;
                    }
                    intent.putExtra("web", url);
                    intent.setClass(getContext(), BuyGuideWebActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.iv_close:
                // In ShowActivity this goes through its finish(), which sends the two teardown
                // broadcasts.
                getActivity().finish();
                break;
        }
    }

    private Activity getActivity() {
        return AndroidUtils.getActivity(getContext());
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        if ("ACTION_SHOW_GIFT_CARD".equals(filter)) {
            // The extra is cast directly to SlidGiftModel and queued in the sliding gift
            // container.
            SlidGiftModel model = (SlidGiftModel) intent.getSerializableExtra(
                    "intent_data");
            slidingGiftContainer.push(model);
        } else if ("ACTION_SHOW_GIFT_POP".equals(filter)
                || "ACTION_SHOW_SHARE_POP".equals(filter)) {
            // While a gift or share popup is open, the barrage web view and bottom bar are hidden
            // so they do not overlap it.
            ll_webview_container.setVisibility(GONE);
            showBottomView.setVisibility(View.GONE);
        } else if ("ACTION_DISMISS_GIFT_POP".equals(filter)
                || "ACTION_DISMISS_SHARE_POP".equals(filter)) {
            ll_webview_container.setVisibility(VISIBLE);
            showBottomView.setVisibility(View.VISIBLE);
            // Closing a popup restores both views and hides any keyboard the popup left open.
            KeyboardUtils.hideKeyboard(this);
        } else if ("ACTION_VER_SEND_ADVERTISE_DATA".equals(filter)) {//发送广告数据
            // The field is replaced even when the extra is null, which clears earlier ad data and
            // disables the ad click. The image is updated only for non-null data.
            tabsModel = (TabsModel) intent.getSerializableExtra("intent_data");
            if (tabsModel != null) {
                FrescoUtils.displayUrl(ivAdvertise, tabsModel.v_pic);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.debug("ShowAllView_onDetachedFromWindow()");
        // This balances the receiver obtained in init, so broadcasts stop reaching a detached
        // view.
        mReciver.unRegister();
        super.onDetachedFromWindow();
    }

    @Override
    public void stateChange(int state) {
        // Any other state value is ignored.
        switch (state) {
            case 0:
                LogUtils.debug("--KEYBOARD_HIDE");
                // When the keyboard hides, the broadcast is sent and room info and rank are
                // brought back.
                AndroidUtils.sendLocalBroadcast("ACTION_HIDE_KEYBORAD");
                showRoomInfoView.setVisibility(View.VISIBLE);
                mLlRank.setVisibility(View.VISIBLE);
                break;
            case 1:
                LogUtils.debug("--KEYBOARD_SHOW");
                // While the keyboard is up, room info and rank are hidden.
                showRoomInfoView.setVisibility(View.GONE);
                mLlRank.setVisibility(GONE);
                break;
            case 2:
                // Hiding the keyboard through root hides it for whichever field in the overlay
                // holds it.
                KeyboardUtils.hideKeyboard(root);
                break;
        }
    }

    private void setRoomIdTextView(View view) {
        // This checks the raw context rather than unwrapping it as getActivity does. Under any
        // other context the text keeps its layout default.
        if(getContext() instanceof ShowActivity) {
            ShowActivity activity = (ShowActivity) getContext();
            String roomId=activity.getPresenter().mRoomId;
            TextView tv_roomid = (TextView) view.findViewById(R.id.tv_roomid);
            tv_roomid.setText("房间号: " + roomId);
        }
    }

    private String getRoomId(){
        // The id stays empty when the host is neither ShowActivity nor VerPushStreamActivity, so
        // the ad page may receive an empty room id.
        String mRoomId="";
        if(getContext() instanceof  ShowActivity){
            ShowActivity activity = (ShowActivity) getContext();
            mRoomId= activity.getPresenter().mRoomId;
        }else if(getContext() instanceof VerPushStreamActivity){
            VerPushStreamActivity activity=(VerPushStreamActivity)getContext();
            mRoomId=activity.getPresenter().mRoomId;
        }
        return mRoomId;
    }

    public void destoryWebView() {
        webView.destoryWeb();
    }

    public void addWebView(){
        // This reloads the page in the existing web view rather than adding a new view.
        webView.loadPage();
    }
}
