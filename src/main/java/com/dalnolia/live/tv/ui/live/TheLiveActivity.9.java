package com.dalnolia.live.tv.ui.live;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.protocal.http.HttpTool;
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
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.compment.widget.SlidingListView;
import com.dalnolia.live.tv.model.DanmuCmdModel;
import com.dalnolia.live.tv.model.NewBoxModel;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.msg.AddHistoryReqMsg;
import com.dalnolia.live.tv.msg.AddHistoryResMsg;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.dialog.LiveFloatWebview;
import com.dalnolia.live.tv.ui.popupwindow.HotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.NewLivePop;
import com.dalnolia.live.tv.ui.popupwindow.PhotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.VerScreenSharePopwindow;
import com.dalnolia.live.tv.utils.DanmuJSUtils;
import com.dalnolia.live.tv.utils.JsonTo;
import com.dalnolia.live.tv.utils.SurfaceUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.obrora.webview.JSCallListener;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

public class TheLiveActivity extends BaseFragmentActivity implements View.OnClickListener, Animation.AnimationListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        AdapterView.OnItemClickListener, SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener, NewLiveAdapter.CallBack, PhotPopWindow.OnHotWordItemClickListener,
        LiveShowEffectHelper.OnShowEffectCallBack, Constants {

    private DataOutputStream mOut;

    /**
     * 播放器及相关播放
     */
    private RelativeLayout layout_up_dv;
    public VideoView vv_thelive_video;
    private Animation operatingAnim;
    private ImageView iv_video_loading;
    private String playUrl = "";
    private int pos, position;

    private LinearLayout mButtom_send;

    private RelativeLayout layout_thelive_full_redpackets;
    private TextView tv_full_clarity;

    private SlidingListView mSlidingList;
    private EditText edt_full_thelive_comment;
    private RelativeLayout layout_thelive_redpackets;

    private ImageView mBox_land_close;//横屏时未到打开红包时间的样式
    private ImageView mBox_land_open;//横屏时可以打开红包样式

    private LiveFloatWebview live_flotwebview;

    /**
     * 心跳包
     */
    private Timer heartimer;
    /**
     * 清晰度列表弹窗
     */
    private NewLivePop livepop;

    private List<Map<String, Object>> barrage_list;//弹幕消息

    private List<String> list = new ArrayList<String>();//热词
    private boolean barrage_issame = false;//判断弹幕信息是否重复


    /**
     * 分享
     */
    private ShareModel shareModel = new ShareModel();
    private VerScreenSharePopwindow popwindow;

    /**
     * 直播界面
     */
    public static String uid;//房间号
    private String save_room = "";//房间id
    private String save_user = "";//用户id

    private long lastTime = 0l;

    //发送弹幕
    public String edt_content = "";

    /**
     * 横竖屏红包
     */
    private List<Map<String, Object>> room_list_envelope = new ArrayList<Map<String, Object>>();
    private ImageView mImg_box_open;//红包开启样式
    private ImageView mImg_box_close;//红包消失样式
    private ImageView mLand_img;

    private ImageView mImg_box_collect;//隐藏时的问号图标
    private HashMap<String, Object> map_barrage = new HashMap<String, Object>();
    private Map<String, Map<String, Object>> map_barrageList = new HashMap<String, Map<String, Object>>();
    private int messageIndex = 0;

    private Map<String, Object> mes_info;

    private Map<String, Object> sys_barrage = new HashMap<String, Object>();


    @Override
    public void selectpage(int page) {
        if (page == 1) {

            mButtom_send.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSlidingList
                    .getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, 0);
            mSlidingList.setLayoutParams(params);
        } else {
            mButtom_send.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSlidingList
                    .getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, R.id.view_thelive_line2);
            mSlidingList.setLayoutParams(params);
        }
    }

    @Override
    public void focus() {
        if (!FrameApplication.getApp().getIsLogin()) {
            startActivity(new Intent(TheLiveActivity.this, LoginActivity.class));
        } else {
            if (mSlidingList.mFocus_Tx.getText().toString().equals("已关注")) {
                cancleFocus();
            } else if (mSlidingList.mFocus_Tx.getText().toString().equals("关注")) {
                doFocus();
            }
        }
    }

    @Override
    public void share() {
        popwindow = new VerScreenSharePopwindow(shareModel, this);
    }


    @Override
    public void OnHotWordItemClick(View v, int position) {
        edt_content = list.get(position).toString();
        if (isScreenHori()) {
            sendBarrage(true, 0, true, "");

        }
    }


    public void initBox() {
        if (!application.getIsLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivity(intent);
        } else {
            HttpUtils httpUtils_gift = new HttpUtils();
            RequestParams gift_parmas = new RequestParams();
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("v", Utils.version);
                jsonBody.put("os", "1");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", 998);
                jsonObject.put("room", uid);
                jsonObject.put("id", room_list_envelope.get(0).get("id").toString());
                jsonBody.put("p", jsonObject);
                gift_parmas.setBodyEntity(new StringEntity(jsonBody.toString(), "utf-8"));
                PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
                httpUtils.configCookieStore(cookieStore);
                httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_newgift, gift_parmas, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        Log.i("sucess", responseInfo.result);
                        NewBoxModel model = (NewBoxModel) FastJSONHelper.parseToObject(responseInfo.result, NewBoxModel.class);
                        if (model != null) {
                            try {
                                if (model.code == 0) {

                                    for (int i = 0; i < model.data.gift.size(); i++) {
                                        JSONObject jsonObject_barrage = new JSONObject();
                                        jsonObject_barrage.put("rid", uid);
                                        jsonObject_barrage.put("ver", "4");
                                        jsonObject_barrage.put("os", "1");
                                        jsonObject_barrage.put("pid", 10006);
                                        int timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("4")) + messageIndex);
                                        jsonObject_barrage.put("timestamp", timestamp);
                                        String barrage_json = model.data.gift.get(i).json.toString();
                                        String barrage_token = model.data.gift.get(i).token.toString();
                                        JSONObject jsonObject_chat = new JSONObject();
                                        jsonObject_chat.put("json", barrage_json);
                                        jsonObject_chat.put("token", barrage_token);
                                        jsonObject_barrage.put("chat", jsonObject_chat);
                                        String barrage_str = jsonObject_barrage.toString();
                                        Log.d("----------------------", barrage_str);
                                        byte[] send_bytes = barrage_str.getBytes();
                                        int head_length = send_bytes.length;
                                        mOut.writeInt(head_length);
                                        mOut.write(send_bytes);
                                        mOut.flush();

                                        map_barrage = (HashMap<String, Object>) JsonTo.NewjsonBarrageInfoToString(model.data.gift.get(i).json.toString());
                                        Log.i("myresult2", model.data.gift.get(i).json.toString());
                                        messageIndex++;
                                        ToastUtil.showToast(FrameApplication.getApp(), map_barrage.get("text").toString());
                                        if (!TextUtils.isEmpty(map_barrage.get("room").toString()) && !TextUtils.isEmpty(uid)) {
                                            showeffect(1, 1);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(model.data.web_view_url)) {
                                        live_flotwebview.showUrl(Urls.getBaseJsonUrl() + model.data.web_view_url);
                                        live_flotwebview.setJSCallListener(new JSCallListener() {
                                            @Override
                                            public void closeWebView() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        live_flotwebview.setShow(false);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                } else if (model.code > 0) {
                                    ToastUtil.showToast(TheLiveActivity.this, model.error);
                                }
                                if (model.code != 101801110) {
                                    Utils.has_getRedPacketsid.add(room_list_envelope.get(0).get("id").toString());
                                    if (room_list_envelope.size() > 0) {
                                        room_list_envelope.remove(0);
                                        getSystemTime_getRedpackets();
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException exp, String msg) {
                        Log.i("failure", msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回播放界面的画面地址
     */
    @Override
    public void getSrc(String src, String name, int selectPosition, int position) {

        pos = selectPosition;
        this.position = position;
        livepop.dismissPop();
        vv_thelive_video.pause();
        vv_thelive_video.stopPlayback();
        vv_thelive_video.setVideoPath(src);
        playUrl = src;
        iv_video_loading.setVisibility(View.VISIBLE);
        iv_video_loading.setImageResource(R.mipmap.video_loading);
        iv_video_loading.setAnimation(operatingAnim);
        delayedStartPlay();
        tv_full_clarity.setText(name);
        layout_up_dv.setVisibility(View.GONE);
        SurfaceUtils.hideStateBar(this);
    }

    @Override
    public void OnPhotWordItemClick(View v, int position) {
        edt_content = list.get(position).toString();
        sendBarrage(false, 0, true, "");
    }


    public void addHistoryToUser() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddHistoryReqMsg req = new AddHistoryReqMsg(uid);
                AddHistoryResMsg res = new AddHistoryResMsg(1199716679);
                if (FrameApplication.getApp().getIsLogin() && !isFinishing()) {
                    HttpTool.requestPostJson(req, res, handler);
                }
            }
        }, 60000);
    }

    public void showeffect(int type, int barrageType) {
        int value = Integer.parseInt(map_barrage.get("effect").toString());//获取消息
        if ((value & 1) > 0) {//消息列表
            try {
                if (barrage_list != null) {
                    HashMap<String, Object> last_message = new HashMap<String, Object>();
                    last_message = (HashMap<String, Object>) barrage_list.get(barrage_list.size() - 1);
                    barrage_issame = false;
                    if (last_message.containsKey("type")) {

                        if (last_message != null && last_message.get("id").equals(map_barrage.get("id")) && last_message.get("time").equals(map_barrage.get("time")) && map_barrage.get("type").equals("0")) {
                            barrage_issame = true;
                        }
                    }
                    if (!barrage_issame) {
                        if (!map_barrage.get("type").equals("-1")) {
                            barrage_list.add(map_barrage);
                            Log.i("map", "" + map_barrage);
                            if (barrage_list.size() > 100) {
                                barrage_list.remove(0);
                            }
                            mSlidingList.SetListData(barrage_list);
                        } else {
                            if (map_barrage.get("is_first_into").equals("true") && map_barrage.get("is_big_user").equals("1")) {
                                barrage_list.add(map_barrage);
                                if (barrage_list.size() > 100) {
                                    barrage_list.remove(0);
                                }
                                mSlidingList.SetListData(barrage_list);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if ((value & 2) > 0) {//斗文字
            if (isScreenHori()) {
                addDanmaku("", true, map_barrage, true, 0);
                edt_full_thelive_comment.setText("");
            }
        }

        if ((value & 4) > 0) {//其他卡片

            showCardEffect(map_barrage);
        }

        if ((value & 8) > 0) {//金额弹幕
            if (type == 1) {
                if (isScreenHori()) {
                    addDanmaku("", true, map_barrage, false, -2);
                } else {
                    addPDanmaku("", true, map_barrage, false, -3);
                }
            } else {
                if (isScreenHori()) {
                    addDanmaku("", true, map_barrage, true, barrageType);
                } else {
                    addPDanmaku("", true, map_barrage, true, barrageType);
                }
            }
        }
    }

    public void initReportMes() {
        Map<String, Object> sys_barrage = new HashMap<String, Object>();
        sys_barrage.put("system", "true");
        sys_barrage.put("text", "全民TV严禁直播低俗、侵权、色情以及反动内容");
        barrage_list.add(sys_barrage);
        mSlidingList.SetListData(barrage_list);
    }

    @Override
    public void ShowEffect(HashMap<String, Object> map_barrage, int type) {
        switch (type) {
            case 998:
                showBoxEffect(map_barrage);
                break;
            default:
                showNewEffect(map_barrage, type);
                break;
        }
    }

    public void jumpRoom(HashMap<String, Object> map_barrage) {
        if (map_barrage.containsKey("cmd") && map_barrage.containsKey("content")) {
            if (DanmuJSUtils.isAllowSend(map_barrage.get("content").toString(), save_user, save_room).equals("true")) {
                DanmuCmdModel model = (DanmuCmdModel) map_barrage.get("cmd");
                if (model.isShoWUrl()) {
                    showUrl(model.args.get("url"));
                    Log.d("XXXXXX", "gotourl" + model.args.get("url"));
                }
                if (model.isGotoRoom()) {

                    Log.d("XXXXXX-----", model.args.get("room_id").toString());
                    Intent intent = new Intent(TheLiveActivity.this, TheLiveActivity.class);
                    intent.putExtra("uid", model.args.get("room_id"));
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    public void showSayDanmuEffect(HashMap<String, Object> map_barrage) {
        if (isScreenHori()) {
            addDanmaku("", true, map_barrage, false, 0);
        }
    }

    public void showBaseEffect(HashMap<String, Object> map_barrage) {
        Message msg = handler.obtainMessage();
        msg.what = 1024;
        msg.obj = map_barrage;
        handler.sendMessage(msg);
    }

    public void addAllRoomEffect(final HashMap<String, Object> map_barrage) {
        if (uid.equals(map_barrage.get("room").toString())) {
            getSystemTime();
        } else {
            String data_time = Utils.getDataTime();
            String url = Urls.LIVE_DATA + map_barrage.get("room").toString() + "/info.json?" + data_time;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    mes_info = JsonTo.jsonLiveInfoToString(responseInfo.result);
                    if (isScreenHori()) {
                        if (mes_info.containsKey("nick")) {
                            addDanmaku(mes_info.get("nick").toString(), true, map_barrage, false, 1);
                            map_barrageList.put(mes_info.get("nick").toString(), map_barrage);
                        }
                    } else {
                        if (mes_info.containsKey("nick")) {
                            addPDanmaku(mes_info.get("nick").toString(), true, map_barrage, false, 1);
                            map_barrageList.put(mes_info.get("nick").toString(), map_barrage);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException exp, String msg) {
                }
            });

        }
    }


    public void showBoxEffect(HashMap<String, Object> map_barrage) {
        int value = Integer.parseInt(map_barrage.get("effect").toString());//获取消息
        if ((value & 1) > 0) {
            showBaseEffect(map_barrage);
        }

        if ((value & 2) > 0) {//斗文字
            showSayDanmuEffect(map_barrage);
        }

        if ((value & 4) > 0) {//其他卡片
            showCardEffect(map_barrage);
        }

        if ((value & 8) > 0) {//金额弹幕
            if (isScreenHori()) {
                addDanmaku("", true, map_barrage, false, -1);
            } else {
                addPDanmaku("", true, map_barrage, false, -2);
            }
        }
    }

    public void showNewEffect(HashMap<String, Object> map_barrage, int type) {
        if (type == -4 || type == -2 || type == -3) {
            addSystemVerItem(map_barrage.get("text"));
            return;
        }

        if (type == -100) {//地址跳转
            jumpRoom(map_barrage);
            return;

        }
        if (type == -1) {
            showBaseEffect(map_barrage);
            return;
        }

        int value = Integer.parseInt(map_barrage.get("effect").toString());//获取消息
        if ((value & 1) > 0) {
            showBaseEffect(map_barrage);
        }

        if ((value & 2) > 0) {//斗文字
            if (isScreenHori()) {
                showSayDanmuEffect(map_barrage);
            }
        }

        if ((value & 4) > 0) {//其他卡片
            showCardEffect(map_barrage);
        }

        if ((value & 8) > 0) {//金额弹幕
            if (uid.equals(map_barrage.get("room").toString())) {
                if (isScreenHori()) {
                    addDanmaku("", true, map_barrage, false, type);
                } else {
                    addPDanmaku("", true, map_barrage, false, type);
                }
            }
        }

        if (type == 5) {
            addAllRoomEffect(map_barrage);
        }
    }

    public boolean isTimeOut() {
        long curTimeStamps = System.currentTimeMillis();

        if (lastTime == 0 || curTimeStamps >= lastTime + 1000) {
            return true;
        } else {
            return false;
        }
    }

    public void SaveCacheTime() {
        long curTimeStamps = System.currentTimeMillis();
        lastTime = curTimeStamps;
    }


    public void startTimeTask() {
        heartimer = new Timer();
        TimerTask hearttask = new TimerTask() {
            @Override
            public void run() {
                checkLive();
            }
        };
        heartimer.schedule(hearttask, 9 * 60 * 1000, 9 * 60 * 1000);

    }

    public class RedPacketsCount_inside extends CountDownTimer {
        private TextView tv;

        public RedPacketsCount_inside(long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            this.tv = tv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv != null && layout_thelive_redpackets != null && layout_thelive_full_redpackets != null) {
                int second = (int) millisUntilFinished / 1000;
                String remind_time = getDuration(second - 15);
                if (second < 15) {
                    mBox_land_close.setVisibility(View.GONE);
                    mImg_box_close.setVisibility(View.GONE);
                    mImg_box_open.setVisibility(View.VISIBLE);
                    mBox_land_open.setVisibility(View.VISIBLE);
                    mLand_img.setVisibility(View.VISIBLE);
                    mImg_box_collect.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                } else {
                    mBox_land_close.setVisibility(View.VISIBLE);
                    mImg_box_close.setVisibility(View.VISIBLE);
                    mImg_box_open.setVisibility(View.GONE);
                    mLand_img.setVisibility(View.GONE);
                    mBox_land_open.setVisibility(View.GONE);
                    mImg_box_collect.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(" " + remind_time + " s");
                }


            }

        }

        public String getDuration(int durationSeconds) {
            Integer leftSeconds = durationSeconds % 3600;
            int minutes = leftSeconds / 60;
            int seconds = leftSeconds % 60;
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append(addZeroPrefix(minutes));
            sBuffer.append(":");
            sBuffer.append(addZeroPrefix(seconds));

            return leftSeconds.toString();
        }

        public String addZeroPrefix(int number) {
            return number < 10 ? "0" + number : "" + number;
        }

        @Override
        public void onFinish() {
            if (room_list_envelope.size() > 0) {
                room_list_envelope.remove(0);
                getSystemTime_getRedpackets();
            }
        }
    }
}
