package com.dalnolia.live.tv.ui.live;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.sylarix.FrameApplication;
import com.sylarix.utils.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseFragmentActivity;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.compment.widget.AnimationShareView;
import com.dalnolia.live.tv.compment.widget.SlidingListView;
import com.dalnolia.live.tv.model.GriftModel;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.dialog.LiveFloatWebview;
import com.dalnolia.live.tv.ui.popupwindow.HotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.NewGiftPop;
import com.dalnolia.live.tv.ui.popupwindow.NewLivePop;
import com.dalnolia.live.tv.ui.popupwindow.PhotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.VerScreenSharePopwindow;
import com.dalnolia.live.tv.utils.JsonTo;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.SurfaceUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.obrora.slidgift.SlidingGiftContainer;
import com.obrora.webview.JSCallListener;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import master.flame.danmaku.controller.IDanmakuView;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

public class TheLiveActivity extends BaseFragmentActivity implements View.OnClickListener,
        Animation.AnimationListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, AdapterView.OnItemClickListener,
        SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener, NewLiveAdapter.CallBack, PhotPopWindow.OnHotWordItemClickListener, LiveShowEffectHelper.OnShowEffectCallBack,
        Constants {

    private SlidingListView mSlidingList;
    private List<String> list = new ArrayList<String>();
    private AnimationShareView rl_full_thelive_share;
    private View tv_full_thelive_focus;
    private TextView view_thelive_line2;
    private VerScreenSharePopwindow popwindow;
    private View tv_full_thelive_share;
    public ImageView iv_thelive_hotword;
    private ImageView iv_thelive_send;
    private LinearLayout layout_thelive_share;
    private LinearLayout layout_thelive_focus;
    private EditText edt_thelive_commenting;
    private DataOutputStream mOut;
    private ShareModel shareModel = new ShareModel();
    private ImageView iv_thelive_back;
    private TextView tv_full_clarity;
    private HotPopWindow pop;
    private IDanmakuView dv_full_thelive_video;
    private EditText edt_full_thelive_comment;
    private ImageView iv_full_thelive_send;
    private ImageView iv_full_thelive_gift;
    private NewGiftPop griftPop;
    private RelativeLayout layout_bottom_full_thelive;
    private TextView tv_thelive_num;
    private ImageView iv_the_live_pause;
    private ImageView iv_the_live_refresh;
    private ImageView iv_full_thelive_commention;
    private ImageView mIvGiftSwitch, iv_video_loading, iv_full_redbeg;
    private TextView txt_btn_close_gift;
    private SlidingGiftContainer slidingGiftContainer;
    public VideoView vv_thelive_video;
    private ImageView iv_thelive_gift;
    private RelativeLayout screen_layout;
    private ImageView iv_thelive_fullscreen;
    public View tv_full_thelive_hotword;
    private NewLivePop livepop;
    private List<Map<String, Map<String, String>>> chirtyMaps;
    private ImageView iv_full_thelive_back;
    private RelativeLayout layout_full_thelive_head;
    private RelativeLayout layout_up_dv;
    private RelativeLayout layout_thelive_full_redpackets;
    private RelativeLayout layout_thelive_redpackets;
    private LinearLayout layout_full_redbag;
    Handler handler_task_p = new Handler();
    Handler handler_task = new Handler();
    Runnable run_task;
    Runnable run_task_p;
    /**
     * Static, so the current room id is shared by every instance and is used as "room" and "rid"
     * in barrage requests.
     */
    public static String uid;
    public static int money = 0;
    public static int neiku = 0;
    private String nick;
    private ImageView iv_thelive_jubao;
    private ImageView img_close;
    private InputMethodManager imm;
    private LiveFloatWebview live_flotwebview;
    private int pos, position;
    private Map<String, Object> room_info;
    private GriftModel mgriftModel;

    /**
     * The push tag is added or removed even with no network. Only subscribing (isSubj true) sends
     * the remind request. Unsubscribing only drops the tag.
     */
    public void setMindRoom(String roomId, boolean isSubj) {
        if (isSubj) {
            UmengTagUtils.addTag(TheLiveActivity.this, roomId);
        } else {
            UmengTagUtils.deleteTag(TheLiveActivity.this, roomId);
        }

        if (getNetWorkStatus()) {
            try {
                // roomId is written before the branch, so it is also set on unsubscribe, although
                // nothing is sent then.
                jsonObject_p.put("roomId", roomId);
                if (isSubj) {
                    jsonObject_p.put("remind", "1");
                    jsonObject.put("p", jsonObject_p);
                    params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
                    PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
                    httpUtils.configCookieStore(cookieStore);
                    httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_user_remind, params, new RequestCallBack<String>() {


                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            ToastUtil.showToast(FrameApplication.getApp(), "提醒成功");
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtil.showToast(FrameApplication.getApp(), "请求失败，请重试");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private List<Map<String, Object>> barrage_list;

    /**
     * Posts a moderation notice for code -4, -3 or -2 to the barrage endpoint. On a 200 reply it
     * writes the returned data and token to the barrage socket and adds the text as a system line.
     * Any other code is still posted, but with empty text.
     */
    public void sendAppointGag(final int code, final String nick) {
        HttpUtils httpUtils = new HttpUtils();
        // Stays empty unless code is -4, -3 or -2.
        String text = "";

        try {
            switch (code) {
                case -4: {
                    // The actor shown is the logged-in user's nick; nick is the target.
                    text = "[" + nick + "]被[" + UserInfoModel.getInstanse().nick + "]禁言";
                }
                break;
                case -3: {
                    text = "[" + nick + "]被[" + UserInfoModel.getInstanse().nick + "]取消房管身份";
                }
                break;
                case -2: {
                    text = "[" + nick + "]被[" + UserInfoModel.getInstanse().nick + "]设置为房管";
                }
                break;
                default:
                    break;

            }
            RequestParams params = new RequestParams();
            params.setContentType("application/json");
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_p = new JSONObject();
            jsonObject_p.put("type", code);
            jsonObject_p.put("room", uid);
            jsonObject_p.put("nick", nick);
            jsonObject_p.put("text", text);
            jsonObject.put("p", jsonObject_p);
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            httpUtils.configCookieStore(cookieStore);
            httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_barrage_send, params, new RequestCallBack<String>() {


                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        LogUtils.debug("sendAppointGag_suc:" + responseInfo.result);
                        HashMap<String, Object> my_map_barrage = (HashMap<String, Object>) JsonTo.jsonMyBarrageToString(responseInfo.result);
                        if (my_map_barrage != null) {
                            // A missing "code", "data" or "token" throws here. The outer catch
                            // swallows it, and no frame is sent.
                            String res_code = my_map_barrage.get("code").toString();
                            if ("200".equals(res_code)) {
                                if (my_map_barrage.containsKey("interval")) {
                                    // Stored only when the server sends it. Otherwise the previous
                                    // next_barrage_time stays in force.
                                    next_barrage_time = Integer.parseInt(my_map_barrage.get("interval").toString());
                                }
                                // Records when this message was sent, as seconds from
                                // Utils.getDataTimeS().
                                send_barrage_time = Integer.parseInt(Utils.getDataTimeS());

                                JSONObject jsonObject_barrage = new JSONObject();
                                jsonObject_barrage.put("ver", "4");
                                jsonObject_barrage.put("os", "1");
                                jsonObject_barrage.put("pid", 10006);
                                jsonObject_barrage.put("rid", uid);//房间id

                                int os = Utils.OsEncrypt(Integer.parseInt("1"));
                                int ver = Utils.VerEncrypt(Integer.parseInt("4"));
                                // The checksum mixes the encoded ver and os with messageIndex, so
                                // it changes with every frame. It must use the same ver and os as
                                // the "ver" and "os" fields above.
                                int checkSum = ver + os + messageIndex;
                                int timestamp = Utils.SumEncrypt(checkSum);

                                jsonObject_barrage.put("timestamp", timestamp);

                                String barrage_json = my_map_barrage.get("data").toString();
                                String barrage_token = my_map_barrage.get("token").toString();

                                JSONObject jsonObject_chat = new JSONObject();
                                jsonObject_chat.put("json", barrage_json);
                                jsonObject_chat.put("token", barrage_token);
                                jsonObject_barrage.put("chat", jsonObject_chat);

                                String msg = jsonObject_barrage.toString();

                                // length-prefixed frame on the barrage socket
                                byte[] sendByte = msg.getBytes();
                                // The length is taken from the encoded bytes, not from
                                // msg.length(). Multi-byte characters in a nick or text make the
                                // byte count larger, and the reader uses the prefix to find where
                                // the frame ends.
                                int size = sendByte.length;
                                // The frame is a 4-byte big-endian length from writeInt followed
                                // by the message bytes. For a 120-byte message the stream gets 00
                                // 00 00 78 and then the 120 bytes.
                                mOut.writeInt(size);
                                mOut.write(sendByte);
                                mOut.flush();
                                // The counter only advances after the write and flush succeed. If
                                // mOut is null or the write throws, the catch below skips it, and
                                // the next frame reuses the same index.
                                messageIndex++;

                                JSONObject jsonObject_barrage_p = new JSONObject(barrage_json);
                                // The system line is added locally only after the frame was
                                // written. A failed send shows nothing in the list.
                                addSystemVerItem(jsonObject_barrage_p.get("text"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.debug("sendAppointGag_fail");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSystemVerItem(Object text) {
        Map<String, Object> my_map_my_barrage = new HashMap<String, Object>();
        my_map_my_barrage.put("text", text);
        my_map_my_barrage.put("system", true);
        // what = 1023 is the message the handler treats as a local system line. The "system" flag
        // marks it apart from user messages.
        Message msg = handler.obtainMessage();
        msg.what = 1023;
        msg.obj = my_map_my_barrage;
        handler.sendMessage(msg);
    }

    private boolean key_ishown = false;

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(TheLiveActivity.this, "Live_click_total");
        // Every click resets key_ishown and is counted as one analytics event, even for ids not
        // handled below.
        key_ishown = false;
        switch (v.getId()) {
            case R.id.img_close:
                live_flotwebview.setShow(false);
                break;
            case R.id.new_dv_video_layout: {
                // Only in portrait does tapping the video hide the overlay controls by hand. The
                // pending run_task_p is removed so it cannot run after that.
                if (!isScreenHori()) {
                    screen_layout.setVisibility(View.GONE);
                    iv_thelive_jubao.setVisibility(View.GONE);
                    mIvGiftSwitch.setVisibility(View.GONE);
                    iv_thelive_back.setVisibility(View.GONE);
                    tv_thelive_num.setVisibility(View.GONE);
                    iv_thelive_fullscreen.setVisibility(View.GONE);
                    handler_task_p.removeCallbacks(run_task_p);
                }
            }
            break;
            case R.id.iv_thelive_back:
                finish();
                break;
            case R.id.iv_thelive_jubao: {
                // The checks run in order: login first, then network. A logged-out user goes to
                // login even when offline.
                if (UserInfoModel.getInstanse().isLogin()) {
                    if (NetworkHttpUtils.checkNetState(TheLiveActivity.this)) {
                        // Report needs both "nick" and "title" in room_info. If either is missing,
                        // the click does nothing.
                        if (room_info.containsKey("nick") && room_info.containsKey("title")) {
                            live_flotwebview.showReportView(uid, room_info.get("nick").toString(), room_info.get("title").toString());
                            live_flotwebview.setJSCallListener(new JSCallListener() {
                                @Override
                                public void closeWebView() {
                                    // closeWebView may be called off the UI thread, so hiding the
                                    // view is posted to the UI thread.
                                    TheLiveActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            live_flotwebview.setShow(false);
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        ToastUtil.showToast(TheLiveActivity.this, "当前无网络");
                    }
                } else {
                    startActivity(new Intent(TheLiveActivity.this, LoginActivity.class));
                }
            }
            break;
            case R.id.iv_gift_switch:
                // The same state as txt_btn_close_gift: the selected icon means effects are shown
                // and the label offers to close them.
                if (mIvGiftSwitch.isSelected()) {
                    txt_btn_close_gift.setText(R.string.play_opengift);
                    mIvGiftSwitch.setSelected(false);
                    slidingGiftContainer.close();
                    Utils.showToast("已屏蔽礼物特效");
                } else {
                    txt_btn_close_gift.setText(R.string.play_closegift);
                    mIvGiftSwitch.setSelected(true);
                    slidingGiftContainer.open();
                    Utils.showToast("礼物特效已开启");
                }
                break;
            case R.id.iv_thelive_fullscreen:
                // Called before the orientation request. The sensor landscape setting lets either
                // landscape side be used.
                showTimeLand();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case R.id.rl_full_thelive_share:
                rl_full_thelive_share.setVisibility(View.GONE);
                break;
            case R.id.iv_thelive_hotword: {
                iv_thelive_hotword.setSelected(true);
                final PhotPopWindow popwindow = new PhotPopWindow(list, TheLiveActivity.this);
                popwindow.showPopWindow(view_thelive_line2);
                popwindow.setOnHotWordItemClickListener(this);
            }
            break;
            case R.id.iv_thelive_send:


                String commentString = edt_thelive_commenting
                        .getText().toString().trim();
                // The text is trimmed, so input made only of spaces is refused here.
                if (TextUtils.isEmpty(commentString)) {
                    Utils.showToast("发送内容不能为空");
                } else {
                    sendBarrage(false, 0, false, "");
                    edt_thelive_commenting.setText("");
                }
                // The keyboard is hidden whether or not anything was sent.
                hideKeyboard(edt_thelive_commenting);
                break;
            case R.id.iv_thelive_gift:
                // Logged-out users get zero balances before the gift pop is built, so no earlier
                // user's money or neiku is shown. Both are static and shared across instances.
                if (!application.getIsLogin()) {
                    money = 0;
                    neiku = 0;
                }
                // Refreshed before the pop is created, because money and neiku are passed by
                // value.
                upUserInfo();
                griftPop = new NewGiftPop(mgriftModel, TheLiveActivity.this, TheLiveActivity.this, money, neiku, true);
                break;
            case R.id.layout_up_dv:
                // Only in landscape does this hide the status bar and header. It removes the
                // pending run_task and moves the card view.
                if (isScreenHori()) {
                    SurfaceUtils.hideStateBar(TheLiveActivity.this);
                    layout_up_dv.setVisibility(View.GONE);
                    handler_task.removeCallbacks(run_task);
                    setCardViewLocation(true);
                }
                break;
            case R.id.iv_full_thelive_back:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.txt_btn_close_gift:
                // This toggle is keyed on the label text, while iv_gift_switch is keyed on its
                // selected state. Both branches therefore update the label and the selection
                // together, so the two buttons stay in agreement.
                if (txt_btn_close_gift.getText().equals(getString(R.string.play_closegift))) {
                    txt_btn_close_gift.setText(R.string.play_opengift);
                    mIvGiftSwitch.setSelected(false);
                    slidingGiftContainer.close();
                    Utils.showToast("已屏蔽礼物特效");
                } else {
                    txt_btn_close_gift.setText(R.string.play_closegift);
                    mIvGiftSwitch.setSelected(true);
                    slidingGiftContainer.open();
                    Utils.showToast("礼物特效已开启");
                }
                break;
            case R.id.tv_full_clarity: {
                livepop = new NewLivePop(chirtyMaps, TheLiveActivity.this, pos, position);
                livepop.getAdapter().SetCallBack(TheLiveActivity.this);
                livepop.showAsDropDown(layout_full_thelive_head);
            }
            break;
            case R.id.tv_full_thelive_focus: {
                // Here the focus state is read from the button's selected state, not from a label.
                if (tv_full_thelive_focus.isSelected()) {
                    cancleFocus();
                } else {
                    doFocus();
                }
            }
            break;
            case R.id.tv_full_thelive_share: {
                rl_full_thelive_share.setVisibility(View.VISIBLE);
                rl_full_thelive_share.StartAnimation();
            }
            break;
            case R.id.layout_full_redbag:
                if (iv_full_redbeg != null && iv_full_redbeg.getDrawable().getCurrent().getConstantState() != null) {
                    // The red bag is still waiting when the current frame shares its ConstantState
                    // with R.mipmap.waiting. If the drawable has no constant state, the click is
                    // ignored.
                    if (iv_full_redbeg.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.waiting).getConstantState())) {
                        ToastUtil.showToast(FrameApplication.getApp(), "种子还不可以摘取");
                    } else {
                        // Login is checked only after the seed is ready, so a logged-out user sees
                        // the waiting toast first.
                        if (!application.getIsLogin()) {
                            Intent intent = new Intent();
                            intent.setClass(this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            getRedbag();
                        }
                    }
                }
                break;

            case R.id.layout_thelive_full_redpackets:
                initBox();
                break;

            case R.id.iv_the_live_pause: {
                if (vv_thelive_video != null) {
                    if (vv_thelive_video.isPlaying()) {
                        // The selected icon means paused. It is set on the same tap as pause() or
                        // start(), so it tracks the player.
                        iv_the_live_pause.setSelected(true);
                        vv_thelive_video.pause();
                    } else {
                        iv_the_live_pause.setSelected(false);
                        vv_thelive_video.start();
                    }
                }
            }
            break;
            case R.id.iv_the_live_refresh: {
                iv_video_loading.setVisibility(View.VISIBLE);
                iv_video_loading.setImageResource(R.mipmap.video_loading);
                // The loading image is shown first, because initLiveData(true) reloads the stream.
                initLiveData(true);
            }
            break;
            case R.id.iv_full_thelive_commention: {
                if (dv_full_thelive_video != null) {
                    // The icon shows the action that is available next, so it flips each time the
                    // danmaku view is hidden or shown.
                    if (dv_full_thelive_video.isShown()) {
                        dv_full_thelive_video.hide();
                        iv_full_thelive_commention.setImageResource(R.drawable.btn_fullscreen_closebarrage_selector);
                    } else {
                        dv_full_thelive_video.show();
                        iv_full_thelive_commention.setImageResource(R.drawable.btn_commenting_selector);
                    }
                }
            }
            break;
            case R.id.tv_full_thelive_hotword: {
                tv_full_thelive_hotword.setSelected(true);
                pop = new HotPopWindow(list, TheLiveActivity.this);
                pop.setOnHotWordItemClickListener(TheLiveActivity.this);
                pop.showPopWindow(layout_bottom_full_thelive);
            }

            break;
            case R.id.iv_full_thelive_send: {
                if (!TextUtils.isEmpty(edt_full_thelive_comment.getText())) {
                    sendBarrage(true, 0, false, "");
                    edt_full_thelive_comment.setText("");
                } else {
                    Utils.showToast("请输入聊天内容!");
                }
                hideKeyboard(edt_full_thelive_comment);

            }
            break;
            case R.id.iv_full_thelive_gift: {
                if (!application.getIsLogin()) {
                    money = 0;
                    neiku = 0;
                }
                // The full-screen gift pop opens only once barrage_list has entries. Otherwise the
                // user is told to connect to the barrage server.
                if (barrage_list != null && barrage_list.size() > 0) {
                    griftPop = new NewGiftPop(mgriftModel, TheLiveActivity.this, TheLiveActivity.this, money, neiku, false);
                } else {
                    Toast.makeText(FrameApplication.getApp(), "请先连接弹幕服务器", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.layout_thelive_focus:
                // Focus state is read from the label text, so the label must stay "已关注" exactly
                // while following.
                if (mSlidingList.mFocus_Tx.getText().toString().equals("已关注")) {
                    cancleFocus();
                } else {
                    doFocus();
                }
                break;
            case R.id.layout_thelive_share:

                popwindow = new VerScreenSharePopwindow(shareModel, TheLiveActivity.this);

                break;
            case R.id.layout_thelive_redpackets:
                initBox();
                break;
        }
    }

    /**
     * A null view is ignored. Flag 0 hides the keyboard however it was opened.
     */
    private void hideKeyboard(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * next_barrage_time holds the server's "interval". send_barrage_time holds when the last
     * appointed message was sent, in getDataTimeS() seconds.
     */
    private int next_barrage_time = 0, send_barrage_time = 0;
    /**
     * Counts barrage frames written by this activity, and feeds the checksum in sendAppointGag.
     */
    private int messageIndex = 0;
}
