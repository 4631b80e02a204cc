/*
 * Plays one room's live stream and shows its chat in two layouts: a portrait one, where chat is a
 * list, and a landscape full-screen one, where chat also scrolls as danmaku over the video.
 * onCreate wires the views and sets the stream path from the "uid" intent extra. It then starts a
 * once-a-minute refresh of room info and red-bag state. Three seconds later it starts a background
 * thread that reads a chat server address and holds a socket session of length-prefixed JSON
 * packets. Follow toggles, red-bag claims, gifts and chat all go as JSON POSTs through the shared
 * HTTP helper, and a chat send that succeeds is also written to the socket. Background work
 * reaches the UI by sending numbered messages (1000, 1001, 1002, 1023, 1024) to the handler field.
 */
package com.dalnolia.live.tv.live;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.Barraget_List_Adapter;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.CircleImageView;
import com.dalnolia.live.tv.compment.ConnectionChangeReceiver;
import com.dalnolia.live.tv.compment.DensityUtil;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.compment.SeekTimeCount;
import com.dalnolia.live.tv.compment.ToastUtil;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.me.account.LoginActivity;
import com.dalnolia.live.tv.me.myInfo.MyFocusOnActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 直播观看界面
 */
public class TheLiveActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, Pop_send_gift.OnGiftItemClickListener,Animation.AnimationListener,MediaPlayer.OnInfoListener {
	/**
	 * Room id. It comes first from the "uid" intent extra, and each room-info refresh replaces it
	 * with the "uid" the server returns.
	 */
	private String uid;
	/**
	 * Static, so other classes can reach the player. It is assigned in initView, which must run
	 * before initGetData sets the stream path on it.
	 */
	public static VideoView vv_thelive_video;
	private ImageView iv_thelive_back,iv_the_live_refresh,iv_the_live_pause,iv_thelive_send,iv_thelive_hotword,iv_thelive_focus,iv_full_thelive_back,iv_full_thelive_send,iv_full_thelive_commention,iv_full_thelive_gift,iv_full_redbeg,iv_video_loading,iv_thelive_gift;
	private TextView tv_thelive_num,view_thelive_line2,tv_full_thelive_describe,tv_full_thelive_focus,tv_full_thelive_hotword,tv_full_redbag,tv_thelive_hostname,tv_thelive_describe,tv_thelive_focus;
	private CircleImageView iv_thelive_head;
	private EditText edt_thelive_commenting,edt_full_thelive_comment;
	private Pop_hot_word pop_hot_word;
	private LinearLayout layout_thelive_screen,layout_thelive_focus,layout_full_redbag;
	private Pop_send_gift pop_send_gift;
	private List<String> list = new ArrayList<String>();
	private RelativeLayout layout_video,layout_thelive_under,layout_full_thelive_screen,layout_up_dv,layout_full_thelive_head,layout_bottom_full_thelive;
	private boolean hot_isclicked = false;
	private boolean gift_isclicked = false;
	private String nick;
	private String avatar;
	int width = 0;
	int height = 0;
	private int view;
	private String title;
	private String ip_host;
	/**
	 * Five ints read by initHttpData, each passed through Utils.decrypt. Indices 0 to 3 become the
	 * dotted host string and index 4 is the socket port.
	 */
	private int[] line_port;
	/**
	 * Opened on the background thread in initHttpData. mOut is also written by the chat-send
	 * callback, and finish shuts both directions down.
	 */
	private Socket socket = null;
	private DataInputStream mIn;
	private DataOutputStream mOut;
	private Map<String, Object> room_info;
	private ConnectionChangeReceiver myReceiver;
	private String playUrl;
	/**
	 * The next two flags are parsed from room info. When the room is not playing, or is forbidden,
	 * playback is stopped and need_reloadvideo is set so a later refresh can restart the stream.
	 */
	private boolean play_status = true;
	private boolean forbid_status = false;
	/**
	 * Set when playback completes, errors, or is stopped for an offline room. The next room-info
	 * refresh that finds the room live clears it and sets the video path again.
	 */
	private boolean need_reloadvideo = false;
	/**
	 * Parsed red-bag response. The outer keys are "code" and "info", each holding a field map.
	 */
	private Map<String, Map<String, Object>> map_redbag;
	private Map<String, Object> map_getredbag;
	private int statusheight = 0;
	/**
	 * True after the landscape input box is touched. While it is set, the delayed message 1001
	 * leaves the landscape overlay visible; any click in onClick clears it.
	 */
	private boolean key_ishown = false;
	private ImageView iv_thelive_fullscreen;
	/**
	 * Set once the server reports stage above 6. After that, tapping the video no longer re-shows
	 * the red-bag layout.
	 */
	private boolean redbag_over = false;
	private ListView lv_thelive_commenting;
	private Barraget_List_Adapter barragetListAdapter;
	private List<Map<String, Object>> barrage_list;
	/**
	 * Most recent chat message parsed. The socket thread and the send callback both write it, and
	 * handler message 1024 reads it to append to barrage_list.
	 */
	private Map<String, Object> map_barrage;
	private Animation operatingAnim;
	private BaseDanmakuParser mParser;
	private IDanmakuView dv_full_thelive_video;
	private DanmakuContext mContext;
	private int dp_width;
	private int dp_height;
	/**
	 * Body length still awaited by readStream. Zero means the next 4 bytes are a length header.
	 */
	protected int mMark = 0;
	private boolean barrage_issame = false;
	private Animation animation_bottom_in,animation_bottom_out,animation_top_in,animation_top_out;
	/**
	 * Static state shared with other screens. instance points at the live activity, isChecked asks
	 * onResume to re-query follow, user and red-bag state, and money holds the user's balance,
	 * which the gift popup displays.
	 */
	public static TheLiveActivity instance = null;
	public static boolean isChecked = false;
	public static int money = 0;
	private InputMethodManager imm;
	private int screenHeight,screenWidth;
	/**
	 * Only posts the first run of task. Each later run reschedules itself through handler instead.
	 */
	private Handler handler_getredbag = new Handler();	//获取红包的主线程
	/**
	 * One map reused for the "connected" system line. Message 1023 appends this same instance on
	 * each successful connect.
	 */
	private Map<String, Object> sys_barrage = new HashMap<String, Object>();
	
