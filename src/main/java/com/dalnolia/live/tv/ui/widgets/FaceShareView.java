/*
 * Drives the screen shown before a broadcast. The streamer picks at most one share channel and
 * taps start; this checks the network, optionally shares, validates the inherited pushModel, and
 * asks the PushSettingActivity presenter for a stream path or a room update. Results come back
 * through onPushModelReceived, which either launches HorPushStreamActivity or shows an error and
 * counts the failure. The start button doubles as a pending flag: it is made unclickable when a
 * request goes out, and resetStartButton makes it clickable again and clears the model's result
 * fields. From the third failure on, unless the message mentions a ban, a stored stream URL is
 * reused to start without a new request.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.track.PageTracker;
import com.dalnolia.live.tv.ui.activity.HorPushStreamActivity;
import com.dalnolia.live.tv.ui.activity.PushSettingActivity;
import com.dalnolia.live.tv.utils.LinkUtil;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.utils.dialog.LiveStartCallback;
import com.dalnolia.live.tv.ui.live.NewRemindNetworkDialog;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.cydezo.lib.util.DeviceCapability;
import com.cydezo.lib.util.PreferenceUtil;
import com.util.share.ShareChannels;
import com.util.share.ShareDialogBuilder;
import com.util.share.ShareResultListener;
import com.util.share.UmengShareData;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import tv.fennevel.api.impl.ErrorHandler;
import la.ixlevel.live.utils.ToastUtils;

/**
 * 开播前的分享选择与开播按钮
 */
public class FaceShareView extends ReceiveBroadFrameLayout implements View.OnClickListener, LiveStartCallback {
    TextView hintView;
    View shareFriendView;
    View shareWeiboView;
    View shareWeixinView;
    View shareQqView;
    View shareZoneView;
    public Button startLiveButton;
    /**
     * Holds the five share views in tag order 0 to 4, so a tag, selectedIndex and the index into
     * ShareChannels.TYPES all name the same channel.
     */
    List<View> shareViews = new ArrayList<>();
    Activity activity;
    private boolean wifiConnected = false;
    /**
     * Counts failed start results and goes back to 0 only when a scheduled launch runs.
     */
    private int failCount = 0;
    private boolean autoRetry = true; // 是否开启失败后的自动重试

    /**
     * -1 means no channel is selected.
     */
    private int selectedIndex = -1;
    private UmengShareData shareData;
    private PushSettingActivity settingActivity;

    public FaceShareView(Context context) {
        super(context);
        initView(context);
    }

