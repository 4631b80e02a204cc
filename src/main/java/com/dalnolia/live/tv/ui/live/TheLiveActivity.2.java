package com.dalnolia.live.tv.ui.live;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sylarix.FrameApplication;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseFragmentActivity;
import com.dalnolia.live.tv.compment.SeekTimeCount;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.compment.widget.SlidingListView;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.dialog.LiveFloatWebview;
import com.dalnolia.live.tv.ui.popupwindow.HotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.PhotPopWindow;
import com.dalnolia.live.tv.utils.JsonTo;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.obrora.bannergift.BannerGiftContainer;
import com.obrora.slidgift.SlidingGiftContainer;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import master.flame.danmaku.controller.IDanmakuView;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * Live room screen that plays the stream and handles chat, gifts, the follow state, the timed box
 * and room red packets.
 */
public class TheLiveActivity extends BaseFragmentActivity implements View.OnClickListener,
        Animation.AnimationListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        AdapterView.OnItemClickListener, SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener, NewLiveAdapter.CallBack,
        PhotPopWindow.OnHotWordItemClickListener, LiveShowEffectHelper.OnShowEffectCallBack,Constants {

    // 显示直播视频的view
    public VideoView vv_thelive_video;

    // 控件
    private RelativeLayout layout_thelive_under, layout_video, layout_thelive_redpackets;
    private TextView tv_thelive_num, tv_thelive_hostname, tv_thelive_describe, tv_thelive_focus, tv_thelive_giftnum, tv_full_redbag,tv_thelive_giftbox;
    private LinearLayout layout_thelive_focus, layout_thelive_share, layout_thelive_screen, layout_full_redbag;
    public ImageView iv_thelive_hotword;
    private ImageView iv_thelive_focus, iv_thelive_fullscreen, iv_thelive_back, iv_thelive_send, img_close, iv_thelive_jubao;
    private TextView View_divide, view_thelive_line2;
    private View tv_full_thelive_focus;
    private EditText edt_thelive_commenting;
    private IDanmakuView dv_thelive_video;
    private RelativeLayout screen_layout;
    private View mLive_parent;
    // 游戏webview
    private LiveFloatWebview live_flotwebview;
    // 礼物动画
    private BannerGiftContainer mBannerGift;
    private SlidingGiftContainer slidingGiftContainer;
    private LiveShowEffectHelper mEffectHelper;
    // 红包倒计时
    private SeekTimeCount timeCount;
    // 弹幕数据
    private List<Map<String, Object>> barrage_list;
    private List<Map<String, Object>> newBarrage_list;
    // 宝箱打开
    private ImageView mImg_box_open;
    // 宝箱关闭
    private ImageView mImg_box_close;
    // 宝箱关闭收集
    private ImageView mImg_box_collect;
    // 用于底部布局（禮物，發送）
    private LinearLayout mButtom_send;
    // 滑动聊天列表
    private SlidingListView mSlidingList;
    // 加载图片、礼物按钮、红包图标
    private ImageView iv_video_loading, iv_thelive_gift, iv_full_redbeg;
    // 禮物切換開關
    private ImageView mIvGiftSwitch;

    /**
     * Static, so it is shared across instances. The red-packet loop stops matching when it is
     * empty.
     */
    public static String uid;// 主播id
    private String nick, title;   //主播名字和房间描述
    public static int money = 0;  //个人账户裡的钱
    private Animation operatingAnim;   //加载图片动画
    private SimpleDraweeView iv_thelive_head;  //主播头像
    private int view;   //在线人数
    /**
     * Set once the server reports a stage above 6.
     */
    private boolean redbag_over = false;  //定义一个变量，用于判断，直播间活跃度满没满，满了就下线了。

    //抢红包部分
    private String system_time = null;   //接口获得系统时间
    private HashMap<String, Map<String, Object>> map_redbag = new HashMap<String, Map<String, Object>>();
    private List<Map<String, Object>> list_envelope = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> room_list_envelope = new ArrayList<Map<String, Object>>();
    /**
     * Parses each envelope's "to" end time. The pattern must match the server's format, or that
     * envelope is skipped.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //解析红包截止时间
    private Map<String, Object> map_getredbag = new HashMap<>();

    // 获取红包信息并且开启弹框
    private void initRedbag() {
        JSONObject jsonObject_redbag = new JSONObject();
        try {
            jsonObject_redbag.put("v", Utils.version);
            jsonObject_redbag.put("os", "1");
            JSONObject jsonObject_redbag_p = new JSONObject();
            jsonObject_redbag_p.put("room", uid);
            jsonObject_redbag.put("p", jsonObject_redbag_p);

            // params is shared with getRedbag and hasFocus, and each of them replaces its body
            // just before sending.
            params.setBodyEntity(new StringEntity(jsonObject_redbag.toString(), "utf-8"));
            //保存cookies
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            httpUtils.configCookieStore(cookieStore);
            httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_room_redbaginfo, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (map_redbag != null) {
                        try {
                            // Any parse or cast failure here is swallowed, which leaves the box
                            // views unchanged.
                            map_redbag = (HashMap<String, Map<String, Object>>) JsonTo.jsonRedBegToString(responseInfo.result);
                            Log.i("map", responseInfo.result);
                            if (map_redbag.containsKey("code")) {
                                if (map_redbag.size() > 0) {
                                    if (map_redbag.get("code").get("code").toString().equals("200")) {
                                        //剩余时间
                                        long count = Long.parseLong(map_redbag.get("info").get("count").toString());
                                        int stage = Integer.parseInt(map_redbag.get("info").get("stage").toString());
                                        // Stages 1 through 6 show the box, either claimable when
                                        // count is 0 or less, or counting down. Any higher stage
                                        // marks the room as finished and hides it.
                                        if (stage <= 6) {
                                            layout_full_redbag.setVisibility(View.VISIBLE);
                                            if (count <= 0) {
                                                if (tv_full_redbag != null) {
                                                    tv_full_redbag.setVisibility(View.VISIBLE);
                                                    tv_full_redbag.setText("可领取");
                                                    iv_full_redbeg.setImageResource(R.mipmap.new_big_seed);
                                                }
                                            } else {
                                                // Cancel the previous countdown first, or two timers
                                                // would both keep writing to tv_full_redbag and
                                                // iv_full_redbeg.
                                                if (timeCount != null) {
                                                    timeCount.cancel();
                                                }
                                                // count is multiplied by 1000 and ticks in steps of
                                                // 1000. For example, count 90 gives a 90000 span of
                                                // 90 ticks.
                                                timeCount = new SeekTimeCount(count * 1000, 1000, tv_full_redbag, iv_full_redbeg);
                                                timeCount.start();
                                                if (tv_full_redbag != null) {
                                                    tv_full_redbag.setVisibility(View.VISIBLE);
                                                    iv_full_redbeg.setImageResource(R.mipmap.waiting);
                                                }
                                            }
                                        } else if (stage > 6) {
                                            redbag_over = true;
                                            if (layout_full_redbag != null) {
                                                layout_full_redbag.setVisibility(View.GONE);
                                            }
                                        }
                                    } else if (map_redbag.get("code").get("code").toString().equals("801")) {
                                        if (tv_full_redbag != null) {
                                            tv_full_redbag.setVisibility(View.VISIBLE);
                                            tv_full_redbag.setText("领取");
                                            iv_full_redbeg.setImageResource(R.mipmap.new_big_seed);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    // This red-packet pass sits outside the try above, so it runs whether or not
                    // the box parsing succeeded. room_list_envelope is cleared because it is only
                    // ever appended to below.
                    list_envelope.clear();
                    room_list_envelope.clear();
                    // 将json数据转换成list
                    list_envelope = JsonTo.jsonRedPacketsToString(responseInfo.result);
                    if (list_envelope.size() > 0) {
                        // 主播id为空或遇到没有房间号的红包时停止遍历
                        for (int i = 0; i < list_envelope.size() && !TextUtils.isEmpty(uid)
                                && list_envelope.get(i).get("room_id") != null; i++) {
                            boolean result_roomid = uid.equals(list_envelope.get(i).get("room_id").toString());
                            try {
                                if (result_roomid) {
                                    Date date = df.parse(list_envelope.get(i).get("to").toString());
                                    // date.getTime() is milliseconds since the epoch, so
                                    // system_time must hold milliseconds too. Only envelopes whose
                                    // end time is strictly after the server time are kept. If
                                    // system_time has not been set yet, the parse throws and the
                                    // catch below skips this envelope.
                                    if ((date.getTime() - Long.parseLong(system_time)) > 0) {
                                        if (Utils.has_getRedPacketsid.size() > 0) {
                                            // 只加入还没领取过的红包
                                            if (!Utils.has_getRedPacketsid.contains(list_envelope.get(i).get("id").toString())) {
                                                room_list_envelope.add(list_envelope.get(i));
                                            }
                                        } else {
                                            room_list_envelope.add(list_envelope.get(i));
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                    if (room_list_envelope.size() > 0) {
                        // Matching envelopes are reversed before message 1021 asks the handler to
                        // show the dialog. The server time refresh is only requested when at least
                        // one envelope matched.
                        Collections.reverse(room_list_envelope);
                        Message msg_dialog = handler.obtainMessage();
                        msg_dialog.what = 1021;
                        handler.sendMessage(msg_dialog);
                        getSystemTime_getRedpackets();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    layout_full_redbag.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 领取宝箱
    private void getRedbag() {
        final JSONObject jsonObject_redbag = new JSONObject();
        JSONObject jsonObject_redbag_p;
        try {
            jsonObject_redbag.put("v", Utils.version);
            jsonObject_redbag.put("os", "1");
            jsonObject_redbag_p = new JSONObject();
            jsonObject_redbag_p.put("is_client", true);
            jsonObject_redbag.put("p", jsonObject_redbag_p);
            params.setBodyEntity(new StringEntity(
                    jsonObject_redbag.toString(), "utf-8"));
            //保存cookies
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            httpUtils.configCookieStore(cookieStore);
            httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_room_redbagfetch, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    map_getredbag = JsonTo.jsonGetRedbagToString(responseInfo.result);
                    if (map_getredbag.size() > 0) {
                        if (map_getredbag.get("code").equals("200")) {
                            if (map_getredbag.containsKey("user_money")) {
                                // money is static, so the updated balance is visible to every
                                // instance of this activity.
                                money = Integer.parseInt(map_getredbag.get("user_money").toString());
                                int get_money = Integer.parseInt(map_getredbag.get("money").toString());
                                ToastUtil.showToast(FrameApplication.getApp(), "恭喜您成功领取" + get_money + "种子");
                                // After a successful claim, the box state is reloaded, which
                                // restarts the countdown for the next stage.
                                initRedbag();
                            }
                        } else if (map_getredbag.get("code").equals("801")) {
                            Intent intent = new Intent();
                            intent.setClass(TheLiveActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else if (map_getredbag.get("code").equals("800")) {
                            Utils.initSpecialTipsDialog(activity);
                        } else if (map_getredbag.get("error_info").toString().equals("缺少参数")) {
                            ToastUtil.showToast(FrameApplication.getApp(), "还没到时间哦");
                        } else {
                            ToastUtil.showToast(FrameApplication.getApp(), map_getredbag.get("error_info").toString());
                        }
                    }
                    // Clickability is restored on success and on failure alike, so the box can be
                    // tapped again either way.
                    layout_full_redbag.setClickable(true);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    layout_full_redbag.setClickable(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断是否关注该主播
    private void hasFocus() {
        try {
            // jsonObject and jsonObject_p are shared objects, so roomId is overwritten on every
            // call.
            jsonObject_p.put("roomId", uid);
            jsonObject.put("p", jsonObject_p);
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
            // 保存cookies
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            httpUtils.configCookieStore(cookieStore);
            httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_user_isFollow, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Map<String, Object> map_follow = new HashMap<String, Object>();
                    map_follow = JsonTo.jsonFollowToString(responseInfo.result);
                    // Only a followed reply changes the views. A not-followed reply or a failure
                    // leaves them as they are.
                    if (map_follow != null && map_follow.size() > 0 && map_follow.get("code").equals("200")) {
                        if (map_follow.get("isFollow").toString().equals("true")) {
                            mSlidingList.mFocus_view.setSelected(true);
                            mSlidingList.mFocus_Tx.setText("已关注");
                            tv_full_thelive_focus.setSelected(true);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 竖屏下的数据加载
    private void setPortraitView() {
        // Counts above 10000 are shown in units of 10000 with one decimal, rounded half up. For
        // example, 123456 shows "12.3W" and 125500 shows "12.6W". Exactly 10000 still shows
        // "10000", and 20000 shows "2.0W".
        if (view > 10000) {
            BigDecimal b1 = new BigDecimal(view);
            BigDecimal b2 = new BigDecimal(10000);
            tv_thelive_num.setText(b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W");
        } else {
            tv_thelive_num.setText(view + "");
        }
        tv_thelive_hostname.setText(nick);
        tv_thelive_describe.setText("" + title);
    }

    private void initView() {
        mEffectHelper = new LiveShowEffectHelper();
        mEffectHelper.setOnShowEffectListener(this);
        barrage_list = new ArrayList<>();
        newBarrage_list = new ArrayList<>();

        // 开启时间
        showTime();

        // 游戏webview
        live_flotwebview = (LiveFloatWebview) findViewById(R.id.live_flotwebview);

        slidingGiftContainer = (SlidingGiftContainer) findViewById(R.id.slidgift_container);

        // 关闭按钮
        img_close = (ImageView) findViewById(R.id.img_close);

        //游戏的关闭图标
        live_flotwebview.setCloseImg(img_close);

        img_close.setOnClickListener(this);

        //竖屏时的布局
        layout_thelive_screen = (LinearLayout) findViewById(R.id.layout_thelive_screen);

        vv_thelive_video = (VideoView) findViewById(R.id.vv_thelive_video);

        //播放直播视频的布局
        screen_layout = (RelativeLayout) findViewById(R.id.new_dv_video_layout);

        //礼物动画的布局
        mBannerGift = (BannerGiftContainer) findViewById(R.id.bannerContainer);

        vv_thelive_video.requestFocus();

        // 返回
        iv_thelive_back = (ImageView) findViewById(R.id.iv_thelive_back);

        // 正在加载图片
        iv_video_loading = (ImageView) findViewById(R.id.iv_video_loading);
        iv_video_loading.setImageResource(R.mipmap.video_loading);

        // The loading spin starts only if operatingAnim was created before initView ran.
        if (operatingAnim != null) {
            iv_video_loading.startAnimation(operatingAnim);
        }

        // 弹幕
        dv_thelive_video = (IDanmakuView) findViewById(R.id.dv_thelive_video);

        //竖屏时点击弹幕区域就显示控制栏
        ((View)dv_thelive_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs only on a click, after initView has bound every field it touches. In
                // landscape the click does nothing.
                if (!isScreenHori()) {
                    screen_layout.setVisibility(View.VISIBLE);
                    iv_thelive_jubao.setVisibility(View.VISIBLE);
                    mIvGiftSwitch.setVisibility(View.VISIBLE);
                    iv_thelive_back.setVisibility(View.VISIBLE);
                    tv_thelive_num.setVisibility(View.VISIBLE);
                    iv_thelive_fullscreen.setVisibility(View.VISIBLE);
                    showTime();
                }
            }
        });

        initPGiftBarrage();

        // 在线人数
        tv_thelive_num = (TextView) findViewById(R.id.tv_thelive_num);

        // 全屏
        iv_thelive_fullscreen = (ImageView) findViewById(R.id.iv_thelive_fullscreen);

        // 主播头像
        iv_thelive_head = (SimpleDraweeView) findViewById(R.id.iv_thelive_head);

        // 主播名字
        tv_thelive_hostname = (TextView) findViewById(R.id.tv_thelive_hostname);

        // 底部描述
        tv_thelive_describe = (TextView) findViewById(R.id.tv_thelive_describe);

        //加载主播个人部分
        mLive_parent = findViewById(R.id.layout_host_info);
        // The host info block stays hidden until it is filled in.
        mLive_parent.setVisibility(View.GONE);

        // 关注
        layout_thelive_focus = (LinearLayout) findViewById(R.id.layout_thelive_focus);

        // 分享
        layout_thelive_share = (LinearLayout) findViewById(R.id.layout_thelive_share);

        // 关注和未关注
        tv_thelive_focus = (TextView) findViewById(R.id.tv_thelive_focus);
        iv_thelive_focus = (ImageView) findViewById(R.id.iv_thelive_focus);

        //滑动聊天listView
        mSlidingList = (SlidingListView) findViewById(R.id.lv_thelive_SlidingView);
        // Data is created before the callback is set, so the list exists before any avatar click
        // can arrive.
        mSlidingList.createData();
        // 点击屏幕头像的事件
        mSlidingList.setCallBack(this);

        // 底部刷礼物、发消息
        mButtom_send = (LinearLayout) findViewById(R.id.layout_thelive_send);

        // 分隔线
        View_divide = (TextView) findViewById(R.id.view_thelive_line2);

        // 红包根布局
        layout_thelive_redpackets = (RelativeLayout) findViewById(R.id.layout_thelive_redpackets);

        // 礼物数量
        tv_thelive_giftnum = (TextView) findViewById(R.id.tv_thelive_giftnum);
        tv_thelive_giftbox = (TextView) findViewById(R.id.tv_thelive_giftbox);
        // 宝箱领取(打开的动画)
        mImg_box_open = (ImageView) findViewById(R.id.baoxiang);

        // 星星掉落宝箱
        mImg_box_close = (ImageView) findViewById(R.id.baoxiang_close);

        // 举报按钮
        iv_thelive_jubao = (ImageView) findViewById(R.id.iv_thelive_jubao);
        iv_thelive_jubao.setOnClickListener(this);

        // 出現禮物小窗口
        mIvGiftSwitch = (ImageView) findViewById(R.id.iv_gift_switch);
        // The gift switch starts in the selected state.
        mIvGiftSwitch.setSelected(true);
        mIvGiftSwitch.setOnClickListener(this);

        // 热词
        iv_thelive_hotword = (ImageView) findViewById(R.id.iv_thelive_hotword);

        // 开宝箱收集动画
        mImg_box_collect = (ImageView) findViewById(R.id.icon_par_collect);

        // 在热词没有拿到之前禁止点击
        iv_thelive_hotword.setClickable(false);

        // 发送消息
        edt_thelive_commenting = (EditText) findViewById(R.id.edt_thelive_commenting);
        edt_thelive_commenting.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4 is EditorInfo.IME_ACTION_SEND, so only the keyboard's send action posts a
                // message.
                if (actionId == 4) {
                    String s = edt_thelive_commenting.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        Utils.showToast("发送内容不能为空");
                    } else {
                        // sendBarrage is not given the text, so the field is cleared only after it
                        // returns.
                        sendBarrage(false, 0, false, "");
                        edt_thelive_commenting.setText("");
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        edt_thelive_commenting.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // The smaller size applies while the field is empty and shows the hint; typed text
            // uses 15.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String string = edt_thelive_commenting.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    edt_thelive_commenting.setTextSize(11f);
                } else {
                    edt_thelive_commenting.setTextSize(15f);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        iv_thelive_send = (ImageView) findViewById(R.id.iv_thelive_send);
        // 发送礼物
        iv_thelive_gift = (ImageView) findViewById(R.id.iv_thelive_gift);
        // The gift button stays unclickable until it is enabled elsewhere.
        iv_thelive_gift.setClickable(false);
        // This binds the same view id as View_divide, so both fields refer to one view.
        view_thelive_line2 = (TextView) findViewById(R.id.view_thelive_line2);
        layout_thelive_under = (RelativeLayout) findViewById(R.id.layout_thelive_under);
        layout_video = (RelativeLayout) findViewById(R.id.layout_video);

        iv_thelive_back.setOnClickListener(this);
        iv_thelive_fullscreen.setOnClickListener(this);
        layout_thelive_focus.setOnClickListener(this);
        layout_thelive_share.setOnClickListener(this);
        iv_thelive_hotword.setOnClickListener(this);
        iv_thelive_send.setOnClickListener(this);
        iv_thelive_gift.setOnClickListener(this);
        layout_thelive_redpackets.setOnClickListener(this);
        layout_video.setOnClickListener(this);
        screen_layout.setOnClickListener(this);
        // These two calls come last because they run after every view above has been bound.
        initIjkVideoViewUI();
        setCardViewLocation(false);
    }

}