	/**
	 * Re-posts itself 60 seconds ahead before doing its work, so the room-info and red-bag refresh
	 * keeps repeating for as long as handler processes messages.
	 */
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 60000);	//每分钟 更新一次
			initLiveData();
			initRedbag();
		}
	};
	/**
	 * Window flags are set before super.onCreate and setContentView so the first layout pass
	 * already keeps the screen on and lays out inside the screen. The init calls below depend on
	 * their order: getScreen fills width for initBarrage, and initView creates the player before
	 * initGetData gives it a path.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// post only queues task, so its first run happens after onCreate returns, when uid and the
		// views are already set.
		handler_getredbag.post(task);	//每分钟 更新一次
		statusheight = Utils.getStatusHeight(activity);
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);	//直播加载画面动画
		instance = this;
		// If the Vitamio native libraries are not ready, the method returns before any layout or
		// player setup.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		setContentView(R.layout.activity_the_live);
		room_info = new HashMap<String, Object>();
		map_redbag = new HashMap<String, Map<String, Object>>();
		map_getredbag = new HashMap<String, Object>();
		mContext = DanmakuContext.create();	//弹幕开始
		animation_bottom_in = AnimationUtils.loadAnimation(activity, R.anim.bottom_side_in);
		animation_bottom_out = AnimationUtils.loadAnimation(activity, R.anim.bottom_side_out);
		animation_top_in = AnimationUtils.loadAnimation(activity, R.anim.top_side_in);
		animation_top_out = AnimationUtils.loadAnimation(activity, R.anim.top_side_out);
		animation_bottom_in.setAnimationListener(this);
		animation_bottom_out.setAnimationListener(this);
		animation_top_in.setAnimationListener(this);
		animation_top_out.setAnimationListener(this);
		getScreen();
		initView();
		upUserInfo();
		initGetData();
		initLandView();
		loadBarrage();
		loadHotWord();
		// The gift popup gets this activity as its item listener, so choosing a gift arrives in
		// OnGiftItemClick.
		pop_send_gift = new Pop_send_gift(activity, iv_thelive_gift, iv_full_thelive_gift, this);
		pop_send_gift.setFocusable(false);
		hasFocus();
	}
	
	/**
	 * After 3 seconds the timer thread sends message 1002, and the handler then runs initHttpData
	 * on the main thread to begin the chat socket setup.
	 */
	private void loadBarrage() {
		TimerTask task = new TimerTask() {
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = 1002;
				handler.sendMessage(msg);
			}
		};
		Timer timer = new Timer();
		timer.schedule(task, 3000);
	}
	
	/**
	 * The receiver is built with playUrl, so this must run after initGetData. onResume registers
	 * it and onPause unregisters it, which keeps each registration paired with one removal.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		myReceiver = new ConnectionChangeReceiver(application.getToggle(), playUrl);
		registerReceiver(myReceiver, filter);
	}

	private void unregisterReceiver() {
		this.unregisterReceiver(myReceiver);
	}

	/**
	 * Builds the RTMP address by putting the room id into both the path and the query. Setting the
	 * path starts loading; onPrepared later hides the loading spinner.
	 */
	private void initGetData() {
		uid = this.getIntent().getExtras().getString("uid");
		playUrl = "rtmp://live.streamsite.example/live/" + uid + "?wsHost=live.streamsite.example";
		vv_thelive_video.setVideoPath(playUrl);
	}

	/**
	 * Sends a GET for the room-info JSON, with a time string appended as the query. On success it
	 * updates the host fields, the live and forbidden state and the viewer count, then redraws
	 * both headers. A failed request leaves everything as it was.
	 */
	private void initLiveData() {
		String data_time = Utils.getDataTime();
		String url = "http://www.streamsite.example/json/rooms/" + uid + "/info.json?" + data_time;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				room_info = JsonTo.jsonLiveInfoToString(responseInfo.result);
				if (room_info.size() <= 0 || room_info == null)
					return;
				uid = room_info.get("uid").toString();
				title = room_info.get("title").toString();
				nick = room_info.get("nick").toString();
				avatar = room_info.get("avatar").toString();
				play_status = Boolean.parseBoolean(room_info.get("play_status").toString());
				forbid_status = Boolean.parseBoolean(room_info.get("forbid_status").toString());
				// An offline or forbidden room swaps the spinner for the "host coming" image and
				// marks the stream for reload. Otherwise, a pending reload sets the path again
				// exactly once.
				if (!play_status || forbid_status) {
					vv_thelive_video.stopPlayback();
					iv_video_loading.setVisibility(View.VISIBLE);
					iv_video_loading.clearAnimation();	//开始动画之前，一定要先清除原来的动画
					iv_video_loading.setImageResource(R.mipmap.host_coming);
					need_reloadvideo = true;
				} else {
					if (need_reloadvideo) {
						need_reloadvideo = false;
						vv_thelive_video.setVideoPath(playUrl);
					}
				}
				// The viewer count is read as an int; setPortraitView formats it in units of ten
				// thousand.
				view = Integer.parseInt(room_info.get("view").toString());
				setPortraitView();
				setLandscapeView();				
			}
		});		
	}

	/**
	 * POSTs the "room.redbaginfo" method with the cookie store loaded from preferences, so the
	 * server can tie the request to the logged-in session. The reply decides whether the landscape
	 * red-bag control shows a countdown, a claimable state, or is hidden for good.
	 */
	private void initRedbag() {
		JSONObject jsonObject_redbag = new JSONObject();
		try {
			jsonObject_redbag.put("v", "1");
			jsonObject_redbag.put("os", "1");
			jsonObject_redbag.put("m", "room.redbaginfo");
			params.setBodyEntity(new StringEntity(jsonObject_redbag.toString(), "utf-8"));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.streamsite.example/api/v1", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
						map_redbag = JsonTo.jsonRedBegToString(responseInfo.result);
					if (map_redbag .get("code").get("code").toString().equals("200") && map_redbag != null) {
						// count is a number of seconds until the red bag opens. For example, a
						// count of 90 starts a SeekTimeCount of 90000 ms ticking every 1000 ms,
						// and the "waiting" image marks the bag as not yet claimable.
						long count = Long.parseLong(map_redbag.get("info").get("count").toString());
						int stage = Integer.parseInt(map_redbag.get("info").get("stage").toString());
						// Stages 0 to 6 still have red bags to give. A count of 0 or less means
						// the current one can be claimed now, and any stage above 6 hides the
						// control permanently.
						if (stage <= 6) {
							if (count <= 0) {
								//红包已达到可领取状态
								if (tv_full_redbag != null) {
									tv_full_redbag.setVisibility(View.VISIBLE);
									tv_full_redbag.setText("可领取");
									iv_full_redbeg.setImageResource(R.mipmap.gift_100);
								}
							} else {
								//红包倒计时开始
								SeekTimeCount timeCount = new SeekTimeCount(count * 1000, 1000, tv_full_redbag, iv_full_redbeg);
								timeCount.start();
								if (tv_full_redbag != null) {
									tv_full_redbag.setVisibility(View.VISIBLE);
									iv_full_redbeg.setImageResource(R.mipmap.waiting);
								}
							}
						} else if (stage > 6) {
							//全部领完
							redbag_over = true;
							if (layout_full_redbag != null) {
								layout_full_redbag.setVisibility(View.GONE);
							}
						}
					} else if (map_redbag .get("code").get("code").toString().equals("801")) {
						//登录过期
						if (tv_full_redbag != null) {
							tv_full_redbag.setVisibility(View.GONE);
							iv_full_redbeg.setImageResource(R.mipmap.gift_100);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * POSTs "room.redbagfetch" with "is_client" set to true. On code 200 with "user_money"
	 * present, it stores the new balance, shows a toast with the amount gained and calls
	 * initRedbag again to load the next stage. Code 801 opens the login screen.
	 */
	private void getRedbag() {
		JSONObject jsonObject_redbag = new JSONObject();
		try {
			jsonObject_redbag.put("v", "1");
			jsonObject_redbag.put("os", "1");
			jsonObject_redbag.put("m", "room.redbagfetch");
			JSONObject jsonObject_redbag_p = new JSONObject();
			jsonObject_redbag_p.put("is_client", true);
			jsonObject_redbag.put("p", jsonObject_redbag_p);
			params.setBodyEntity(new StringEntity(jsonObject_redbag.toString(), "utf-8"));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.streamsite.example/api/v1", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					map_getredbag = JsonTo.jsonGetRedbagToString(responseInfo.result);
					if (map_getredbag.get("code").equals("200")) {
						if (map_getredbag.containsKey("user_money")) {
							money = Integer.parseInt(map_getredbag.get("user_money").toString());
							int get_money = Integer.parseInt(map_getredbag.get("money").toString());
							ToastUtil.showToast(BaseActivity.context, "恭喜您成功领取" + get_money + "种子");
							initRedbag();
						}
					} else if (map_getredbag.get("code").equals("801")) {
						Intent intent = new Intent();
						intent.setClass(BaseActivity.context, LoginActivity.class);
						startActivity(intent);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server whether the user follows this room. Only a 200 reply with isFollow "true"
	 * switches both layouts to the followed look; any other result keeps the default "关注" state.
	 */
	private void hasFocus() {
		try {
			jsonObject.put("m", "user.isFollow");
			jsonObject_p.put("roomId", uid);
			jsonObject.put("p", jsonObject_p);
			params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.streamsite.example/api/v1", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Map<String, Object> map_follow = JsonTo.jsonFollowToString(responseInfo.result);
					if (map_follow.get("code").equals("200") && map_follow.get("isFollow").toString().equals("true")) {
						iv_thelive_focus.setVisibility(View.GONE);
						layout_thelive_focus.setBackgroundColor(getResources().getColor(R.color.login_edt_line_color));
						tv_thelive_focus.setText("已关注");
						tv_full_thelive_focus.setText("已关注");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts above 10000 are shown in units of ten thousand, rounded half up to one decimal. For
	 * example, 123456 becomes 12.3456, then "12.3W". Exactly 10000 is shown as "10000".
	 */
	private void setPortraitView() {
		if (view > 10000) {
			BigDecimal b1=new BigDecimal(view);
			BigDecimal b2=new BigDecimal(10000);
			tv_thelive_num.setText(b1.divide(b2,1,BigDecimal.ROUND_HALF_UP).doubleValue() + "W");
		} else {
			tv_thelive_num.setText(view + "");
		}
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.head);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.head);
		bitmapUtils.display(iv_thelive_head, avatar);
		tv_thelive_hostname.setText(nick);
		tv_thelive_describe.setText("正在直播：" + title);
	}

	/**
	 * Finds the portrait views and attaches the player listeners and click handlers. The initial
	 * showTime(false) schedules the portrait controls to hide after 5 seconds.
	 */
	private void initView() {
		barrage_list = new ArrayList<Map<String,Object>>();
		showTime(false);

		layout_thelive_screen = (LinearLayout) findViewById(R.id.layout_thelive_screen);
		vv_thelive_video = (VideoView) findViewById(R.id.vv_thelive_video);
		vv_thelive_video.requestFocus();
		vv_thelive_video.setOnCompletionListener(this);
		vv_thelive_video.setOnErrorListener(this);
		vv_thelive_video.setOnBufferingUpdateListener(this);
		vv_thelive_video.setOnPreparedListener(this);
		vv_thelive_video.setOnInfoListener(this);
		vv_thelive_video.setVideoLayout(0, 0);
		vv_thelive_video.setVideoQuality(16);
		vv_thelive_video.setVideoLayout(2, 0);
		vv_thelive_video.setVideoQuality(0);
		iv_thelive_back = (ImageView) findViewById(R.id.iv_thelive_back);
		iv_video_loading = (ImageView) findViewById(R.id.iv_video_loading);
		iv_video_loading.setImageResource(R.mipmap.video_loading);
		if (operatingAnim != null) {
			iv_video_loading.startAnimation(operatingAnim);	
		}
		tv_thelive_num = (TextView) findViewById(R.id.tv_thelive_num);
		iv_thelive_fullscreen = (ImageView) findViewById(R.id.iv_thelive_fullscreen);
		
		iv_thelive_head = (CircleImageView) findViewById(R.id.iv_thelive_head);	//房主头像
		tv_thelive_hostname = (TextView) findViewById(R.id.tv_thelive_hostname); //房主昵称
		tv_thelive_describe = (TextView) findViewById(R.id.tv_thelive_describe);	//头布局房间描述
		
		layout_thelive_focus = (LinearLayout) findViewById(R.id.layout_thelive_focus); //关注
		tv_thelive_focus = (TextView) findViewById(R.id.tv_thelive_focus);
		iv_thelive_focus = (ImageView) findViewById(R.id.iv_thelive_focus);
		
		lv_thelive_commenting = (ListView) findViewById(R.id.lv_thelive_commenting);	//直播礼包中间消息
		barragetListAdapter = new Barraget_List_Adapter(barrage_list, activity);
		lv_thelive_commenting.setAdapter(barragetListAdapter);
		iv_thelive_hotword = (ImageView) findViewById(R.id.iv_thelive_hotword);	//直播礼包中间热词输入按钮
		edt_thelive_commenting = (EditText) findViewById(R.id.edt_thelive_commenting); //输入吐槽内容
		// The Done action sends the portrait input as ordinary chat. Returning false lets the
		// default editor action still run.
		edt_thelive_commenting.setOnEditorActionListener(new TextView.OnEditorActionListener() {	//发送按钮类似点击
			@Override
			public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
				if (keyCode == EditorInfo.IME_ACTION_DONE) {
					sendBarrage(false, 0, false);
				}
				return false;
			}
		});
		iv_thelive_send = (ImageView) findViewById(R.id.iv_thelive_send);	//直播礼包中间发送按钮
		iv_thelive_gift = (ImageView) findViewById(R.id.iv_thelive_gift);	//直播礼包中间礼包按钮
		
		view_thelive_line2 = (TextView) findViewById(R.id.view_thelive_line2); //直播礼包中间的聊天框的线
		layout_thelive_under = (RelativeLayout) findViewById(R.id.layout_thelive_under);
		layout_video = (RelativeLayout) findViewById(R.id.layout_video);

		iv_thelive_back.setOnClickListener(this);
		iv_thelive_fullscreen.setOnClickListener(this);
		layout_thelive_focus.setOnClickListener(this);
		iv_thelive_hotword.setOnClickListener(this);
		iv_thelive_send.setOnClickListener(this);
		iv_thelive_gift.setOnClickListener(this);
		layout_video.setOnClickListener(this);
	}

	/**
	 * Finds the landscape overlay views, sizes the overlay header, sets up the danmaku view and
	 * attaches the landscape click handlers.
	 */
	private void initLandView() {
		layout_full_thelive_screen = (RelativeLayout) findViewById(R.id.layout_full_thelive_screen);
		dv_full_thelive_video = (IDanmakuView) findViewById(R.id.dv_full_thelive_video);	//弹幕热点view
		layout_up_dv = (RelativeLayout) findViewById(R.id.layout_up_dv);
		iv_full_thelive_back = (ImageView) findViewById(R.id.iv_full_thelive_back);
		tv_full_thelive_describe = (TextView) findViewById(R.id.tv_full_thelive_describe);
		tv_full_thelive_focus = (TextView) findViewById(R.id.tv_full_thelive_focus);
		iv_the_live_pause = (ImageView) findViewById(R.id.iv_the_live_pause);
		iv_the_live_refresh = (ImageView) findViewById(R.id.iv_the_live_refresh);
		tv_full_thelive_hotword = (TextView) findViewById(R.id.tv_full_thelive_hotword);
		iv_full_redbeg = (ImageView) findViewById(R.id.iv_full_redbeg);
		layout_full_redbag = (LinearLayout) findViewById(R.id.layout_full_redbag);
		tv_full_redbag = (TextView) findViewById(R.id.tv_full_redbag);
		edt_full_thelive_comment = (EditText) findViewById(R.id.edt_full_thelive_comment);
		edt_full_thelive_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {	//发送按钮类似点击
			@Override
			public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
				if (keyCode == EditorInfo.IME_ACTION_DONE) {
					sendBarrage(true, 0, false);
				}
				return false;
			}
		});
		// Touching the landscape input cancels nothing already scheduled, but key_ishown makes any
		// pending message 1001 skip hiding the overlay. Returning false lets the EditText still
		// get focus and the keyboard.
		edt_full_thelive_comment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showTimeLand(true);
				key_ishown = true;
				return false;
			}
		});
		iv_full_thelive_send = (ImageView) findViewById(R.id.iv_full_thelive_send);
		iv_full_thelive_commention = (ImageView) findViewById(R.id.iv_full_thelive_commention);
		iv_full_thelive_gift = (ImageView) findViewById(R.id.iv_full_thelive_gift);
		
		layout_full_thelive_head = (RelativeLayout) findViewById(R.id.layout_full_thelive_head);
		// The header height is the status bar height plus 50dp, so its content stays clear of the
		// status bar when that bar is shown.
		int layout_dv_head = DensityUtil.dip2px(context, 50);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusheight + layout_dv_head);
		params.setMargins(0, screenHeight, 0, 0);
		layout_full_thelive_head.setLayoutParams(params);
		layout_bottom_full_thelive = (RelativeLayout) findViewById(R.id.layout_bottom_full_thelive);
		
		initBarrage();
		
		iv_full_thelive_back.setOnClickListener(this);
		tv_full_thelive_focus.setOnClickListener(this);
		iv_the_live_pause.setOnClickListener(this);
		iv_the_live_refresh.setOnClickListener(this);
		tv_full_thelive_hotword.setOnClickListener(this);
		iv_full_thelive_send.setOnClickListener(this);
		iv_full_thelive_commention.setOnClickListener(this);
		iv_full_thelive_gift.setOnClickListener(this);
		layout_up_dv.setOnClickListener(this);
		layout_full_redbag.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void getScreen() {
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		dp_width = DensityUtil.px2dip(context, width);
		dp_height = DensityUtil.px2dip(context, height);
	}
	
	/**
	 * Sets up the danmaku style and limits the right-to-left scroll lines to the number of 20dp
	 * rows that fit in the screen width, minus one. For example, a width of 1080 px with a 20dp
	 * size of 60 px gives 1080 / 60 - 1 = 17 lines. The view starts drawing once its prepared
	 * callback fires.
	 */
	private void initBarrage() {
		HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();	//set弹幕滚动最多行数
		int t_size = DensityUtil.dip2px(TheLiveActivity.context, 20);
		int max_line = width / t_size - 1;
		maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, max_line); // 滚动弹幕最大显示行数
		
		HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
		overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
		overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
		mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
				.setCacheStuffer(new SpannedCacheStuffer()) // 图文混排使用SpannedCacheStuffer
				.setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair).setDanmakuTransparency(70f);
		if (dv_full_thelive_video != null) {
			mParser = new DanmuParser(map_barrage);
			dv_full_thelive_video.setCallback(new DrawHandler.Callback() {
				@Override
				public void updateTimer(DanmakuTimer timer) {
				}
				@Override
				public void prepared() {
					dv_full_thelive_video.start();
				}
				@Override
				public void drawingFinished() {
				}
			});
			dv_full_thelive_video.prepare(mParser, mContext);
			dv_full_thelive_video.enableDanmakuDrawingCache(false);
		}
	}
	
	// 向弹幕View中添加一条弹幕
	/**
	 * @param islive 是否是直播显示的弹幕
	 * @param item 弹幕内容
	 * @param isyourself 是否是自己发送的弹幕
	 * @param dm_type 如果是直播弹幕 直播弹幕种类分别是哪儿种
	 */
			private void addDanmaku(boolean islive, Map<String, Object> item, boolean isyourself, int dm_type) {
				// Type 0 shows the message text as is, and a positive type is a gift shown as a
				// thank-you line. For example, a gift "520" from nick A reads "感谢A送的520", while
				// the user's own gift omits the nick. A negative type leaves the text unset, and
				// readStream never passes one.
				BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
				if (danmaku != null && dv_full_thelive_video != null) {
					if (dm_type == 0) {
						danmaku.text = item.get("text").toString();
					} else if (dm_type > 0) {
						if (isyourself) {
							danmaku.text = "感谢您送的" + item.get("text").toString();
						} else {
							danmaku.text = "感谢" + item.get("nick") + "送的" + item.get("text").toString();
						}
					}
					danmaku.padding = 5;
					danmaku.priority = 0; // 可能会被各种过滤器过滤并隐藏显示
					danmaku.isLive = islive;
					// Stamping the danmaku with the view's current time makes it enter the screen
					// at once rather than being scheduled for later.
					danmaku.time = dv_full_thelive_video.getCurrentTime();
					int t_size = DensityUtil.dip2px(context, 20);
					danmaku.textSize = t_size;
					danmaku.textColor = Color.WHITE;
					danmaku.textShadowColor = Color.GRAY;
					if (isyourself) {
						danmaku.borderColor = Color.RED;
					}
					dv_full_thelive_video.addDanmaku(danmaku);
				}
			}

	private void setLandscapeView() {
		tv_full_thelive_describe.setText(title);
	}

	/**
	 * Runs the network work on a new thread because Android forbids network access on the main
	 * thread. The thread reads five ints from the route URL, opens a socket to the address they
	 * give, and then stays inside createSocket and readStream.
	 */
	private void initHttpData() {
		map_barrage = new HashMap<String, Object>();
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				URL url;
				DataInputStream inputStream;
				try {
					url = new URL("http://www.streamsite.example/site/route");
					URLConnection conn = url.openConnection();
					inputStream = new DataInputStream(conn.getInputStream());
					line_port = new int[5];
					int i = 0;
					// The loop stops after five ints, or once the stream reports no bytes
					// available after at least one int has been read.
					while (inputStream.available() >= 0) {
						if (i > 0 && inputStream.available() == 0) {
							break;
						}
						if (i > 4) {
							break;
						}
						int code = inputStream.readInt();
						int line_code = Utils.decrypt(code);
						line_port[i] = line_code;
						i++;
					}
					ip_host = line_port[0] + "." + line_port[1] + "." + line_port[2] + "." + line_port[3];
					socket = new Socket(ip_host, line_port[4]);
					createSocket();
					Log.e("socket", socket.isConnected() + "");
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
		t.start();
	}
	
	/**
	 * Once connected, it posts message 1023 to show the system line in the chat list and opens the
	 * socket streams. It then logs into the room and enters readStream, which loops on this
	 * background thread for as long as the socket session lasts.
	 */
	protected void createSocket() {
			try {
				if (socket.isConnected()) {
					sys_barrage.put("system", "true");
					sys_barrage.put("text", "弹幕服务器连接成功");
					Message msg = handler.obtainMessage();
					msg.what = 1023;
					handler.sendMessage(msg);
					mIn = new DataInputStream(socket.getInputStream());
					mOut = new DataOutputStream(socket.getOutputStream());
					loginRoom();
					readStream();
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	private int messageIndex = 0;

	/**
	 * Sends the login packet. The packet is a 4-byte big-endian length from
	 * DataOutputStream.writeInt followed by that many bytes of JSON in the default charset. For
	 * example, a 57-byte JSON string goes out as the int 57 and then the 57 bytes.
	 */
	protected void loginRoom() throws IOException {
		com.alibaba.fastjson.JSONObject login = new com.alibaba.fastjson.JSONObject();
		login.put("pid", 10003);
		login.put("rid", uid);
		login.put("os", "1");
		login.put("ver", "1");
		// The timestamp field folds the current messageIndex into the encrypted sum, and the index
		// is then advanced. Each packet after login therefore carries a different index.
		int timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("1")) + messageIndex);
		messageIndex++;
		login.put("timestamp", timestamp);
		String data = login.toJSONString();
		
		byte[] sendBytes = data.getBytes();
		int headLength = sendBytes.length;
		mOut.writeInt(headLength);
		mOut.write(sendBytes);
		mOut.flush();
	}

	/**
	 * Reads framed messages with a two-state loop. When mMark is 0, it waits for 4 bytes and reads
	 * the length into mMark. Otherwise it waits until mMark body bytes are available, parses them,
	 * and resets mMark to 0. For example, a header of 120 makes the loop wait for 120 bytes before
	 * parsing.
	 */
	protected void readStream() throws IOException {
		while (true) {
			if (socket.isConnected()) {
				while (mIn.available() >= (mMark == 0 ? 4 : mMark)) {
					int available = mIn.available();
					if (mMark == 0) {
						int length = mIn.readInt();
						// A negative length cannot be a valid frame, so it ends the read loop with
						// an IOException, which createSocket catches.
						if (length < 0) {
							throw new IOException("Invalid message length: " + length);
						}
						mMark = length;
					} else {
						if (available >= mMark) {
							byte[] body = new byte[mMark];
							mIn.read(body, 0, mMark);
							String message = new String(body);
							map_barrage = JsonTo.jsonBarrageInfoToString(message);
							if (map_barrage != null && map_barrage.size() > 0) {
								Message msg = handler.obtainMessage();
								msg.what = 1024;
								handler.sendMessage(msg);
								if (map_barrage.containsKey("type")) {
									int dm_type = Integer.parseInt(map_barrage.get("type").toString());
									if (dm_type >= 0) {	//  加入弹幕
										// This runs on the socket thread and adds the danmaku
										// directly, while the chat list update goes through
										// message 1024 on the main thread.
										addDanmaku(true, map_barrage, false, Integer.parseInt(map_barrage.get("type").toString()));
									}
								}
							}
							mMark = 0;
						}
					}
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			showTime(true);
			layout_video.setLayoutParams(layoutParams);
			vv_thelive_video.setVideoLayout(1, 0);
			// Width and height are given in swapped order because the stored dp values were
			// measured in portrait.
			vv_thelive_video.getHolder().setFixedSize(dp_height, dp_width);
			layout_full_thelive_screen.setVisibility(View.VISIBLE);
			layout_thelive_under.setVisibility(View.GONE);
			iv_thelive_back.setVisibility(View.GONE);
			tv_thelive_num.setVisibility(View.GONE);
			iv_thelive_fullscreen.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖直方向
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			showTimeLand(false);
			showStatusBar();
			int margin_botton = DensityUtil.dip2px(context, 200);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin_botton);
			layout_video.setLayoutParams(lp);
			vv_thelive_video.setVideoLayout(1, 0);
			vv_thelive_video.getHolder().setFixedSize(dp_width, 200);
			layout_full_thelive_screen.setVisibility(View.GONE);
			layout_thelive_under.setVisibility(View.VISIBLE);
			iv_thelive_back.setVisibility(View.VISIBLE);
			tv_thelive_num.setVisibility(View.VISIBLE);
			iv_thelive_fullscreen.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * POSTs "user.follow" for this room. On 200 it switches both layouts to the followed look and
	 * sets MyFocusOnActivity.need_fresh so the follow list reloads. On 801 it opens login, and any
	 * other code shows a failure toast.
	 */
	private void doFocus() {
		try {
			jsonObject.put("m", "user.follow");
			jsonObject_p.put("roomId", uid);
			jsonObject.put("p", jsonObject_p);
			params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.streamsite.example/api/v1", params, new RequestCallBack<String>() {

				public void onFailure(HttpException error, String msg) {
					Utils.showToast(BaseActivity.context, R.string.net_failed);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Map<String, Object> focus_map = JsonTo.jsonFocusToString(responseInfo.result);
					if (focus_map.get("code").equals("200")) {
						// 关注成功
						MyFocusOnActivity.need_fresh = true;
						tv_thelive_focus.setText("已关注");
						tv_full_thelive_focus.setText("已关注");	
						layout_thelive_focus.setBackgroundColor(getResources().getColor(R.color.login_edt_line_color));
						iv_thelive_focus.setVisibility(View.GONE);
					} else if (focus_map.get("code").equals("801")) {
						Intent intent = new Intent();
						intent.setClass(BaseActivity.activity, LoginActivity.class);
						startActivity(intent);
					} else {
						ToastUtil.showToast(BaseActivity.context, "操作失败");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does the reverse of doFocus with "user.unfollow": a 200 reply restores the "关注" text, the
	 * base color and the plus icon, and also marks the follow list for reload.
	 */
	private void cancleFocus() {
		try {
			jsonObject.put("m", "user.unfollow");
			jsonObject_p.put("roomId", uid);
			jsonObject.put("p", jsonObject_p);
			params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.streamsite.example/api/v1", params, new RequestCallBack<String>() {
				public void onFailure(HttpException error, String msg) {
					Utils.showToast(BaseActivity.context, R.string.net_failed);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Map<String, Object> focus_map = JsonTo.jsonFocusToString(responseInfo.result);
					if (focus_map.get("code").equals("200")) {
						// 取消关注成功
						MyFocusOnActivity.need_fresh = true;
						tv_thelive_focus.setText("关注");
						tv_full_thelive_focus.setText("关注");
						layout_thelive_focus.setBackgroundColor(getResources().getColor(R.color.activity_base_color));
						iv_thelive_focus.setVisibility(View.VISIBLE);
					} else if (focus_map.get("code").equals("801")) {
						Intent intent = new Intent();
						intent.setClass(BaseActivity.activity, LoginActivity.class);
						startActivity(intent);
					} else {
						ToastUtil.showToast(BaseActivity.context, "操作失败");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(context, "Live_click_total");
		key_ishown = false;
		switch (v.getId()) {
		case R.id.layout_video:
			// In portrait, tapping the video toggles the back, count and full-screen controls.
			// When the controls are shown, showTime(false) queues them to hide again after 5
			// seconds.
			if (!isScreenChange()) {	//竖屏切换界面
				if (iv_thelive_back.isShown()) {
					iv_thelive_back.setVisibility(View.GONE);
					tv_thelive_num.setVisibility(View.GONE);
					iv_thelive_fullscreen.setVisibility(View.GONE);
					showTime(true);
				} else {
					iv_thelive_back.setVisibility(View.VISIBLE);
					tv_thelive_num.setVisibility(View.VISIBLE);
					iv_thelive_fullscreen.setVisibility(View.VISIBLE);
					showTime(false);
				}
			}
			break;
		case R.id.iv_thelive_back:
			showTime(true);
			showTimeLand(true);
			finish();
			break;
		case R.id.iv_thelive_fullscreen:
			showTimeLand(false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case R.id.layout_up_dv:
			// In landscape, tapping the video toggles the overlay and the status bar together. The
			// red-bag control only comes back while redbag_over is false.
			if (isScreenChange()) {
				if (layout_full_thelive_head.isShown()) {
					layout_full_thelive_head.setVisibility(View.GONE);
					layout_bottom_full_thelive.setVisibility(View.GONE);
					layout_full_redbag.setVisibility(View.GONE);
					hideStatusBar();
					showTimeLand(true);
				} else {
					layout_full_thelive_head.setVisibility(View.VISIBLE);
					layout_bottom_full_thelive.setVisibility(View.VISIBLE);
					if (!redbag_over) {
						layout_full_redbag.setVisibility(View.VISIBLE);
					}
					showStatusBar();
					showTimeLand(false);
				}
			}
			break;
		case R.id.iv_full_thelive_back:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case R.id.tv_full_thelive_focus:
			// The follow action is chosen by the button's current text, so the text must stay in
			// step with the server's follow state.
			if (tv_full_thelive_focus.getText().toString().equals("已关注")) {
				cancleFocus();
			} else if (tv_full_thelive_focus.getText().toString().equals("关注")) {
				doFocus();
			}
			break;
		case R.id.layout_full_redbag:
			if (iv_full_redbeg != null) {
				// The "waiting" image, checked by drawable constant state, means the countdown is
				// still running, so the tap only shows a toast instead of calling getRedbag.
				if (iv_full_redbeg.getDrawable().getCurrent().getConstantState().equals((getResources().getDrawable(R.mipmap.waiting)).getConstantState())) {
					ToastUtil.showToast(context, "种子还不可以摘取");
				} else {
					getRedbag();
				}
			}
			break;
		case R.id.iv_the_live_pause:
			if (vv_thelive_video != null) {
				if (vv_thelive_video.isPlaying()) {
					iv_the_live_pause.setImageResource(R.drawable.btn_fullscreen_start_selector);
					vv_thelive_video.pause();
				} else {
					iv_the_live_pause.setImageResource(R.drawable.btn_fullscreen_pause_selector);
					vv_thelive_video.start();
				}
			}
			break;
		case R.id.iv_the_live_refresh:
			// Shows the spinner on a black background and sets the same RTMP path again, which
			// makes the player reconnect.
			iv_video_loading.setVisibility(View.VISIBLE);
			iv_video_loading.setAnimation(operatingAnim);	
			vv_thelive_video.setBackgroundColor(getResources().getColor(R.color.black));	//要重新获取视频源
			vv_thelive_video.setVideoPath(playUrl);
			break;
		case R.id.iv_full_thelive_commention:
			if (dv_full_thelive_video != null) {
				if (dv_full_thelive_video.isShown()) {
					dv_full_thelive_video.hide();	//弹幕隐藏
				    iv_full_thelive_commention.setImageResource(R.drawable.btn_fullscreen_closebarrage_selector);
				} else {
					dv_full_thelive_video.show();	//弹幕显示
					iv_full_thelive_commention.setImageResource(R.drawable.btn_commenting_selector);
				}
			}
			break;
		case R.id.tv_full_thelive_hotword:
			// An unspecified soft-input mode is first set to hidden. The popup then opens or
			// closes only when listenerSoftInput does not report the keyboard as up and the
			// hot-word list has loaded.
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
			if (!listenerSoftInput() && pop_hot_word != null) {
				if (!pop_hot_word.isShowing()) {
					tv_full_thelive_hotword.setTextColor(getResources().getColor(R.color.activity_base_color));
					pop_hot_word.showPopupWindow(layout_bottom_full_thelive);
				} else {
					pop_hot_word.dismiss();
				}
			}
			break;
		case R.id.iv_full_thelive_send:
			// The landscape send clears the landscape box at once, before the server replies.
			sendBarrage(true,0,false);
			edt_full_thelive_comment.setText("");
			break;
		case R.id.iv_full_thelive_gift:
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
			if (!listenerSoftInput() && pop_send_gift != null) {
				if (!pop_send_gift.isShowing()) {
					iv_full_thelive_gift.setImageResource(R.mipmap.fullscreen_gift_pressed);
					pop_send_gift.showPopupWindow(layout_bottom_full_thelive, true, money);
				} else {
					iv_full_thelive_gift.setImageResource(R.mipmap.fullscreen_gift_unpressed);
					pop_send_gift.dismiss();
				}
			}
			break;
		case R.id.layout_thelive_focus:
			if (tv_thelive_focus.getText().toString().equals("已关注")) {
				cancleFocus();
			} else {
				doFocus();
			}
			break;
		case R.id.iv_thelive_hotword:
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
			if (!listenerSoftInput() && pop_hot_word != null) {
				if (!pop_hot_word.isShowing()) {
					iv_thelive_hotword.setImageResource(R.mipmap.hot_word_pressed);
					pop_hot_word.showPopupWindow(view_thelive_line2);
				} else {
					iv_thelive_hotword.setImageResource(R.mipmap.hot_word_unpressed);
					pop_hot_word.dismiss();
				}
			}
			break;
		case R.id.iv_thelive_send:
			sendBarrage(false,0,false);
			break;
		case R.id.iv_thelive_gift:
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
			if (!listenerSoftInput() && pop_send_gift != null) {
				if (!pop_send_gift.isShowing()) {
					iv_thelive_gift.setImageResource(R.mipmap.gift_pressed);
					// The gift popup gets the current balance in money. Its second argument is
					// true for the landscape version and false for the portrait one.
					pop_send_gift.showPopupWindow(view_thelive_line2, false, money);
				} else {
					pop_send_gift.dismiss();
				}
			}
			break;
		}
	}
	
	public String edt_content = "";
	private int send_barrage_time = 0;
	private int next_barrage_time = 0;
	
	/**
	 * type 0 is ordinary chat, taken from the landscape or portrait box unless isHotWord says
	 * edt_content was already filled. Types 1 and 2 are gifts with fixed texts, and any other type
	 * sends an empty text. A send the server accepts is relayed to the chat socket and echoed
	 * locally.
	 */
	private void sendBarrage(boolean showBarrage,int type,boolean isHotWord){
		isLogin = false;
		if (type == 0) {	//普通发言
			if (!isHotWord) {
				if (showBarrage) {
					edt_content = edt_full_thelive_comment.getText().toString();
				} else {
					edt_content = edt_thelive_commenting.getText().toString();
				}
			}
		} else if(type == 1){ //100种子
			edt_content = "100种子";
		} else if (type == 2) {	//520
			edt_content = "520";
		} else {
			edt_content = "";
		}
		// The rate limit applies only to ordinary chat. For example, with send_barrage_time 1000
		// and interval 5, time 1004 gives 4 <= 5 and shows the toast, while 1006 gives 6 > 5 and
		// the message is sent. Gifts always go out.
		if (Integer.parseInt(Utils.getDataTimeS()) - send_barrage_time <= next_barrage_time && type <= 0) {
			if(type == 0){
				ToastUtil.showToast(context, "发言过于频繁，请稍候再试");
			}
		} else {
			try {
				jsonObject.put("m", "barrage.send");
				jsonObject_p.put("type", type);
				jsonObject_p.put("room", uid);
				jsonObject_p.put("text", edt_content);
				jsonObject_p.put("customColor", 16777215);	// 16777215白色
				jsonObject.put("p", jsonObject_p);
				params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
				PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
				httpUtils.configCookieStore(cookieStore);
				httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.streamsite.example/api/v1", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Utils.showToast(BaseActivity.context, R.string.net_failed);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HashMap<String, Object> my_map_barrage = (HashMap<String, Object>) JsonTo.jsonMyBarrageToString(responseInfo.result);
						if (my_map_barrage != null) {
							String code = my_map_barrage.get("code").toString();
							if (code.equals("200")) {	//发言成功
								try {
									// The server's "interval" sets how long the next ordinary
									// message must wait, and the send time is recorded only after
									// a 200 reply.
									if (my_map_barrage.containsKey("interval")) {
										next_barrage_time = Integer.parseInt(my_map_barrage.get("interval").toString());
									}
									send_barrage_time = Integer.parseInt(Utils.getDataTimeS());
									edt_thelive_commenting.setText(null);
									//发送Socket 发送的弹幕信息
									JSONObject jsonObject_barrage = new JSONObject();
									jsonObject_barrage.put("ver", "1");
									jsonObject_barrage.put("os", "1");
									jsonObject_barrage.put("pid", 10006);
									jsonObject_barrage.put("rid", uid);
									int timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("1")) + messageIndex);
									jsonObject_barrage.put("timestamp", timestamp);
									String barrage_json = my_map_barrage.get("data").toString();
									String barrage_token = my_map_barrage.get("token").toString();
									JSONObject jsonObject_chat = new JSONObject();
									if (my_map_barrage.containsKey("money")) {
										String barrage_money = my_map_barrage.get("money").toString();
										jsonObject_chat.put("money", barrage_money);
										money = Integer.parseInt(barrage_money);
										if (Pop_send_gift.tv_pop_sendgift_seek != null) {
											Pop_send_gift.tv_pop_sendgift_seek.setText("我的种子：" + money);
										}
									}
									jsonObject_chat.put("json", barrage_json);
									jsonObject_chat.put("token", barrage_token);
									jsonObject_barrage.put("chat", jsonObject_chat);
									
									// The packet uses the same framing as loginRoom: a 4-byte
									// length followed by the JSON bytes.
									byte[] sendBytes = jsonObject_barrage.toString().getBytes();
									int headLength = sendBytes.length;
									mOut.writeInt(headLength);
									mOut.write(sendBytes);
									mOut.flush();
									
									// In landscape the user's own message is added as a
									// red-bordered danmaku right away. Only a 200 code in the
									// reparsed reply advances messageIndex and sends message 1024
									// to append it to the chat list.
									map_barrage = JsonTo.jsonBarrageToString(responseInfo.result);
									if (showBarrage) {	//横屏时显示弹幕
										addDanmaku(true, map_barrage, true, type);
										edt_full_thelive_comment.setText("");
									}
									if (map_barrage.get("code").equals("200")) {
										messageIndex ++;
										Message msg = handler.obtainMessage();
										msg.what = 1024;
										handler.sendMessage(msg);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if(code.equals("801")){	//Session过期，需要重新登录
								Intent intent = new Intent();
								intent.setClass(BaseActivity.activity, LoginActivity.class);
								startActivity(intent);
							} else {	//其他错误
								ToastUtil.showToast(BaseActivity.context,my_map_barrage.get("error_info").toString());
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
	/**
	 * POSTs "user.myInfo" and, on a 200 reply, stores the user's balance in the static money that
	 * the gift popup shows.
	 */
	private void upUserInfo() {
		try {
			jsonObject.put("m", "user.myInfo");
			params.setBodyEntity(new StringEntity(jsonObject.toString()));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.streamsite.example/api/v1", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Map<String, Object> map = JsonTo.jsonMyInfoToString(responseInfo.result);
					if (map.get("code").equals("200")) {
						money = Integer.parseInt(map.get("money").toString());
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses a separate HttpUtils for the hot-word list. The hot-word button starts working only
	 * after this reply arrives and pop_hot_word has been built.
	 */
	private void loadHotWord() {
		HttpUtils httputils_hotword = new HttpUtils();
		httputils_hotword.send(HttpRequest.HttpMethod.GET, "http://www.streamsite.example/json/page/app-play/info.json", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				list = JsonTo.jsonHotWordInfoToString(responseInfo.result);
				pop_hot_word = new Pop_hot_word(BaseActivity.activity, list, iv_thelive_hotword, tv_full_thelive_hotword,new Pop_hot_word.OnHotWordItemClickListener() {
							@Override
							public void OnHotWordItemClick(View view, int position) {
								// The chosen word goes into edt_content, and isHotWord set to true
								// stops sendBarrage from overwriting it with the input box text.
								// The word is sent to the layout matching the current orientation.
								edt_content = list.get(position).toString();
								if (isScreenChange()) {
									sendBarrage(true,0,true);
								} else {
									sendBarrage(false,0,true);
								}
							}
						});
				pop_hot_word.setFocusable(true);
				iv_thelive_hotword.setClickable(true);
			}
		});
	}
	
	/**
	 * With needClose false, it sends message 1000 after 5 seconds to hide the portrait controls.
	 * With needClose true, it creates the timer and cancels it straight away, so nothing is sent.
	 */
	private void showTime(boolean needClose) {
		TimerTask task = new TimerTask() {
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = 1000;
				handler.sendMessage(msg);
			}
		};
		Timer timer = new Timer();
		if (needClose) {
			task.cancel();
			timer.cancel();
		} else {
			timer.schedule(task, 5000);
		}
	}
	
	/**
	 * The landscape counterpart of showTime: it sends message 1001 after 5 seconds, which hides
	 * the overlay and status bar unless the input box is in use.
	 */
	private void showTimeLand(boolean needClose) {
		TimerTask task = new TimerTask() {
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = 1001;
				handler.sendMessage(msg);
			}
		};
		Timer timer = new Timer();
		if (needClose) {
			task.cancel();
			timer.cancel();
		} else {
			timer.schedule(task, 5000);
		}
	}

	// 隐藏statubar
	private void hideStatusBar() {
		// Setting FLAG_FULLSCREEN on the window attributes hides the status bar in landscape;
		// showStatusBar clears the same bit.
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
	}

	// 显示statubar
	private void showStatusBar() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
	}

	/**
	 * Runs on the main thread. 1000 and 1001 auto-hide the portrait and landscape controls, 1002
	 * starts the socket setup, 1023 appends the connect line, and 1024 appends map_barrage to the
	 * chat list and scrolls to the end.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				if (!isScreenChange()) {
					iv_thelive_back.setVisibility(View.GONE);
					tv_thelive_num.setVisibility(View.GONE);
					iv_thelive_fullscreen.setVisibility(View.GONE);
				}
				break;
			case 1001:
				if (isScreenChange() && !key_ishown) {
					layout_full_thelive_head.setVisibility(View.GONE);
					layout_bottom_full_thelive.setVisibility(View.GONE);
					layout_full_redbag.setVisibility(View.GONE);
					hideStatusBar();
				}
				break;
			case 1002:
				initHttpData();
				break;
			case 1023:
				barrage_list.add(sys_barrage);
				if (barrage_list.size() > 0) {
					barragetListAdapter.refresh(barrage_list);
					lv_thelive_commenting.setSelection(barrage_list.size() - 1);
				}
				break;
				
			case 1024:
				if (barrage_list != null) {
					// An incoming message is skipped as a duplicate when the last entry has a type
					// and the same id and time, and the incoming type is "0".
					Map<String, Object> last_message = barrage_list.get(barrage_list.size() - 1);
					barrage_issame = false;
					if (last_message.containsKey("type")) {
						if (last_message.get("id").equals(map_barrage.get("id")) && last_message.get("time").equals(map_barrage.get("time")) && map_barrage.get("type").equals("0")) {
							barrage_issame = true;
						}
					}
					if(!barrage_issame){
						barrage_list.add(map_barrage);
						barragetListAdapter.refresh(barrage_list);
					}
					if (barrage_list.size() > 0) {
						lv_thelive_commenting.setSelection(barrage_list.size() - 1);
					}
				}
				break;
			}
		}
	};
	/**
	 * Returns true only for landscape. Portrait and any other orientation count as not
	 * full-screen.
	 */
	public boolean isScreenChange() {
		Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			return false;
		}
		return false;
	}
	
	/**
	 * 判断键盘是否弹起
	 */
	private boolean listenerSoftInput() {
		// Each call adds a global-layout listener to the root layout. That listener marks the
		// keyboard as up when the window root is more than 100 px taller than the layout, and the
		// method returns whatever the shared array holds when it is called.
		final boolean[] isUp = { false };
		final View activityRootView = findViewById(R.id.layout_the_live);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
				if (heightDiff > 100) {
					isUp[0] = true;
				} else {
					isUp[0] = false;
				}
			}
		});
		return isUp[0];
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (isChecked) {
			hasFocus();
			upUserInfo();
			initRedbag();
		}
		isChecked = false;
		MobclickAgent.onPageStart("直播界面");
		if (vv_thelive_video != null) {
			vv_thelive_video.start();
		}
		registerReceiver();
		if (dv_full_thelive_video != null && dv_full_thelive_video.isPrepared() && dv_full_thelive_video.isPaused()) {
			dv_full_thelive_video.resume();	//弹幕继续
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("直播界面");
		if (vv_thelive_video != null) {
			vv_thelive_video.pause();
		}
		if (myReceiver != null) {
			unregisterReceiver();
		}
		if (dv_full_thelive_video != null && dv_full_thelive_video.isPrepared()) {
			dv_full_thelive_video.pause();	//弹幕暂停
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		need_reloadvideo = true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		vv_thelive_video.setBackgroundColor(getResources().getColor(R.color.black));
		iv_video_loading.setVisibility(View.VISIBLE);
		iv_video_loading.clearAnimation();	//开始动画之前，一定要先清除原来的动画
		iv_video_loading.setImageResource(R.mipmap.host_coming);	
		need_reloadvideo = true;
		return false;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (dv_full_thelive_video != null) {
			dv_full_thelive_video.release();	//释放弹幕
			dv_full_thelive_video = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setPlaybackSpeed(1.0f);
		mp.start();
		vv_thelive_video.setBackgroundColor(getResources().getColor(R.color.transparent));
		iv_video_loading.clearAnimation();	
		iv_video_loading.setVisibility(View.GONE);	
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void finish() {
		super.finish();
		if (dv_full_thelive_video != null) {
			dv_full_thelive_video.release();	//释放弹幕
			dv_full_thelive_video = null;
		}
		if (vv_thelive_video != null) {
			vv_thelive_video.stopPlayback();
			vv_thelive_video.setBackgroundColor(getResources().getColor(R.color.black));
			try {
				if (socket != null) {
					socket.shutdownInput();
					socket.shutdownOutput();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void OnGiftItemClick(View view, int position) {
		// 0是普通发言
		sendBarrage(true,position+1,false); //直接发送一次礼物 大于0
	}
	
	@Override
	public void onAnimationStart(Animation animation){
	}
	@Override
	public void onAnimationEnd(Animation animation){
	}
	@Override
	public void onAnimationRepeat(Animation animation){
	}
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}
}
