package com.dalnolia.live.tv.ui.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sylarix.FrameApplication;
import com.lidroid.xutils.exception.HttpException;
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
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.dialog.LiveFloatWebview;
import com.dalnolia.live.tv.ui.popupwindow.HotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.PhotPopWindow;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.JsonTo;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.SurfaceUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.obrora.slidgift.SlidGiftModel;
import com.obrora.slidgift.SlidingGiftContainer;
import com.obrora.webview.JSCallListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * 视频直播界面
 */
public class TheLiveActivity extends BaseFragmentActivity implements View.OnClickListener, Animation.AnimationListener,
										IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener ,IMediaPlayer.OnBufferingUpdateListener,
										IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, 
										AdapterView.OnItemClickListener, SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener, NewLiveAdapter.CallBack, 
										PhotPopWindow.OnHotWordItemClickListener, LiveShowEffectHelper.OnShowEffectCallBack,Constants{

	public static String uid;// 传过来的uid

	public static boolean isRunning = false;//socket是否在运行
	private RelativeLayout layout_full_thelive_screen;//横屏的父布局
	private RelativeLayout layout_full_thelive_head;//头部
	private TextView tv_full_thelive_describe;//描述
	private View tv_full_thelive_focus;//关注
	private TextView tv_full_clarity;
	private RelativeLayout layout_video;
	private RelativeLayout screen_layout;//上半屏幕布局
	private RelativeLayout layout_thelive_under;//下半屏幕布局
	private ImageView iv_thelive_back;
	private ImageView iv_thelive_jubao;
	private ImageView iv_thelive_fullscreen;
	private TextView tv_thelive_num;
	private int dp_width, dp_height;

	private DataOutputStream mOut;
	private DataInputStream mIn;

	private String ip_host;//长连接的IP地址
	private int line_port[];// 解密后的IP四段和端口
	private boolean isOver;
	
	public VideoView vv_thelive_video;//播放器
	private ImageView mIvGiftSwitch; //鲁班开关
	private AnimationShareView rl_full_thelive_share;
	private SlidingListView mSlidingList;
	private SlidingGiftContainer slidingGiftContainer;
	private LiveShowEffectHelper mEffectHelper;
	private GriftModel mgriftModel;
	private ShareModel shareModel = new ShareModel();
	private boolean isFirst = true;
	RemindDialog dialog;
	Runnable run_task;
	Runnable run_task_p;
	Handler handler_task_p = new Handler();
	Handler handler_task = new Handler();
	private String title,nick,avatar;


	private void setLandscapeView() {
		tv_full_thelive_describe.setText(title);
	}

	private void initHttpData() {
		initHeart();
		cachedThreadPool.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					URL url_data = new URL(Utils.m_site_route + uid);
					URLConnection connection = url_data.openConnection();
					DataInputStream input = new DataInputStream(connection.getInputStream());
					line_port = new int[5];
					for (int i = 0; (input.available() >= 0); i++) {
						if (i > 0) {// 如果可读的字节数为0，则跳出
							if (input.available() == 0) {
								break;
							}
						}
						if (i > 4) {
							break;
						}
						int code = input.readInt();
						line_port[i] = Utils.decrypt(code);
					}
					ip_host = line_port[0] + "." + line_port[1] + "." + line_port[2] + "." + line_port[3];
					if (line_port[4] > 65536 || line_port[4] <= 0 || TextUtils.isEmpty(ip_host)) {
						return;
					}
					createSocket(ip_host, line_port[4]);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
	}
	private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	/** 连接socket的方法 */
	protected void createSocket(String ip, int port) {
		mIp = ip;
		mPort = port;
		isRunning = true;

		try {
			socket = new Socket(ip, port);
			if (!socket.isConnected()) {
				Log.d("danmuteset", "开始连接");
				new Socket(ip, port).setSoTimeout(5000);// 尝试第二次连接
			} else {
				if (socket.isConnected()) {
					Map<String, Object> sys_barrage = new HashMap<String, Object>();
					Log.i("danmuteset", "已经连接");
					sys_barrage.put("system", "true");
					sys_barrage.put("text", "正在连接弹幕服务器...\n弹幕服务器连接成功");
					Message msg2 = handler.obtainMessage();
					msg2.what = 1023;
					msg2.obj = sys_barrage;
					handler.sendMessage(msg2);
					// 创建客户端
					mIn = new DataInputStream(socket.getInputStream());
					mOut = new DataOutputStream(socket.getOutputStream());
					// 登录房间
					loginRoom();
					// 读取服务器信息
					readStream();
				}
			}
		} catch (UnknownHostException e) {
			Log.i("XXXXX", "1");
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("XXXX", "2");
			e.printStackTrace();
		} catch (Exception e) {
			Log.i("XXXX", "3");
			e.printStackTrace();
		}
	}

	private Socket socket = null;
	private String mIp;
	private int mPort;

	private int messageIndex = 0;

	/** 登录房间 */
	protected void loginRoom() throws IOException {// 登录房间弹幕方法
		com.alibaba.fastjson.JSONObject login = new com.alibaba.fastjson.JSONObject();
		login.put("pid", 10003);// 登录弹幕服务器
		login.put("rid", uid);
		login.put("os", "1");// 系统版本
		login.put("ver", "4");// 程序版本
		int timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("4")) + messageIndex);
		messageIndex++;
		login.put("timestamp", timestamp);
		String data = login.toJSONString();
		Log.i("data", data);
		byte[] sendBytes = data.getBytes();
		int headLength = sendBytes.length;
		// 向服务器发送信息
		mOut.writeInt(headLength);// head 4个字节
		mOut.write(sendBytes);// body
		mOut.flush();
		long curTimeStamps = System.currentTimeMillis() / 1000;
		shareModel.setCheckTime(curTimeStamps);
	}

	/** 读取弹幕返回的信息 */
	protected void readStream() throws IOException {// 监听服务器返回的数据方法
		
		while (true) { 
			if (isFirst) {
				isFirst = false;
				sendBarrage(false, -1, false, "");// 第一次进入房间自己的入场信息
			}
			try {
				Thread.sleep(2);// 暂停2毫秒cpu切换
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (mIn.available() == 0) {// 可读字节数
				if (!NetworkHttpUtils.checkNetState(TheLiveActivity.this)) {// 断网了
					isOver = true;
					messageIndex = 0;
					socket.shutdownInput();
					socket.shutdownOutput();

					mOut.close();
					mIn.close();
					socket.close();

					heartimer.cancel();

					return;
				}

			}
			// 可读的字节数大于
			while (mIn.available() >= 4) {// 可读的字节数大于头定义的四个字节
				int available = mIn.available();
				// 可读的，没有拆包
				if (mMark == 0) {// 拆包
					mMark = mIn.readInt();// 第一次读取
					if (mMark < 0) {
						int length = mMark;
						mMark = 0;
						throw new IOException("invalid packet length: " + length);
					}
				} else if (available >= mMark) {// 读取的bodyd的内容
					byte[] body = new byte[mMark];
					mIn.read(body, 0, mMark);
					String message = new String(body);
					Log.i("result", "" + message);
					map_barrage = (HashMap<String, Object>) JsonTo.jsonBarrageInfoToString(message);
					if (map_barrage != null) {
						mEffectHelper.disPlayEffect(map_barrage);
						mMark = 0;
					}
				}
			}
		}
	}

	private Map<String, Object> sys_barrage = new HashMap<String, Object>();

	private HashMap<String, Object> map_barrage = new HashMap<String, Object>();

	protected int mMark = 0; // 标记 数据包长度

	/** 显示鲁班效果 */
	private void showCardEffect(final Map<String, Object> map) {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						int type = Integer.parseInt(map.get("type").toString()); // 礼物ID
						if (type > 0 && map.containsKey("count") && mgriftModel != null) {
							int roomid = Integer.parseInt(map.get("room").toString()); // 当前房间ID
							if (roomid == Integer.parseInt(uid)) {
								int userid = Integer.parseInt(map.get("id").toString()); // 当前用户id
								boolean bigGift = false;
								if(map.containsKey("bigGift")){
									if(map.get("bigGift").toString().equals("1")){
										bigGift = true;
									}
								}
								int clickcount = Integer.parseInt(map.get("count").toString());// 当前礼物连击数
								Log.i("count", clickcount + "");
								String avatar = map.get("avatar").toString(); // 当前用户头像
								String nick = map.get("nick").toString(); // 用户名
								String giftname = map.get("text").toString(); // 礼物名称
								String giftimg_url = "";
								int s_time = 2;
								GriftModel.DataGrift.Prop giftmodel = null;
								for (int i = 0; i < mgriftModel.data.prop.size(); i++) {
									giftmodel = mgriftModel.data.prop.get(i);
									if (giftmodel.id.equals("" + type)) {
										giftimg_url = giftmodel.icon_m;
										s_time = giftmodel.show_expire_time;// 礼物图片播放总时长
										break;
									}
								}
								// 礼物信息发送到 礼物卡池中
								slidingGiftContainer.push(new SlidGiftModel(userid, nick, avatar, "送给主播" + giftname, type, clickcount, 1, s_time, giftimg_url,bigGift));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();

					}

				}
			});

		} catch (Exception e) {
		}
	}

	/** 在浮动网页中打开链接 */
	private void showUrl(final String str) {
		tv_full_clarity.postDelayed(new Runnable() {
			@Override
			public void run() {
				live_flotwebview.showUrl(str);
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
		}, 20);
	}
	
	/** 展示推广图片 */
	private LiveFloatWebview live_flotwebview;
	
	private Timer heartimer;

	/** 心跳 */
	public void checkLive() {
		try {
			if (socket != null) {
				if (socket.isConnected() && !isFinishing()) {
					JSONObject jsonObject = new JSONObject();
					int timestamp;
					jsonObject.put("os", "1");
					jsonObject.put("ver", "4");
					jsonObject.put("pid", 1008);
					timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1"))+ Utils.VerEncrypt(Integer.parseInt("4"))+ messageIndex);
					jsonObject.put("timestamp", timestamp);
					String data = jsonObject.toString();
					byte[] sendBytes = data.getBytes();
					int headLength = sendBytes.length;
					// 向服务器发送信息
					mOut.writeInt(headLength);// head 4个字节
					mOut.write(sendBytes);// body
					mOut.flush();
					messageIndex++;
				}
			}
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			SurfaceUtils.showStatusBar(this);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			handler_task_p.removeCallbacks(run_task_p);
			/* 显示视频布局 */
			layout_video.setLayoutParams(lp);
			vv_thelive_video.setVideoLayout(1);
			vv_thelive_video.getHolder().setFixedSize(dp_width, dp_height);
			screen_layout.setVisibility(View.GONE);
			layout_full_thelive_screen.setVisibility(View.VISIBLE);
			layout_thelive_under.setVisibility(View.GONE);
			iv_thelive_back.setVisibility(View.GONE);
			iv_thelive_jubao.setVisibility(View.GONE);
			mIvGiftSwitch.setVisibility(View.GONE);
			tv_thelive_num.setVisibility(View.GONE);
			iv_thelive_fullscreen.setVisibility(View.GONE);
			slidingGiftContainer.onScreenChange();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			handler_task.removeCallbacks(run_task);
			showTime();
			SurfaceUtils.showStatusBar(this);
			int margin_botton = DensityUtil.dip2px(this, 200F);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin_botton);
			/* 显示视频布局 */
			layout_video.setLayoutParams(lp);
			vv_thelive_video.setVideoLayout(1);
			vv_thelive_video.getHolder().setFixedSize(dp_width, 200);
			layout_full_thelive_screen.setVisibility(View.GONE);
			rl_full_thelive_share.setVisibility(View.GONE);
			layout_thelive_under.setVisibility(View.VISIBLE);
			iv_thelive_back.setVisibility(View.VISIBLE);
			iv_thelive_jubao.setVisibility(View.VISIBLE);
			mIvGiftSwitch.setVisibility(View.VISIBLE);
			tv_thelive_num.setVisibility(View.VISIBLE);
			iv_thelive_fullscreen.setVisibility(View.VISIBLE);
			slidingGiftContainer.onScreenChange();
		}

	}
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		super.setRequestedOrientation(requestedOrientation);
		if(requestedOrientation==ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				||requestedOrientation==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			if(requestedOrientation==ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE){
				setCardViewLocation(true);
			}else if(requestedOrientation==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setCardViewLocation(false);
			}
		}
	}
	/**
	 * 设置横竖屏的卡片位置
	 * @param isLan - 是否是横屏
	 */
	private void setCardViewLocation(final boolean isLan) {
		if(handler != null && !isFinishing()){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int top;
					if(isLan){
						top = findViewById(R.id.layout_full_thelive_head).getBottom();
					}else{
						int[] location = new int[2];
						findViewById(R.id.pagertab).getLocationInWindow(location);
						top = location[1] + DensityUtil.dip2px(null, 20);
					}
					RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) slidingGiftContainer.getLayoutParams();
					lparams.setMargins(0, top, 0, 0);
					slidingGiftContainer.setLayoutParams(lparams);
				}
			}, 400);
		}
	}
	
	private void doFocus() {
		try {
			jsonObject_p.put("roomId", uid);
			jsonObject.put("p", jsonObject_p);
			params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_user_follow, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Map<String, Object> focus_map = new HashMap<String, Object>();
					focus_map = JsonTo.jsonFocusToString(responseInfo.result);
					if (focus_map.containsKey("code")) {
						if (focus_map.get("code").equals("200")) {
							sendBroadcast(new Intent("com.action.myfocuson"));
							mSlidingList.mFocus_Tx.setText("已关注");
							tv_full_thelive_focus.setSelected(true);
							mSlidingList.mFocus_view.setSelected(true);
							dialog = new RemindDialog(nick, uid);
							FragmentTransaction transactionFragment = getSupportFragmentManager().beginTransaction();
							transactionFragment.add(dialog, "dialog");
							transactionFragment.commitAllowingStateLoss();
							dialog.setOnYesListener(new RemindDialog.OnYesListener() {
								
								@Override
								public void onYes() {
									 UmengTagUtils.checkTagCount(TheLiveActivity.this, new UmengTagUtils.CheckTagCountLimit() {
										
										@Override
										public void isMaxCount(boolean isMax) {
											if(isMax){
												ToastUtil.showToast(FrameApplication.getApp(), "开播提醒数达到上限！");
											}else{
												setMindRoom(uid, true);
											}
										}
									});
								}
							});
						} else if (focus_map.get("code").equals("801")) {
							Intent intent = new Intent();
							intent.setClass(activity, LoginActivity.class);
							startActivity(intent);
						} else if(focus_map.get("code").equals("800")){
							Utils.initSpecialTipsDialog(activity);
						} else {
							ToastUtil.showToast(FrameApplication.getApp(), "操作失败");
						}
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					Utils.showToast(FrameApplication.getApp(), R.string.net_failed);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 取消关注用户 */
	private void cancleFocus() {
		try {
			jsonObject_p.put("roomId", uid);
			jsonObject.put("p", jsonObject_p);
			params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_user_unfollow, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Map<String, Object> focus_map = new HashMap<String, Object>();
					focus_map = JsonTo.jsonFocusToString(responseInfo.result);
					if (focus_map.get("code").equals("200")) {
						sendBroadcast(new Intent("com.action.myfocuson"));
						tv_full_thelive_focus.setSelected(false);
						mSlidingList.mFocus_Tx.setText("关注");
						mSlidingList.mFocus_view.setSelected(false);
						setMindRoom(uid, false);
					} else if (focus_map.get("code").equals("801")) {
						Intent intent = new Intent();
						intent.setClass(activity, LoginActivity.class);
						startActivity(intent);
					} else if(focus_map.get("code").equals("800")){
						Utils.initSpecialTipsDialog(activity);
					} else {
						ToastUtil.showToast(FrameApplication.getApp(), "操作失败");
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					Utils.showToast(FrameApplication.getApp(), R.string.net_failed);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
