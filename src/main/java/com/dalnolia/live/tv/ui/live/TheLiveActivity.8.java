package com.dalnolia.live.tv.ui.live;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sylarix.FrameApplication;
import com.sylarix.utils.FastJSONHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseFragmentActivity;
import com.dalnolia.live.tv.compment.ConnectionChangeReceiver;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.compment.widget.SlidingListView;
import com.dalnolia.live.tv.hepler.GiftDownLoadHelper;
import com.dalnolia.live.tv.model.GriftModel;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.model.downloadGiftModel;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.dialog.LiveFloatWebview;
import com.dalnolia.live.tv.ui.popupwindow.HotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.PhotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.VerScreenSharePopwindow;
import com.dalnolia.live.tv.utils.JsonTo;
import com.dalnolia.live.tv.utils.SurfaceUtils;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.obrora.slidgift.SlidingGiftContainer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import master.flame.danmaku.controller.IDanmakuView;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

public class TheLiveActivity extends BaseFragmentActivity implements View.OnClickListener,
        Animation.AnimationListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        AdapterView.OnItemClickListener, SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener, NewLiveAdapter.CallBack,
        PhotPopWindow.OnHotWordItemClickListener, LiveShowEffectHelper.OnShowEffectCallBack, Constants {
    private IDanmakuView dv_thelive_video;
    private IDanmakuView dv_full_thelive_video;
    private EditText edt_thelive_commenting;
    private ImageView iv_thelive_send, iv_thelive_gift, iv_full_thelive_gift;
    public VideoView vv_thelive_video;
    private RelativeLayout layout_full_thelive_head;
    public static String uid;

    public static boolean isChecked = false;

    private ImageView iv_full_thelive_back;
    private ImageView iv_full_thelive_send;
    private EditText edt_full_thelive_comment;
    private TextView tv_full_clarity;
    private RelativeLayout layout_bottom_full_thelive;
    private LinearLayout layout_full_redbag;

    private ImageView iv_video_loading;

    private String TAG = "BVideoView";
    private String playUrl = "";
    private ConnectionChangeReceiver myReceiver;    // 监听网络切换

    private boolean isOver;

    public static boolean isRunning = false;
    private void setEtHint(List<String> list) {
        // A null or empty list leaves the current hint unchanged.
        if (list != null && list.size() > 0) {
            int position = new Random().nextInt(list.size());
            edt_thelive_commenting.setHint(list.get(position));
        }
    }

    private void setDefaultEtHint() {
        int[] hintResIds = {R.string.live_et_hint_0, R.string.live_et_hint_1, R.string.live_et_hint_2};
        int postion = new Random().nextInt(hintResIds.length);
        edt_thelive_commenting.setHint(getResources().getText(hintResIds[postion]));
    }

    RemindDialog dialog;

    private Pop_send_gift pop_send_gift;
    private Map<String, downloadGiftModel> downloadMap;
    private GriftModel mgriftModel;
    private VerScreenSharePopwindow popwindow;
    private int position;
    private void initGift() {
        HttpUtils httputils_gift = new HttpUtils();
        RequestParams gift_parmas = new RequestParams();
        JSONObject jsonObject_gift = new JSONObject();
        try {
            jsonObject_gift.put("v", Utils.version);
            jsonObject_gift.put("os", "1");
            gift_parmas.setBodyEntity(new StringEntity(jsonObject_gift.toString(), "utf-8"));
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            this.httpUtils.configCookieStore(cookieStore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httputils_gift.send(HttpRequest.HttpMethod.POST, Urls.m_site_propList, gift_parmas, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                gift_list = JsonTo.jsonGetGiftToString(responseInfo.result);

                mgriftModel = (GriftModel) FastJSONHelper.parseToObject(responseInfo.result, GriftModel.class);
                downloadMap = new HashMap<>();
                if (mgriftModel != null && mgriftModel.data != null && mgriftModel.data.prop != null) {
                    for (int i = 0; i < mgriftModel.data.prop.size(); i++) {
                        // Only props with a left image get downloaded bitmaps. They are keyed by
                        // prop id, and recycleBitmap frees them in finish.
                        if (!TextUtils.isEmpty(mgriftModel.data.prop.get(i).image_l)) {
                            GiftDownLoadHelper helper = new GiftDownLoadHelper(TheLiveActivity.this);
                            downloadGiftModel model1 = new downloadGiftModel();
                            helper.downloadHead(Urls.getBaseJsonUrl() + mgriftModel.data.prop.get(i).image_l, model1);

                            Log.i("+++head", Urls.getBaseJsonUrl() + mgriftModel.data.prop.get(i).image_l);
                            model1.setGiftcolor(mgriftModel.data.prop.get(i).image_color);
                            helper.downLoadFoot(Urls.getBaseJsonUrl() + mgriftModel.data.prop.get(i).image_r, model1);
                            downloadMap.put(mgriftModel.data.prop.get(i).id, model1);
                        }
                    }
                    for (int i = 0; i < gift_list.size(); i++) {
                        // Every gift map must hold mobile_animate as an integer string. A missing
                        // key or a non-numeric value throws inside this callback, and then the
                        // popup is never built.
                        if (!TextUtils.isEmpty(gift_list.get(i).get("mobile_animate").toString()) && Integer.parseInt(gift_list.get(i).get("mobile_animate").toString()) > 0) {
                            animate_gift_list.add(gift_list.get(i));
                        }
                    }
                    pop_send_gift = new Pop_send_gift(activity, iv_thelive_gift, iv_full_thelive_gift, gift_list, TheLiveActivity.this, new Pop_send_gift.OnGiftItemClickListener() {
                        @Override
                        public void OnGiftItemClick(View v, int position) {
                            edt_full_thelive_comment.setText("");

                        }
                    });

                    // The gift buttons become clickable only once the popup exists, so a click
                    // cannot reach a null pop_send_gift.
                    pop_send_gift.setFocusable(true);
                    iv_thelive_gift.setClickable(true);
                    iv_full_thelive_gift.setClickable(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    Runnable run_task;
    Runnable run_task_p;
    Handler handler_task_p = new Handler();
    Handler handler_task = new Handler();

    private void showTime() {
        run_task_p = new Runnable() {

            @Override
            public void run() {

                Message msg = handler.obtainMessage();
                msg.what = 1000;
                handler.sendMessage(msg);
            }
        };
        // Posts message 1000 to handler once, after 5 seconds.
        handler_task_p.postDelayed(run_task_p, 5000);
    }

    public void showTimeLand() {
        run_task = new Runnable() {

            @Override
            public void run() {

                Message msg = handler.obtainMessage();
                msg.what = 1001;
                handler.sendMessage(msg);
            }
        };
        // Posts message 1001 to handler once, after 5 seconds.
        handler_task.postDelayed(run_task, 5000);
    }

    public boolean isScreenHori() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // Orientations other than landscape, including undefined, count as portrait.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }
    private List<String> list = new ArrayList<String>();
    private LinearLayout operation_volume_brightness;


    /**
     * 音量
     */
    private AudioManager mAudioManager;
    /**
     * 最大声音
     */
    private int mMaxVolume;
    /**
     * 当前声音
     */
    private int mVolume = -1;
    /**
     * 当前亮度
     */
    private float mBrightness = -1f;


    private ImageView iv_full_system;
    private SlidingGiftContainer slidingGiftContainer;
    private TextView tv_full_progress;

    private Socket socket = null;
    private DataInputStream mIn;
    private DataOutputStream mOut;
    private Timer heartimer;

    private boolean isConnectDanmuServ() {
        // Socket.isConnected stays true after close, so this reports only that a connection was
        // made at some point.
        return socket != null && socket.isConnected();
    }


    private ShareModel shareModel = new ShareModel();
    private Animation operatingAnim;


    @Override
    protected void onResume() {
        super.onResume();
        // Both send buttons are created together, so checking one guards both.
        if(iv_thelive_send != null){
            iv_thelive_send.setClickable(true);
            iv_full_thelive_send.setClickable(true);
        }

        if (popwindow != null) {
            popwindow.onResume();
        }
        // isChecked is a one-shot flag. The user, time and focus refresh runs on the first resume
        // after it is set, and then the flag is cleared.
        if(isChecked){
            hasFocus();
            upUserInfo();
            getSystemTime();
            }
        isChecked=false;
        MobclickAgent.onPageStart("直播界面"); //统计页面
        if (null != vv_thelive_video && !TextUtils.isEmpty(playUrl)) {
            Log.e(TAG, "onResume startPlay");
            Log.e(TAG, "path " + playUrl);
        }
        registerReceiver();
        // Only a prepared danmaku view that onPause actually paused is resumed.
        if (dv_full_thelive_video != null && dv_full_thelive_video.isPrepared() && dv_full_thelive_video.isPaused()) {
            dv_full_thelive_video.resume();
        }
        requestAuth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
        Log.i("onpause", "1");
        isOver = true;
        try {
            messageIndex = 0;
            // A null socket, stream or timer throws into the catch below. That skips every later
            // close and the timer cancel.
            socket.shutdownInput();
            socket.shutdownOutput();
            mOut.close();
            mIn.close();
            socket.close();
            heartimer.cancel();
        } catch (Exception e) {
            try {
                e.printStackTrace();

            } catch (Exception e1) {
            }
        }
        MobclickAgent.onPageEnd("直播界面"); // 统计页面
        if (null != vv_thelive_video && vv_thelive_video.isPlaying()) {
        }
        if (myReceiver != null) {
            unregisterReceiver();
        }
        if (dv_full_thelive_video != null && dv_full_thelive_video.isPrepared()) {
            dv_full_thelive_video.pause();
        }
    }

    @Override
    protected void onDestroy() {

        removehandles();
        super.onDestroy();
        slidingGiftContainer.recyclerAllView();
        vv_thelive_video.stopPlayback();
        Log.d("XXXXXXXX",""+stre);
    }

    private List<Map<String, Object>> list_quality;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (dv_full_thelive_video != null) {
            dv_full_thelive_video.release();
            dv_full_thelive_video = null;
        }
    }

    public void removehandles() {
        // Every pending message and callback on these handlers is dropped, including the 60-second
        // refresh task.
        handler.removeCallbacksAndMessages(null);
        handler_task_p.removeCallbacksAndMessages(null);
        handler_getredbag.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back is routed through the full-screen back button's click handler. In
        // portrait, an open floating web view is closed first. Returning true consumes the key in
        // both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isScreenHori()) {
                iv_full_thelive_back.performClick();
            } else {
                if (live_flotwebview.getVisibility() == View.VISIBLE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            live_flotwebview.setShow(false);
                        }
                    });
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private Handler handler_getredbag = new Handler();
    // 每 60 秒重新加载一次直播数据
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself before reloading, so the 60-second cycle continues even if
            // initLiveData throws. finish removes it.
            handler_getredbag.postDelayed(this, 60000);
            initLiveData(false);
        }
    };

    @Override
    public void finish() {
        super.finish();
        // uid is static, so it is cleared here to keep it from outliving this screen.
        uid = null;
        if (dv_full_thelive_video != null) {
            dv_full_thelive_video.release();
            // The views are nulled after release so the null checks in onBackPressed, onResume and
            // onPause skip them.
            dv_full_thelive_video = null;
        }
        if (dv_thelive_video != null) {
            dv_thelive_video.release();
            dv_thelive_video = null;
        }
        if (null != vv_thelive_video) {
            vv_thelive_video.stopPlayback();
            handler_getredbag.removeCallbacks(task);
            isRunning = false;
        }
        try {
            socket.shutdownInput();
            socket.shutdownOutput();
            mOut.close();
            mIn.close();
            socket.close();
            heartimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recycleBitmap();
    }


    String stre="123";



    private int messageIndex = 0;
    private List<Map<String, Object>> gift_list = new ArrayList<>();
    private List<Map<String, Object>> animate_gift_list = new ArrayList<>();

    /**
     * Recycled bitmaps must not be drawn again, so this runs last in finish, after the danmaku
     * views are released.
     */
    public void recycleBitmap (){
        if(downloadMap!=null){
            Set<String> key = downloadMap.keySet();
            for (Iterator it = key.iterator(); it.hasNext();) {
                String o = (String) it.next();
                downloadGiftModel model = downloadMap.get(o);
                // Either half of a gift image may not have been loaded, so head and foot are each
                // checked for null.
                if (model.getGiftHead()!=null){
                    model.getGiftHead().recycle();
                }
                 if ((model.getGiftFoot()!=null)){
                    model.getGiftFoot().recycle();
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    private void showPlayerLoadingAnim() {
        // The spinner image and animation are set only when it is not already visible, so repeated
        // stalls do not restart the animation.
        if (iv_video_loading.getVisibility() != View.VISIBLE) {
            iv_video_loading.setVisibility(View.VISIBLE);
            iv_video_loading.setImageResource(R.mipmap.video_loading);
            iv_video_loading.setAnimation(operatingAnim);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // onPause sets isOver and zeroes messageIndex, so after a pause the first buffering update
        // calls initHttpData again.
        if(messageIndex==0&&isOver){
            initHttpData();
        }
        long curTimeStamps = System.currentTimeMillis();
        // This value is in seconds, because getHostoryTime is compared against it plus 60, while
        // getTime is compared in milliseconds.
        long checkCurTimeStamps = System.currentTimeMillis() / 1000;
        Log.i("curTimeStamps", curTimeStamps + "");
        if (shareModel.getTime() != 0) {

            // The stall clock from onInfo is in milliseconds. A stall lasting 3 to 7 seconds only
            // shows the loading spinner. At 7 seconds or more the stream is reloaded from playUrl
            // and the clock is reset to 0, so each stall triggers at most one reload. For example,
            // a stall stamped at 10,000 ms shows the spinner from 13,000 and reloads at 17,000.
            if (curTimeStamps < shareModel.getTime() + 7000 && curTimeStamps >= shareModel.getTime() + 3000) {
                showPlayerLoadingAnim();
                MobclickAgent.onEvent(this,"buffer_loading");
            } else if (curTimeStamps >= shareModel.getTime() + 7000) {
                showPlayerLoadingAnim();
                vv_thelive_video.setVideoPath(playUrl);
                delayedStartPlay();
                shareModel.setTime(0);
            }
        }
        if (shareModel.getHostoryTime() != 0) {
            if (checkCurTimeStamps >= shareModel.getHostoryTime() + 60) {
                if (shareModel.isFirst()) {
                    shareModel.setIsFirst(false);
                }
            }
        }
        Log.i("buffer", "" + percent);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.i("complete", "complete");
        vv_thelive_video.stopPlayback();

    }

    private boolean play_status = true;

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        vv_thelive_video.stopPlayback();
        // While play_status is true, an error stops playback and restarts the same URL. Otherwise
        // the host_coming image replaces the video.
        if ((play_status == true)) {
            delayedStartPlay();
        } else {
            iv_video_loading.setVisibility(View.VISIBLE);
            iv_video_loading.clearAnimation();
            iv_video_loading.setImageResource(R.mipmap.host_coming);
            vv_thelive_video.clearSurfaceView();
        }

        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Info code 701 stamps the start of a stall for onBufferingUpdate. Code 702 hides the
        // spinner and clears the stamp, which stops any pending reload.
        if (i == 701) {
            long curTimeStamps = System.currentTimeMillis();
            Log.i("curTimeStamps1", curTimeStamps + "");
            shareModel.setTime(curTimeStamps);
        }
        if (i == 702) {
            iv_video_loading.clearAnimation();
            iv_video_loading.setVisibility(View.GONE);
            shareModel.setTime(0);
        }
        Log.i("ii", i + "");
        Log.i("i1", i1 + "");
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {//资源播放准备好的回调
        Log.i("prepared", "parpared");
        iv_video_loading.clearAnimation();
        iv_video_loading.setVisibility(View.GONE);
    }


    private LiveFloatWebview live_flotwebview;

    public void initBar() {
        // Only devices with a navigation bar get the head and bottom bars widened to height plus 9
        // dp. height stays 0 until it is assigned.
        if (SurfaceUtils.checkDeviceHasNavigationBar(this)) {
            android.widget.RelativeLayout.LayoutParams headParams = (android.widget.RelativeLayout.LayoutParams) layout_full_thelive_head
                    .getLayoutParams();
            headParams.width = height + Utils.dip2px(9);
            layout_full_thelive_head.setLayoutParams(headParams);
            android.widget.RelativeLayout.LayoutParams ButtonParams = (android.widget.RelativeLayout.LayoutParams) layout_bottom_full_thelive
                    .getLayoutParams();
            ButtonParams.width = height + Utils.dip2px(9);
            layout_bottom_full_thelive.setLayoutParams(ButtonParams);

        }

    }

    int height = 0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {//列表

        // Playback restarts only when the chosen quality has a different source. The label and
        // panel are updated on every click.
        if (!playUrl.equals(list_quality.get(i).get("src").toString())) {
            playUrl = list_quality.get(i).get("src").toString();
            vv_thelive_video.pause();
            vv_thelive_video.stopPlayback();
            vv_thelive_video.setVideoPath(playUrl);
            iv_video_loading.setVisibility(View.VISIBLE);
            iv_video_loading.setImageResource(R.mipmap.video_loading);
            iv_video_loading.setAnimation(operatingAnim);
            delayedStartPlay();
        }
        tv_full_clarity.setText(list_quality.get(i).get("name").toString());
        layout_full_redbag.setVisibility(View.GONE);
        SurfaceUtils.hideBar(TheLiveActivity.this);
    }

    public void delayedStartPlay() {
        // This is not delayed: it starts playback immediately, and only when a URL is set.
        if (!TextUtils.isEmpty(playUrl)) {
            vv_thelive_video.start();
        }
    }

    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;
        // Any earlier pending hide is removed first so it cannot cut the overlay short. The
        // overlay then disappears 1 second after the last gesture ends.
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void onVolumeSlide(float percent) {
        // -1 marks no gesture in progress. The starting volume is read once per gesture, and
        // endGesture resets it.
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0) {
                mVolume = 0;
            }
            // 显示
            iv_full_system.setImageResource(R.mipmap.sound);
            operation_volume_brightness.setVisibility(View.VISIBLE);
        }

        // The swipe fraction is scaled to the stream's range and added to the volume captured when
        // the gesture began, then clamped. For example, with max 15, start 5 and percent 0.4: 6 +
        // 5 = 11, shown as 11 * 100 / 15 = 73%. mMaxVolume must be positive or the percentage
        // division throws.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // 变更进度

        int i = (int) ((index * 100) / mMaxVolume);

        tv_full_progress.setText(i + "%");
    }

    private void onBrightnessSlide(float percent) {
        // A negative screenBrightness means the window follows the system setting. In that case,
        // or at 0, the slide starts from 0.5.
        if (mBrightness < 0) {
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f) {
                mBrightness = 0.50f;
            }
            if (mBrightness < 0.01f) {
                mBrightness = 0.01f;
            }
            // 显示
            iv_full_system.setImageResource(R.mipmap.light);
            operation_volume_brightness.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // Clamped to [0.01, 1.0] so a slide can never set 0. For example, a start of 0.5 with
        // percent 0.3 gives 0.8, shown as 80%.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lpa);

        int i = (int) (lpa.screenBrightness * 100);

        tv_full_progress.setText(i + "%");

    }

    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The volume and brightness overlay is shared, so one hide covers both gestures.
            operation_volume_brightness.setVisibility(View.GONE);
        }
    };



    /**
     * 下载文件到 /sdcard/QMTV/
     *
     * @param path 下载地址
     * @param name 存在本地名字
     */
    public void download(String path, String name) {
        HttpUtils http = new HttpUtils();
        // The file always goes under /sdcard/QMTV/, whatever the name.
        http.download(path, "/sdcard/QMTV/" + name, true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
            }
        });
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        super.onReciver(filter, intent);
        // The login check here takes no action.
        if (filter.equals("BROAD_ACTION_RECHARGE_SUC")) {
            if (((FrameApplication) getApplication()).getIsLogin()) {
            }
        }
    }

}
