/*
 * Builds a panel with five share targets that toggle a single selection, a hint line and a start
 * button that drives the whole start sequence. Pressing start checks the network; on mobile data a
 * dialog asks first, and its continue callback takes the same route. The panel then shares to the
 * selected target if there is one, and startLive checks the inherited pushStreamModel and asks the
 * hosting activity's presenter for a push path or a room update. Results come back through
 * onPushModelChanged, which either launches the landscape streaming activity or handles the error,
 * retrying with a rebuilt URL once two failures have been counted. The start button's clickable
 * state serves as the in-progress flag, and failCount is shared across these steps.
 */
package com.obrora;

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
import com.dalnolia.live.tv.stats.ClickTracker;
import com.dalnolia.live.tv.ui.activity.HorPushStreamActivity;
import com.dalnolia.live.tv.ui.activity.PushSettingActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.ui.live.NewRemindNetworkDialog;
import com.dalnolia.live.tv.utils.callback.LiveStartCallback;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.cydezo.prefs.EventTracker;
import com.util.AppPrefs;
import com.util.FloatPrefs;
import com.util.share.ShareAction;
import com.util.share.ShareChannels;
import com.util.share.ShareData;
import com.util.share.ShareListener;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.ErrorHandler;
import com.cydezo.lib.util.ToastUtils;

public class FaceShareView extends ReceiveBroadFrameLayout implements View.OnClickListener, LiveStartCallback {

    View shareFriendView;
    View shareWeiboView;
    View shareWeixinView;
    View shareQqView;
    View shareZoneView;

    TextView hintText;

    public Button startButton;
    /**
     * Holds the five target views in tag order 0 to 4, so a view's tag is its index here.
     */
    List<View> shareViews = new ArrayList<View>();
    Activity activity;
    private ShareData shareData;
    private PushSettingActivity pushSettingActivity;
    private boolean wifiAvailable = false;
    /**
     * Counted by onPushModelChanged when an error is shown; set back to 0 only when a delayed
     * launch runs.
     */
    private int failCount = 0;
    private boolean autoRetry = true;

    public FaceShareView(Context context) {
        super(context);
        initView(context);
    }

