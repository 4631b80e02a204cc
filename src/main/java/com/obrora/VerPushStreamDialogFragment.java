/*
 * Overlays the vertical push-stream screen with a full-screen dialog of live controls: a
 * network-speed and stream-info readout, a barrage web view, a sliding gift area, rank and close
 * buttons and an advertise image. onResume starts a self-repeating Handler loop in which
 * getHintUIData reads fresh stream figures into fields and refreshHintUI later shows them, every
 * 2000 ms until onDestroy clears the queue. Local broadcasts named in onCreate reach onReciver,
 * which caches room info and advertise data that the click handlers later read, and toggles views
 * when the keyboard state changes. Views are bound in onCreateView, so broadcasts and resumes must
 * come after it, and the host activity must be a VerPushStreamActivity for the refresh loop's
 * casts.
 */
package com.obrora;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.utils.KeyboardUtils;
import com.sylarix.utils.LogUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.KeyboardLinearLayout;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.TabsModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.BuyGuideWebActivity;
import com.dalnolia.live.tv.ui.activity.VerPushStreamActivity;
import com.dalnolia.live.tv.ui.dialog.VerRankDialog;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.popupwindow.RankPopWindow;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.ui.show.ShowRoomInfoView;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.StatusBarUtils;
import com.dalnolia.live.tv.view.Ondialoglistsner;
import com.umeng.analytics.MobclickAgent;
import com.obrora.slidgift.SlidGiftModel;
import com.obrora.slidgift.SlidingGiftContainer;
import com.obrora.webview.VerLiveBarrageWebView;

import java.util.HashMap;

/**
 * Acts as its own listener three ways: onClick for the advertise, close and rank views,
 * stateChange for the KeyboardLinearLayout, and onKey for the dialog's key events.
 */