    public FaceShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FaceShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_setting_share, null);
        // The context must be a PushSettingActivity, or this cast throws.
        settingActivity = (PushSettingActivity) getContext();
        hintView = (TextView) view.findViewById(R.id.tv_hint);
        shareFriendView = view.findViewById(R.id.img_penyou);
        // Each tag is the view's position in shareViews, which selectShare and onClick rely on.
        shareFriendView.setTag(0);
        shareFriendView.setOnClickListener(this);
        shareWeiboView = view.findViewById(R.id.img_weibo);
        shareWeiboView.setTag(1);
        shareWeiboView.setOnClickListener(this);
        shareWeixinView = view.findViewById(R.id.img_weixin);
        shareWeixinView.setTag(2);
        shareWeixinView.setOnClickListener(this);
        shareQqView = view.findViewById(R.id.img_qq);
        shareQqView.setTag(3);
        shareQqView.setOnClickListener(this);
        shareZoneView = view.findViewById(R.id.img_zone);
        shareZoneView.setTag(4);
        shareZoneView.setOnClickListener(this);
        startLiveButton = (Button) view.findViewById(R.id.btn_start_live);
        startLiveButton.setOnClickListener(this);
        loadShareData();
        registerActions();
        addView(view);
        // The order in which views are added here must match the tags set above.
        initShareViews();
    }

    private void initShareViews() {
        activity = UrlUtils.getActivity(getContext());
        shareViews.add(shareFriendView);
        shareViews.add(shareWeiboView);
        shareViews.add(shareWeixinView);
        shareViews.add(shareQqView);
        shareViews.add(shareZoneView);
        // Hidden channels stay in the list, so the other indexes don't shift.
        if (!DeviceCapability.isWeixinAvailable()) {
            shareFriendView.setVisibility(View.GONE);
            shareWeixinView.setVisibility(View.GONE);
        }
        if (!DeviceCapability.isQqAvailable()) {
            shareQqView.setVisibility(GONE);
            shareZoneView.setVisibility(GONE);
        }
    }

    /**
     * Tapping the selected channel again deselects it, and tapping another one moves the
     * selection. Example: with 2 selected, tapping 2 sets -1, while tapping 4 unselects view 2 and
     * selects view 4. The choice is also written to global preferences.
     */
    private void selectShare(int index) {
        if (index != selectedIndex) {// 选择
            if (selectedIndex >= 0) {// 原来选择的
                shareViews.get(selectedIndex).setSelected(false);
            }
            shareViews.get(index).setSelected(true);
            selectedIndex = index;
            hintView.setText("通知粉丝为我捧场");
            PreferenceUtil.getGlobal().putInt("PUSH_STREAM_SHARE_SELECT", index);
        } else { // 取消选择
            shareViews.get(index).setSelected(false);
            selectedIndex = -1;
            hintView.setText("喊粉丝过来，能大大提高人气");
            PreferenceUtil.getGlobal().putInt("PUSH_STREAM_SHARE_SELECT", 0);
        }
    }

    public void registerActions() {
        // Subscribes to these broadcast actions through the parent class before its receiver
        // starts.
        registerAction("BROAD_ACTION_SHARE_SUCESS");
        registerAction("BROARD_TASK_PERSONL_MODEL");
        startReceiver();
    }
    /**
     * Builds the share payload from the cached user: the nickname, the medium portrait URI, and
     * the uid as the number used for the room link.
     */
    public void loadShareData() {
        this.shareData = new UmengShareData();
        shareData.setNick(UserCache.getUser().nickname);
        shareData.setAvatar(UserCache.getUser().getMediumPortraitUri().toString());
        shareData.setNo("" + UserCache.getUid());
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
    }

    @Override
    public void onPushModelReceived() {
        super.onPushModelReceived();
        Log.i("test", "putDataIntoView()_______________________");
        try {
            // A clickable button means no start is pending, so results that arrive then are
            // ignored.
            if (startLiveButton.isClickable()) { // 未点击
                return;
            }
            if (pushModel.isAllowToNext) {
                startLive();
            } else {
                // Type 1 errors use the push URL message, type 2 the start-live message and type 3
                // the update-room message.
                if (pushModel.errorType == 1) {
                    // A message that mentions a broadcasting ban skips the automatic retry and
                    // goes straight to the error.
                    boolean isbejin = false;
                    if (pushModel.throwable != null) {
                        String erroStr = pushModel.throwable.getMessage();
                        if (!TextUtils.isEmpty(erroStr)) {
                            if (erroStr.contains("禁播") || erroStr.contains("禁止直播")) {
                                isbejin = true;
                            }
                        }
                    }
                    if (!isbejin) {
                        if (tryAutoStartLive()) {
                            return;
                        }
                    }
                    ErrorHandler.showError(pushModel.throwable, R.string.start_live_fail_push_url);
                    resetStartButton();
                    failCount ++;
                } else if (pushModel.errorType == 2) {
                    boolean isbejin = false;
                    if (pushModel.throwable != null) {
                        String erroStr = pushModel.throwable.getMessage();
                        if (!TextUtils.isEmpty(erroStr)) {
                            // For type 2, a sensitive-word message also blocks the retry.
                            if (erroStr.contains("敏感词") ||erroStr.contains("禁播") || erroStr.contains("禁止直播")) {
                                isbejin = true;
                            }
                        }
                    }
                    if (!isbejin) {
                        if (tryAutoStartLive()) {
                            return;
                        }
                    }
                    ErrorHandler.showError(pushModel.throwable, R.string.start_live_fail_start_live);
                    resetStartButton();
                    failCount ++;
                } else if (pushModel.errorType == 3) {
                    // Type 3 tries the retry without checking the message.
                    if (tryAutoStartLive()) {
                        return;
                    }
                    ErrorHandler.showError(pushModel.throwable, R.string.start_live_fail_update_room);
                    resetStartButton();
                    failCount ++;
                } else  if (!TextUtils.isEmpty(pushModel.streamPath)) {
                    settingActivity.getPresenter().updateRoomMsg(pushModel.title, String.valueOf(pushModel.id));
                }
            }
        } catch (Exception e) {
            // An exception here resets the button but does not raise failCount.
            ErrorHandler.showError(e, R.string.start_live_fail_start_live);
            resetStartButton();
        }
    }

    /**
     * Returns true only when a delayed launch was scheduled; false sends the caller on to show the
     * error. It needs two earlier failures: failCount is 0 at the first failure and 1 at the
     * second, so only the third, with failCount 2, rebuilds the URL. prepareStart is called before
     * the URL checks.
     */
    private boolean tryAutoStartLive() {
        if (!autoRetry) {
            return false;
        }
        if (failCount < 2) {
            return false;
        }
        settingActivity.prepareStart();
        String classify = "Constant";
        String key = "intent_push_id";
        // Reads the category id saved by startLive, with 1 as the default, and the stream URL
        // saved after the last launch.
        int id = PreferenceUtil.forFile(classify).getInt(key, 1);
        String url = PreferenceUtil.getDefault().getString("anchor_push_stream");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = buildStreamUrl(url, id);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        pushModel.streamPath = url;
        startLiveButton.postDelayed(() -> {
            Intent intent = new Intent(getContext(),HorPushStreamActivity.class);
            intent.putExtra("intent_push_model", pushModel);
            settingActivity.startActivity(intent);
            resetStartButton();
            failCount = 0;
        }, 300);
        return true;
    }

    /**
     * Replaces the URL's host with its wsHost query value and appends landscape=1 and the category
     * id. Example: for id 5 and a wsHost value h, the result has authority h and ends with
     * landscape=1&categoryId=5. Any parse failure returns an empty string, which the caller treats
     * as no URL.
     */
    private String buildStreamUrl(String url, int categoryId) {
        String result = "";
        try {
            Uri uri = Uri.parse(url);
            String ws = uri.getQueryParameter("wsHost");
            result = uri.buildUpon().authority(ws)
                    .appendQueryParameter("landscape", "1")
                    .appendQueryParameter("categoryId", String.valueOf(categoryId))
                    .build().toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Ends the pending state and clears the model's result fields, so a later result isn't mixed
     * up with an old one.
     */
    public void resetStartButton() {
        startLiveButton.setClickable(true);
        startLiveButton.setText("开始直播");
        pushModel.isAllowToNext = false;
        pushModel.streamPath = "";
        pushModel.errorType = 0;
    }

    public void startLive() {
        settingActivity.prepareStart();
        String key = "intent_push_id";
        // tryAutoStartLive reads this id and the saved URL back after later failures.
        PreferenceUtil.forFile("Constant").saveInt(key, this.pushModel.id);
        String key2 = "intent_push_name";
        PreferenceUtil.getGlobal().putString(key2, this.pushModel.name);
        if (!TextUtils.isEmpty(this.pushModel.streamPath)) {
            // Appends the landscape flag and category id as plain text, which assumes the path
            // already has a query.
            this.pushModel.streamPath = this.pushModel.streamPath + "&landscape=1&categoryId=" + this.pushModel.id;
        }
        // After 300 ms the launch runs, the URL with the appended parameters is saved, and the
        // button and failCount are reset.
        startLiveButton.postDelayed(() -> {
            PreferenceUtil.getDefault().saveString("anchor_push_stream", FaceShareView.this.pushModel.streamPath);
            Intent intent = new Intent(getContext(), HorPushStreamActivity.class);
            intent.putExtra("intent_push_model", pushModel);
            settingActivity.startActivity(intent);
            resetStartButton();
            failCount = 0;
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_penyou:
            case R.id.img_weibo:
            case R.id.img_qq:
            case R.id.img_weixin:
            case R.id.img_zone:
                // The tag set in initView gives the channel index.
                selectShare((int) v.getTag());
                break;
            case R.id.btn_start_live:
                onStartClick();
                break;
        }
    }

    private void onStartClick() {
        // With no network only a toast shows. Wi-Fi goes straight on, and any other connection
        // first shows a reminder dialog whose onNetworkContinue resumes the same branch.
        if (NetworkUtil.isNetAvailable(activity.getBaseContext())) {
            wifiConnected = NetworkUtil.isWifi(activity.getBaseContext());
            Log.i("test", "onStartClicked_________________" + wifiConnected);
            if (wifiConnected) {
                if (selectedIndex >= 0) { //分享
                    // With a channel selected, sharing comes first and startLiveIfVerified runs
                    // when it ends.
                    doShare2(ShareChannels.TYPES[selectedIndex], shareData.getAvatar(), pushModel, shareData);
                } else { // 开播
                    startLiveIfVerified();
                }
            } else {
                NewRemindNetworkDialog loginPrompt = new NewRemindNetworkDialog();
                loginPrompt.setFinishOnCancel(true);
                loginPrompt.setListener(this);
                loginPrompt.show(((FragmentActivity)activity).getSupportFragmentManager(), "network_remind");
            }
        } else {
            ToastUtils.show(R.string.start_live_fail_no_network);
        }
    }

    public void doShare2(int shareType, String cutImgUrl, PushStreamModel model, UmengShareData data) {
        PageTracker.trackShare(shareType);
        Log.i("test", "doShare()_______________________");
        // Success, error and cancel all go on to start, so the share outcome never stops the
        // broadcast.
        new ShareDialogBuilder.Builder(activity).setMedia(ShareChannels.toPlatform(shareType)).setTitle(model.title).setUrl(LinkUtil.getRoomUrl(data.getNo())).setImage((Object) cutImgUrl).setListener(new ShareResultListener() {
            @Override
            public void onShareSuccess(int shareType) {
                FaceShareView.this.startLiveIfVerified();
            }
            @Override
            public void onShareError(int shareType, Throwable throwable) {
                FaceShareView.this.startLiveIfVerified();
            }
            @Override
            public void onShareCancel(int shareType) {
                FaceShareView.this.startLiveIfVerified();
            }
        }).build().show( shareType, 3);
    }

    /**
     * Needs API 18 (Android 4.3). A disabled button marks a start as pending, so
     * onPushModelReceived acts on the next result. An exception shows an error and resets the
     * button.
     */
    private void startLiveIfVerified() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                // If verification fails nothing changes and the button stays clickable.
                if(pushModel.verityMes(getContext())){
                    startLiveButton.setText("全力准备中...");
                    startLiveButton.setClickable(false);
                    // With a path already present only the room details are updated; otherwise a
                    // path is requested first.
                    if (!TextUtils.isEmpty(pushModel.streamPath)) {
                        settingActivity.getPresenter().updateRoomMsg(pushModel.title, String.valueOf(pushModel.id));
                    } else {
                        settingActivity.getPresenter().getPushStreamPath();
                    }
                }
            } catch (Exception e) {
                ErrorHandler.showError(e, R.string.start_live_fail_start_live);
                resetStartButton();
            }
        } else {
            ToastUtils.showText(getContext(), "视频直播只支持安卓4.3及其以上版本，请升级版本再来");
        }
    }
    @Override
    public void onCancelRemind() {}

    @Override
    public void onNetworkContinue() {
        // Runs when the user chooses to continue on a non-Wi-Fi network and repeats the Wi-Fi
        // branch of onStartClick.
        if (selectedIndex >= 0) { //分享
            doShare2(ShareChannels.TYPES[selectedIndex], shareData.getAvatar(), pushModel, shareData);
        } else { // 开播
            startLiveIfVerified();
        }
    }

    @Override
    public void onNetworkPause() {}

    @Override
    public void onNetworkRemindShow() {}
}