    public FaceShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FaceShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        View v = View.inflate(context, R.layout.layout_setting_share, null);
        // The hosting context must be a PushSettingActivity; any other context fails this cast
        // during construction.
        pushSettingActivity = (PushSettingActivity) getContext();
        hintText = v.findViewById(R.id.tv_hint);
        shareFriendView = v.findViewById(R.id.img_penyou);
        // Tags 0 to 4 follow the order in which setupShareViews adds the views, so onClick can
        // pass the tag straight to selectShareTarget as a list index.
        shareFriendView.setTag(0);
        shareFriendView.setOnClickListener(this);
        shareWeiboView = v.findViewById(R.id.img_weibo);
        shareWeiboView.setTag(1);
        shareWeiboView.setOnClickListener(this);
        shareWeixinView = v.findViewById(R.id.img_weixin);
        shareWeixinView.setTag(2);
        shareWeixinView.setOnClickListener(this);
        shareQqView = v.findViewById(R.id.img_qq);
        shareQqView.setTag(3);
        shareQqView.setOnClickListener(this);
        shareZoneView = v.findViewById(R.id.img_zone);
        shareZoneView.setTag(4);
        shareZoneView.setOnClickListener(this);
        startButton = (Button) v.findViewById(R.id.btn_start_live);
        startButton.setOnClickListener(this);
        // Share data and broadcast receiving are set up before the inflated layout is attached;
        // setupShareViews runs last because it reads the view fields assigned above.
        initShareData();
        initReceiver();
        addView(v);
        setupShareViews();
    }

    private void setupShareViews() {
        activity = AndroidUtils.getActivity(getContext());
        shareViews.add(shareFriendView);
        shareViews.add(shareWeiboView);
        shareViews.add(shareWeixinView);
        shareViews.add(shareQqView);
        shareViews.add(shareZoneView);
        // Each app check hides both targets tied to that app, but the views stay in shareViews so
        // tags and indexes still line up.
        if (!AndroidUtils.isWeixinInstalled(getContext())) {
            shareFriendView.setVisibility(View.GONE);
            shareWeixinView.setVisibility(View.GONE);
        }
        if (!AndroidUtils.isQQInstalled(getContext())) {
            shareQqView.setVisibility(View.GONE);
            shareZoneView.setVisibility(View.GONE);
        }
    }

    /**
     * -1 means no target is selected; 0 to 4 index both shareViews and ShareChannels.CHANNELS.
     */
    private int selectedIndex = -1;

    /**
     * Tapping a new target moves the selection and tapping the selected one clears it. Example:
     * with 2 selected, tapping tag 4 deselects view 2 and selects 4; tapping 4 again sets
     * selectedIndex to -1 and restores the default hint.
     */
    private void selectShareTarget(int index) {
        if (index != selectedIndex) {
            if(selectedIndex >= 0) {
                shareViews.get(selectedIndex).setSelected(false);
            }
            shareViews.get(index).setSelected(true);
            selectedIndex = index;
            hintText.setText("通知粉丝为我捧场");
            EventTracker tracker = new EventTracker();
            // Logs the chosen index on select and 0 on clear.
            tracker.put("PUSH_STREAM_SHARE_SELECT", index);
            tracker.apply();
        } else {
            shareViews.get(index).setSelected(false);
            selectedIndex = -1;
            hintText.setText("喊粉丝过来，能大大提高人气");
            EventTracker tracker = new EventTracker();
            tracker.put("PUSH_STREAM_SHARE_SELECT", 0);
            tracker.apply();
        }
    }

    public void initReceiver() {
        sendAction("BROAD_ACTION_SHARE_SUCESS");
        sendAction("BROARD_TASK_PERSONL_MODEL");
        startReceiving();
    }


    /**
     * Copies the nickname, avatar URI and uid from the cached user once, at construction; later
     * profile changes do not reach shareData.
     */
    public void initShareData() {
        shareData = new ShareData();
        shareData.setNick(UserInfoCache.getUser().nickname);
        shareData.setAvatar(UserInfoCache.getUser().getMediumPortraitUri().toString());
        shareData.setNo(UserInfoCache.getUid()+"");
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);

    }

    @Override
    public void onPushModelChanged() {
        super.onPushModelChanged();
        Log.i("test","putDataIntoView()_______________________");
        try{

            // A non-clickable button means startLive has a request in flight; updates that arrive
            // at any other time are ignored.
            if(!startButton.isClickable()){
                if(pushStreamModel.isAllowToNext) {
                    startPushStream();
                }else{
                    if (pushStreamModel.errorType == 1){
                        // Error type 1 uses the push-URL message. A throwable message containing
                        // either ban phrase marks the failure as final, so no retry is tried.
                        boolean isJingbo = false;
                        if(pushStreamModel.throwable != null){
                            String errorMsg = pushStreamModel.throwable.getMessage();
                            if(!TextUtils.isEmpty(errorMsg)) {
                                if (errorMsg.contains("禁播") || errorMsg.contains("禁止直播")){
                                    isJingbo = true;
                                }
                            }
                        }
                        // The || short-circuits: for a ban no retry is attempted. Otherwise
                        // retryWithBackupUrl may take over, and then the error is neither shown
                        // nor counted.
                        if (isJingbo || !retryWithBackupUrl()) {
                            ErrorHandler.showError(pushStreamModel.throwable, R.string.start_live_fail_push_url);
                            resetStartButton();
                            failCount++;
                        }
                    }else if (pushStreamModel.errorType == 2){
                        boolean isJingbo = false;
                        if(pushStreamModel.throwable != null){
                            String errorMsg = pushStreamModel.throwable.getMessage();
                            if(!TextUtils.isEmpty(errorMsg)) {
                                // Type 2 also treats the sensitive-word phrase as final, on top of
                                // the two ban phrases.
                                if (errorMsg.contains("敏感词") || errorMsg.contains("禁播") || errorMsg.contains("禁止直播")){
                                    isJingbo = true;
                                }
                            }
                        }
                        if (isJingbo || !retryWithBackupUrl()) {
                            ErrorHandler.showError(pushStreamModel.throwable, R.string.start_live_fail_start_live);
                            resetStartButton();
                            failCount++;
                        }
                    }else if (pushStreamModel.errorType == 3){
                        // Type 3 never checks the message and always offers the retry first.
                        if (!retryWithBackupUrl()) {
                            ErrorHandler.showError(pushStreamModel.throwable, R.string.start_live_fail_update_room);
                            resetStartButton();
                            failCount++;
                        }
                    }else{
                        // Any other error type with a known stream path repeats the room update
                        // request.
                        if (!TextUtils.isEmpty(pushStreamModel.streamPath)) {
                            pushSettingActivity.getPresenter().updateRoomMsg(pushStreamModel.title, String.valueOf(pushStreamModel.id));
                        }
                    }
                }
            }
        }catch(Exception e){
            // An unexpected exception shows the generic start error and re-enables the button
            // without changing failCount.
            ErrorHandler.showError(e, R.string.start_live_fail_start_live);
            resetStartButton();
        }
    }

    /**
     * Retries only once failCount has reached 2. Starting from 0, the first two failures are shown
     * and counted (0 to 1, then 1 to 2), and the third takes the retry. The path saved by
     * startPushStream is rebuilt with the category stored there, default 1. An empty saved path or
     * an empty rebuilt URL returns false, and the caller then reports the error.
     */
    private boolean retryWithBackupUrl(){
        boolean retry = false;
        if(autoRetry && failCount >= 2) {
            pushSettingActivity.setSurfaceOnpause();
            int categoryId = FloatPrefs.getInt("intent_push_id", 1);
            String streamPath = AppPrefs.getInstance().getString("anchor_push_stream");
            if(!TextUtils.isEmpty(streamPath)){
                String newStreamPath = buildLandscapeUrl(streamPath, categoryId);
                if(!TextUtils.isEmpty(newStreamPath)) {
                    pushStreamModel.streamPath = newStreamPath;
                    retry = true;
                    // The launch runs 300 ms later. Until then the button stays non-clickable, so
                    // model updates that arrive meanwhile are still handled.
                    startButton.postDelayed(()-> {
                        Intent i = new Intent(getContext(), HorPushStreamActivity.class);
                        i.putExtra("intent_push_model", pushStreamModel);
                        pushSettingActivity.startActivity(i);
                        resetStartButton();
                        failCount = 0;
                    }, 300);
                }
            }
        }
        return retry;
    }

    /**
     * Replaces the URL's authority with the value of its wsHost query parameter and appends
     * landscape=1 and the category id. For categoryId 5, a URL whose wsHost is B becomes one with
     * authority B ending in &landscape=1&categoryId=5. Any parse or build exception yields "",
     * which the caller treats as no retry.
     */
    private String buildLandscapeUrl(String url, int categoryId){
        String streamUrl = "";
        try {
            Uri uri = Uri.parse(url);
            String wsHost = uri.getQueryParameter("wsHost");
            streamUrl = uri.buildUpon().authority(wsHost).appendQueryParameter("landscape", "1")
                    .appendQueryParameter("categoryId", String.valueOf(categoryId)).build().toString();
        }catch(Exception e){
        }
        return streamUrl;
    }

    /**
     * Re-enabling the button also ends the in-progress state that onPushModelChanged checks.
     * Clearing the model's path makes the next startLive request a fresh one.
     */
    public void resetStartButton() {
        startButton.setClickable(true);
        startButton.setText("开始直播");
        pushStreamModel.isAllowToNext = false;
        pushStreamModel.streamPath = "";
        pushStreamModel.errorType = 0;
    }

    public void startPushStream(){
        pushSettingActivity.setSurfaceOnpause();
        // The id stored here is the category that retryWithBackupUrl reads back.
        FloatPrefs.putInt("intent_push_id", pushStreamModel.id);
        FloatPrefs.putString("intent_push_name",pushStreamModel.name);
        if (!TextUtils.isEmpty(pushStreamModel.streamPath)){
            // Appends by plain concatenation, so the path must already hold a query string: with
            // id 7, a path ending in ?k=v becomes ?k=v&landscape=1&categoryId=7.
            pushStreamModel.streamPath = pushStreamModel.streamPath+"&landscape=1&categoryId="+pushStreamModel.id;
        }
        startButton.postDelayed(()-> {
            // The extended path is saved for retryWithBackupUrl before the activity starts; the
            // button is reset and failCount cleared only after the launch.
            AppPrefs.getInstance().putString("anchor_push_stream", pushStreamModel.streamPath);
            Intent i = new Intent(getContext(), HorPushStreamActivity.class);
            i.putExtra("intent_push_model", pushStreamModel);
            pushSettingActivity.startActivity(i);
            resetStartButton();
            failCount = 0;
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_qq:
            case R.id.img_weibo:
            case R.id.img_weixin:
            case R.id.img_zone:
            case R.id.img_penyou:
                selectShareTarget((Integer) v.getTag());
                break;
            case R.id.btn_start_live:
                onStartClicked();
                break;
        }
    }

    private void onStartClicked() {
        // Without a network only a toast is shown. On Wi-Fi the start goes ahead at once; on
        // mobile data the reminder dialog takes over, and onNetworkContinue later resumes the same
        // branch.
        if (NetworkUtil.isNetAvailable(activity.getBaseContext())) {
            wifiAvailable = NetworkUtil.isWifi(activity.getBaseContext());
            Log.i("test", "onStartClicked_________________" + wifiAvailable);
            if (wifiAvailable) {
                if (selectedIndex >= 0) {
                    doShare2(ShareChannels.CHANNELS[selectedIndex], shareData.getAvatar(), pushStreamModel, shareData);
                } else {
                    startLive();
                }
            } else {
                NewRemindNetworkDialog dialog = new NewRemindNetworkDialog();
                dialog.setFinishOnCancel(true);
                dialog.setListener(this);
                // The activity must be a FragmentActivity to host the dialog.
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "network_remind");
            }
        } else {
            ToastUtils.show(R.string.start_live_fail_no_network);
        }
    }


    /**
     * Shares to a channel value taken from ShareChannels.CHANNELS, with the model title and the
     * avatar as image. Success, cancel and error all go on to startLive, so the start goes ahead
     * whatever the share's outcome.
     */
    public void doShare2(int index, String url, PushStreamModel model, ShareData shareData) {
        ClickTracker.trackShare(index);
        Log.i("test","doShare()_______________________");
        new ShareAction.ShareBuilder(activity).setPlatform(ShareChannels.getPlatform(index))
                .setTitle(model.title)
                .setText(ShareChannels.getShareText(shareData.getNick()))
                .setImage((Object) url)
                .setListener(new ShareListener() {

                    @Override
                    public void onComplete(int platform) {
                        startLive();
                    }

                    @Override
                    public void onCancel(int platform) {
                        startLive();
                    }

                    @Override
                    public void onError(int platform, Throwable error) {
                        startLive();
                    }
                }).build().share(index, 3);
    }

    private void startLive() {
        // Requires API 18 (JELLY_BEAN_MR2); older systems only get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try{
                // When verityMes returns false nothing changes and the button stays clickable.
                if (pushStreamModel.verityMes(getContext())) {
                    startButton.setText("全力准备中...");
                    // Disabling the button marks the request as in flight, which lets
                    // onPushModelChanged act on the answer.
                    startButton.setClickable(false);
                    // With a path already known only the room info is updated; otherwise the
                    // presenter is first asked for a new push path.
                    if (!TextUtils.isEmpty(pushStreamModel.streamPath)) {
                        pushSettingActivity.getPresenter().updateRoomMsg(pushStreamModel.title, String.valueOf(pushStreamModel.id));
                    } else {
                        pushSettingActivity.getPresenter().getPushStreamPath();
                    }
                }
            }catch(Exception e){
                ErrorHandler.showError(e, R.string.start_live_fail_start_live);
                resetStartButton();
            }
        } else {
            ToastUtils.showText(getContext(), "视频直播只支持安卓4.3及其以上版本，请升级版本再来");
        }
    }

    @Override
    public void onNetworkRemindShow() {
    }

    @Override
    public void onNetworkContinue() {
        if (selectedIndex >= 0) {
            doShare2(ShareChannels.CHANNELS[selectedIndex], shareData.getAvatar(), pushStreamModel, shareData);
        } else {
            startLive();
        }
    }

    @Override
    public void onNetworkPause() {
    }

    @Override
    public void onCancelRemind() {
    }

}