public class VerPushStreamDialogFragment extends ReceiveDialogFragment implements
        View.OnClickListener, KeyboardLinearLayout.KeyboardStateListener, DialogInterface.OnKeyListener {
    View root;
    SimpleDraweeView ivAdvertise;
    TabsModel tabsModel;
    RankPopWindow mRankPop;
    SlidingGiftContainer slidingGiftContainer;
    public PushBottomView mShowButtom;
    private BalanceView balance;
    private PushSettingCountView countView;
    private ImageView img_close;
    private FiveSecClickTextView tvNetworkNum;
    private TextView mTvIpServer;
    private TextView mTvIpPhone;
    private TextView mTvResolution;
    private TextView mTvRate;
    private TextView mTvFrames;
    private TextView tv_roomid;
    private LinearLayout mLlHintFuction;
    private KeyboardLinearLayout keyboardLinearLayout;
    private ShowRoomInfoView showRoom;
    private DanmuModel model;
    private Context mContext;
    private RoomInfoModel roomModel;
    private String mServerIp;
    /**
     * Last value from the camera surface view's getBytes, shown with a "k/s" suffix; values under
     * 80 are drawn in the red colour.
     */
    private int mBytes;
    private String mPhoneIp;
    private String mResolution;
    private String mRate;
    private String mFrames;
    private LinearLayout mLlRank;

    /**
     * Message code for the refresh loop; handleMessage checks only msg.what against it.
     */
    private static final int REQ_REFRESH_HINT_DATA = 3413609;
    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread creating the
     * fragment, which lets handleMessage touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQ_REFRESH_HINT_DATA:
                    // Shows the values cached on the previous pass first, then reads new ones and
                    // schedules the next message, so the screen always lags one 2000 ms tick
                    // behind the read.
                    refreshHintUI();
                    getHintUIData();
                    break;
            }
        }
    };


    /**
     * Copies the cached fields into the views without reading the stream itself. Example: mBytes
     * 75 gives red text "75k/s"; mBytes 80 gives "80k/s" in push_stream_net_num colour.
     */
    private void refreshHintUI() {
        if (mBytes < 80) {
            tvNetworkNum.setTextColor(getResources().getColor(R.color.main_red));
        } else {
            tvNetworkNum.setTextColor(getResources().getColor(R.color.push_stream_net_num));
        }
        tvNetworkNum.setText(mBytes + "k/s");
        mTvIpServer.setText(mServerIp);
        mTvIpPhone.setText(mPhoneIp);
        mTvResolution.setText(mResolution);
        // Concatenating with an empty string makes a null rate or frame value show as the text
        // "null" rather than throwing.
        mTvRate.setText(mRate + "");
        mTvFrames.setText(mFrames + "");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for getHintUIData, which casts it to VerPushStreamActivity on every refresh.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.dialog_fragment_push, container, false);
        keyboardLinearLayout = (KeyboardLinearLayout) view.findViewById(R.id.keyboardLinearLayout);
        keyboardLinearLayout.setKeyboardStateListener(this);
        root = view.findViewById(R.id.root);
        slidingGiftContainer = (SlidingGiftContainer) view.findViewById(R.id.slidingGiftContainer);
        LinearLayout webViewContainer = (LinearLayout) view.findViewById(R.id.ll_webview_container);
        mLlRank = (LinearLayout) view.findViewById(R.id.ll_rank);
        showRoom = (ShowRoomInfoView) view.findViewById(R.id.showRoomInfoView);
        // The barrage web view is made in code and its page is loaded before it is added to the
        // container.
        VerLiveBarrageWebView webView = new VerLiveBarrageWebView(getActivity());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadPage();
        webViewContainer.addView(webView);
        mLlRank.setOnClickListener(this);
        img_close = (ImageView) view.findViewById(R.id.iv_close);
        img_close.setOnClickListener(this);

        tvNetworkNum = (FiveSecClickTextView) view.findViewById(R.id.tv_newwork_num);
        // Long press opens the hint panel and tap closes it; both listeners read mLlHintFuction
        // only when touched, by which time the assignment below has run.
        tvNetworkNum.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LoggerManager.onClick("broadcasting", "speed_long_press");
                if (mLlHintFuction.getVisibility() == View.GONE) {
                    mLlHintFuction.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        tvNetworkNum.setOnClickListener(v -> {
            if (mLlHintFuction.getVisibility() == View.VISIBLE) {
                mLlHintFuction.setVisibility(View.GONE);
            }
        });


        // Assigned after the listeners above are set; that order holds because no touch can arrive
        // before onCreateView returns.
        mLlHintFuction = (LinearLayout) view.findViewById(R.id.ll_hint_function_container);
        mTvIpServer = (TextView) view.findViewById(R.id.tv_ip_server);
        mTvIpPhone = (TextView) view.findViewById(R.id.tv_ip_phone);

        mShowButtom = (PushBottomView) view.findViewById(R.id.showBottomView);
        balance = (BalanceView) view.findViewById(R.id.ver_balance);
        countView = (PushSettingCountView) view.findViewById(R.id.tx_countview);
        mTvResolution = (TextView) view.findViewById(R.id.tv_push_resolution);
        mTvRate = (TextView) view.findViewById(R.id.tv_push_rate);
        mTvFrames = (TextView) view.findViewById(R.id.tv_push_frames);
        ivAdvertise = (SimpleDraweeView) view.findViewById(R.id.iv_advertise);
        ivAdvertise.setOnClickListener(this);
        // Needs the view passed in, because tv_roomid is looked up inside it rather than in the
        // fragment's root.
        setRoomIdTextView(view);
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_advertise:
                // Works only after an ACTION_VER_SEND_ADVERTISE_DATA broadcast has set tabsModel.
                // The user's coin count is appended with "&" when the link already has a query and
                // with "?" otherwise: page?a=1 becomes page?a=1&coin=5, and page becomes
                // page?coin=5.
                if (tabsModel != null && tabsModel.tab_h5_link != null) {
                    Intent intent = new Intent();
                    intent.putExtra("title", tabsModel.tab_name);
                    intent.putExtra("intent_data", getRoomId());
                    String url = tabsModel.tab_h5_link;
                    if (url != null && url.contains("?")) {
                        url += "&coin=" + UserInfoModel.getInstanse().coin;
                    } else {
                        url += "?coin=" + UserInfoModel.getInstanse().coin;
                    }
                    intent.putExtra("web", url);
                    intent.setClass(getContext(), BuyGuideWebActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.iv_close:

                // Close does nothing unless the host is VerPushStreamActivity and an
                // ACTION_ROOM_INFO_CHANGE broadcast has set roomModel; the confirmation text
                // includes roomModel.view as the viewer count.
                if (getActivity() instanceof VerPushStreamActivity) {
                    try {

                        if (roomModel != null) {
                            DialogUtils.appearToBalance(getActivity(), new Ondialoglistsner() {
                                @Override
                                public void confirm() {
                                    try {
                                        // On confirm, camera data is paused before the presenter's
                                        // sendProtal is called; any exception here is swallowed
                                        // and the dialog simply closes.
                                        VerPushStreamActivity activity = (VerPushStreamActivity) getActivity();
                                        activity.mCameraSurfaceView.pauseData();
                                        activity.getPresenter().sendProtal();
                                    } catch (Exception e) {
                                    }

                                }

                                @Override
                                public void cancel() {
                                }
                            }, "关闭直播", "继续直播", "当前有" + roomModel.view + "人观看,您真的要关闭直播吗");
                        }
                    } catch (Exception e) {
                        // Reached only if building or showing the confirmation throws; the
                        // activity is then finished without asking.
                        VerPushStreamActivity activity = ((VerPushStreamActivity) getActivity());
                        activity.finish();
                    }

                }
                break;
            // Sends two analytics records, then opens the rank dialog for the presenter's room id
            // when hosted by VerPushStreamActivity.
            case R.id.ll_rank:
                HashMap<String, String> map = new HashMap<>();
                map.put("直播中设置工具", "点击排行榜");
                MobclickAgent.onEvent(getContext(), "10_live", map);
                LoggerManager.onClick("broadcasting", "rank");

                if (getActivity() instanceof VerPushStreamActivity) {
                    VerPushStreamActivity activity = (VerPushStreamActivity) getActivity();
                    VerRankDialog verRankDialog = new VerRankDialog(getContext());
                    verRankDialog.showRoom(activity.getPresenter().mRoomId);
                    verRankDialog.show();
                }
                break;

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed keeps the back key from dismissing the dialog; back is instead
        // handled in onKey.
        Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialog) {
            @Override
            public void onBackPressed() {
            }
        };
        return dialog;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The window resizes for the soft keyboard instead of panning over the content.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        StatusBarUtils.setStatusbarTransparent(getActivity().getWindow(), true);
        // Routes every key event of the dialog to onKey below.
        getDialog().setOnKeyListener(this);
    }

    /**
     * Dispatches on the filter string of the broadcasts named in onCreate; each branch reads its
     * payload from the intent extras.
     */
    @Override
    public void onReciver(String filter, Intent intent) {
        if ("ACTION_SHOW_GIFT_CARD".equals(filter)) {
            SlidGiftModel model = (SlidGiftModel) intent
                    .getSerializableExtra("intent_data");
            slidingGiftContainer.push(model);
        } else if (filter.equals("BROAD_ACTION_BALANCE_MODEL")) {
            balance.setVisibility(View.VISIBLE);
            dismiss();
        } else if (filter.equals("BROAD_DANMU_MODEL")) {
            // When the barrage model reports a stop, the same presenter call used by the close
            // confirmation ends the stream.
            model = (DanmuModel) intent.getSerializableExtra("danmu_mdoel");
            if (model.isStop()) {
                VerPushStreamActivity activity = (VerPushStreamActivity) getActivity();
                activity.getPresenter().sendProtal();
            }
        } else if ("ACTION_ROOM_INFO_CHANGE".equals(filter)) {
            // Cached so the close button can show the viewer count; until it arrives, close does
            // nothing.
            roomModel = (RoomInfoModel) intent
                    .getSerializableExtra("intent_data");
        } else if ("ACTION_SHOW_KEYBORAD".equals(filter)) {
            showRoom.setVisibility(View.GONE);
            mLlRank.setVisibility(View.GONE);
            tvNetworkNum.setVisibility(View.GONE);
            tv_roomid.setVisibility(View.GONE);
        } else if ("ACTION_HIDE_KEYBORAD".equals(filter)) {
            showRoom.setVisibility(View.VISIBLE);
            mLlRank.setVisibility(View.VISIBLE);
            tvNetworkNum.setVisibility(View.VISIBLE);
            tv_roomid.setVisibility(View.VISIBLE);
        } else if ("ACTION_VER_SEND_ADVERTISE_DATA".equals(filter)) {
            // Cached for the advertise click, and its image is loaded through FrescoUtils only
            // when the model is non-null.
            tabsModel = (TabsModel) intent.getSerializableExtra("intent_data");
            if (tabsModel != null) {
                FrescoUtils.displayUrl(ivAdvertise, tabsModel.v_pic);
            }

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each filter is added with putBroadFilter and the set is committed once, after all are
        // added.
        putBroadFilter("ACTION_SHOW_GIFT_CARD");
        putBroadFilter("BROAD_ACTION_PUSH_MODEL");
        putBroadFilter("BROARD_CLOSE");
        putBroadFilter("BROAD_ACTION_BALANCE_MODEL");
        putBroadFilter("ACTION_ROOM_INFO_CHANGE");
        putBroadFilter("BROAD_DANMU_MODEL");
        putBroadFilter("ACTION_SHOW_KEYBORAD");
        putBroadFilter("ACTION_HIDE_KEYBORAD");
        putBroadFilter("ACTION_VER_SEND_ADVERTISE_DATA");
        commitBroadCast();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the countdown view and the refresh loop on each resume.
        countView.startCountDown();
        getHintUIData();
    }

    /**
     * Reads the presenter's stream model and the camera view's byte figure into fields without
     * touching views, then schedules the next refresh 2000 ms later. Example: mwidth "720" and
     * mheight "1280" give the resolution text "720x1280".
     */
    private void getHintUIData() {
        mServerIp = ((VerPushStreamActivity) mContext).getPresenter().mStreamModel.mIp;
        mBytes = ((VerPushStreamActivity) mContext).getcameraSurfaceView().getBytes();
        PushStreamModel pushStreamModel = ((VerPushStreamActivity) mContext).getPresenter().mStreamModel;
        mPhoneIp = pushStreamModel.uIp;
        String width = pushStreamModel.mwidth;
        String height = pushStreamModel.mheight;
        mResolution = width + "x" + height;
        mRate = pushStreamModel.mBitRate;
        mFrames = pushStreamModel.mRate;
        mHandler.sendEmptyMessageDelayed(REQ_REFRESH_HINT_DATA, 2000);

    }


    @Override
    public void stateChange(int state) {
        switch (state) {
            case 0:
                LogUtils.debug("--KEYBOARD_HIDE");
                AndroidUtils.sendLocalBroadcast("ACTION_HIDE_KEYBORAD");
                break;
            case 1:
                LogUtils.debug("--KEYBOARD_SHOW");
                AndroidUtils.sendLocalBroadcast("ACTION_SHOW_KEYBORAD");
                break;
            case 2:
                KeyboardUtils.hideKeyboard(root);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending refresh messages, ending the loop so no refresh runs after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置房间号TextView内容
     */
    private void setRoomIdTextView(View view) {
        // The text is set only when the host is VerPushStreamActivity.
        if (getContext() instanceof VerPushStreamActivity) {
            VerPushStreamActivity activity = (VerPushStreamActivity) getContext();
            String roomId = activity.getPresenter().mRoomId;
            tv_roomid = (TextView) view.findViewById(R.id.tv_roomid);
            tv_roomid.setText("房间号: " + roomId);
        }
    }

    /**
     * 获取房间号
     */
    private String getRoomId() {
        // Falls back to an empty string when the host is neither activity; the result is passed as
        // intent_data to the advertise page.
        String mRoomId = "";
        if (getContext() instanceof ShowActivity) {
            ShowActivity activity = (ShowActivity) getContext();
            mRoomId = activity.getPresenter().mRoomId;
        } else if (getContext() instanceof VerPushStreamActivity) {
            VerPushStreamActivity activity = (VerPushStreamActivity) getContext();
            mRoomId = activity.getPresenter().mRoomId;
        }
        return mRoomId;
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of back is consumed; it clicks the close button so back goes
        // through the same confirmation, unless the balance view is showing. Other keys return
        // false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!balance.isShown()) {
                img_close.performClick();
            }
            return true;
        }
        return false;
    }

}
