package com.dalnolia.live.tv.ui.live;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.dalnolia.live.tv.compment.widget.SlidingListView;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.popupwindow.HotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.NewGiftPop;
import com.dalnolia.live.tv.ui.popupwindow.PhotPopWindow;
import com.dalnolia.live.tv.utils.JsonTo;
import com.dalnolia.live.tv.utils.TextFormatUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TheLiveActivity extends BaseFragmentActivity implements
        View.OnClickListener, Animation.AnimationListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, AdapterView.OnItemClickListener,
        SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener,
        NewLiveAdapter.CallBack, PhotPopWindow.OnHotWordItemClickListener,
        LiveShowEffectHelper.OnShowEffectCallBack, Constants {
	
	public static String uid;
	private EditText edt_full_thelive_comment;
	private EditText edt_thelive_commenting;
	/**
	 * These are static, so every instance shares the latest balance from any response.
	 */
	public static int money = 0;
	public static int neiku = 0;
	private DataOutputStream mOut;
	private List<String> list = new ArrayList<String>();
	private NewGiftPop griftPop;
	private ShareModel shareModel = new ShareModel();
	private String save_user = "";
	public String edt_content = "";
	/**
	 * Starts at 0, together with next_barrage_time, until the first accepted send sets them.
	 */
	private int send_barrage_time = 0; //发送弹幕时的系统时间戳
	private int next_barrage_time = 0; //两次发弹幕之间的时间间隔
	private List<Map<String, Object>> room_list_envelope = new ArrayList<Map<String, Object>>();
	private HashMap<String, Object> map_barrage = new HashMap<String, Object>(); //发送的弹幕返回的结果
	/**
	 * Counts frames written to the danmu socket; it feeds the timestamp field of each frame.
	 */
	private int messageIndex = 0;
	private RechargeTipsDialog rechargeTipsDialog;
	public int mAuth;


    /**
     * Type 0 sends the typed text (or the already set hot word), a positive type sends the gift
     * name, and a negative type sends empty text. When logged out, type -1 returns silently and
     * every other type opens the login screen instead.
     */
    public void sendBarrage(final boolean showBarrage, final int type, boolean isHotWord, String gift_name){
		if (type == -1 && !application.getIsLogin()) {
			return;
		}
        if(!application.getIsLogin()){
            Intent intent = new Intent();
            intent.setClass(this,LoginActivity.class);
            startActivity(intent);
        }else{
			if (type == 0) { //普通弹幕
				if (!isHotWord) {
					if (showBarrage) {
						edt_content = edt_full_thelive_comment.getText().toString();
					} else {
						edt_content = edt_thelive_commenting.getText().toString();
					}
				}
			} else if(type > 0) {
				edt_content = gift_name;
				if (!isConnectDanmuServ()) return;
			} else {
				edt_content = "";
			}
			//当系统时间 - 发送弹幕时的时间 <= 不能发弹幕的时间， 不允许发送
			if (Integer.parseInt(Utils.getDataTimeS()) - send_barrage_time <= next_barrage_time && type <= 0){
				if (Integer.parseInt(Utils.getDataTimeS()) - send_barrage_time <= next_barrage_time && type == 0) {
					ToastUtil.showToast(FrameApplication.getApp(), "发言过于频繁，请稍候再试");
				}
				return;
			}
			try{
				jsonObject_p.put("type", type);
				jsonObject_p.put("room", uid);
				jsonObject_p.put("text", edt_content);
				jsonObject_p.put("customColor", 0xFFFFFF);
				jsonObject.put("p", jsonObject_p);
				params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
				PreferencesCookieStore cookieStore = new PreferencesCookieStore(
						activity);
				httpUtils.configCookieStore(cookieStore);
				httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_barrage_send, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							HashMap<String, Object> my_map_barrage = new HashMap<String, Object>();
							my_map_barrage = (HashMap<String, Object>) JsonTo.jsonMyBarrageToString(responseInfo.result);
							map_barrage = (HashMap<String, Object>) JsonTo.jsonBarrageToString(responseInfo.result);
							if (my_map_barrage != null && my_map_barrage.containsKey("code")) {
								String code = "";
								if (!TextUtils.isEmpty(my_map_barrage.get("code").toString())) {
									code = my_map_barrage.get("code").toString();
								}
								if (code.equals("200")) {
									try{
										if (my_map_barrage.containsKey("interval")) { //弹幕发送的时间间隔
											// The server sets the wait in each accepted reply; if
											// "interval" is absent, the previous value is kept.
											next_barrage_time = Integer.parseInt(my_map_barrage.get("interval").toString());
										}
										// The wait starts only after a send the server accepted
										// with code 200, so a rejected send does not delay the
										// next try.
										send_barrage_time = Integer.parseInt(Utils.getDataTimeS());
										edt_thelive_commenting.setText(null);
										// A type -1 send only reaches the danmu socket when the
										// server marks this as a first entry by a big user; other
										// types always do.
										if (type != -1 || (type == -1 && map_barrage.get("is_first_into").equals("true") && map_barrage.get("is_big_user").equals("1"))) {
											JSONObject jsonObject_barrage = new JSONObject();
											jsonObject_barrage.put("ver", "4");
											jsonObject_barrage.put("os", "1");
											jsonObject_barrage.put("pid", 10006);
											jsonObject_barrage.put("rid", uid);
											// messageIndex is mixed into this value and is only
											// incremented after a frame is written, so each frame
											// sent in this session gets a different value.
											int timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("4")) + messageIndex);
											jsonObject_barrage.put("timestamp", timestamp);
											String barrage_json = my_map_barrage.get("data").toString();
											String barrage_token = my_map_barrage.get("token").toString();
											JSONObject jsonObject_chat = new JSONObject();
											jsonObject_chat.put("json", barrage_json);
											jsonObject_chat.put("token", barrage_token);
											jsonObject_barrage.put("chat", jsonObject_chat);
											String str = jsonObject_barrage.toString(); /* 字符串的内容 */
											// The length prefix must count bytes, not characters,
											// so multi-byte text such as Chinese still frames
											// correctly.
											byte[] sendBytes = str.getBytes(); /* 转换为字节序列 */
											int headLength = sendBytes.length; /* 获得包头 */
											// writeInt sends a 4-byte big-endian length before the
											// body, so a 25-byte body goes out as 00 00 00 19
											// followed by the 25 bytes.
											mOut.writeInt(headLength); /* 先写包头 */
											mOut.write(sendBytes); /* 再写包体 */
											mOut.flush(); /* 清空缓存区，保证立刻发送 */
											messageIndex ++;
										}
										if(my_map_barrage.containsKey("money")){
											money = Integer.parseInt(my_map_barrage.get("money").toString());
											if (griftPop.tv_pop_sendgift_seek != null) {
												griftPop.tv_pop_sendgift_seek.setText(TextFormatUtils.textToKFormat("" + money));
											}
										}
										if(my_map_barrage.containsKey("coin")){
											neiku = Integer.parseInt(my_map_barrage.get("coin").toString());
											if (griftPop.tv_pop_sendgift_neiku != null) {
												griftPop.tv_pop_sendgift_neiku.setText(TextFormatUtils.textToKFormat("" + neiku));
											}
										}
										//向服务端发送协议成功后,在本地把弹幕显示出来
										if (map_barrage.get("code").equals("200")) {
											if (!map_barrage.containsKey("effect") && !map_barrage.get("type").toString().equals(-100)) {
												Message msg = handler.obtainMessage();
												msg.what = 1024;
												msg.obj = map_barrage;
												handler.sendMessage(msg); /* 向Handler发送消息 */
											} else {
												showeffect(2, type);
											}
										}
										// This return leaves onSuccess entirely, so for type 1
										// with count below 5 the local danmaku add and the
										// clearing of the full-screen input below are skipped too.
										if (type > 0 && !map_barrage.containsKey("effect")) { /* type为1时count值不小于5才显示特效。 */
											if (type == 1 && map_barrage.containsKey("count")) {
												int count = Integer.parseInt(map_barrage.get("count").toString());
												if (count < 5) {
													return;
												}
											}
											showCardEffect(map_barrage);
										}
										if (showBarrage && !map_barrage.containsKey("effect")) {
											if (isScreenHori()) {
												addDanmaku("", true, map_barrage, true, type);
											} else {
												addPDanmaku("", true, map_barrage, true, type);
											}
											edt_full_thelive_comment.setText("");
										}
									}catch (Exception e) {
										e.printStackTrace();
									}
								} else if (code.equals("801")) {
									 
								} else if (code.equals("800")) {
									Utils.initSpecialTipsDialog(activity);
								} else {
									if (my_map_barrage.containsKey("error_info")) {
										// Any error text that mentions 牛币 opens the recharge
										// dialog instead of the toast.
										String REGEX = "牛币";
										Pattern p = Pattern.compile(REGEX);
										Matcher pMatcher = p.matcher(my_map_barrage.get("error_info").toString());
										if (pMatcher.find()) {
											rechargeTipsDialog = new RechargeTipsDialog();
											Bundle args = new Bundle();
											args.putBoolean("is_land", isScreenHori());
											rechargeTipsDialog.setArguments(args);

											// commitAllowingStateLoss is used because this reply
											// can arrive after the activity has saved its state,
											// when a plain commit would throw.
											FragmentTransaction  transactionFragment = getSupportFragmentManager().beginTransaction();
											transactionFragment.add(rechargeTipsDialog, "rechargeTipsDialog");
											transactionFragment.commitAllowingStateLoss();
										} else {
											ToastUtil.showToast(FrameApplication.getApp(), my_map_barrage.get("error_info").toString());
										}
									}
								}
					
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							Utils.showToast(FrameApplication.getApp(), R.string.net_failed);
						}
					});
			}catch(Exception e){
				e.printStackTrace();
			}
        }
    }

	/**
	 * Always claims the head of room_list_envelope, so the list must not be empty; an empty list
	 * makes get(0) throw, which the catch below swallows without a request.
	 */
	private void sendRedPacketsBarrage(final int type) {
		if (!application.getIsLogin()) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {
			try {
				jsonObject_p.put("type", type);
				jsonObject_p.put("room", uid);
				jsonObject_p.put("id", room_list_envelope.get(0).get("id").toString());
				jsonObject.put("p", jsonObject_p);
				params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
				PreferencesCookieStore cookieStore = new PreferencesCookieStore(
						activity);
				httpUtils.configCookieStore(cookieStore);
				httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_barrage_send, params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								HashMap<String, Object> my_map_barrage = new HashMap<String, Object>();
								my_map_barrage = (HashMap<String, Object>) JsonTo.jsonMyBarrageToString(responseInfo.result);

								if (my_map_barrage != null) {
									if (my_map_barrage.get("code").toString().equals("200")) {
										try{
											JSONObject jsonObject_barrage = new JSONObject();
											jsonObject_barrage.put("ver", "4");
											jsonObject_barrage.put("os", "1");
											jsonObject_barrage.put("pid", 10006);
											jsonObject_barrage.put("rid", uid);
											int timestamp = Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("4")) + messageIndex);
											jsonObject_barrage.put("timestamp", timestamp);
											String barrage_json = my_map_barrage.get("data").toString();
											String barrage_token = my_map_barrage.get("token").toString();
											JSONObject jsonObject_chat = new JSONObject();
											if(my_map_barrage.containsKey("money")){
												money = Integer.parseInt(my_map_barrage.get("money").toString());
												if (griftPop.tv_pop_sendgift_seek != null) {
													griftPop.tv_pop_sendgift_seek.setText(TextFormatUtils.textToKFormat("" + money));
												}
											}
											if(my_map_barrage.containsKey("coin")){
												neiku = Integer.parseInt(my_map_barrage.get("coin").toString());
												if (griftPop.tv_pop_sendgift_neiku != null) {
													griftPop.tv_pop_sendgift_neiku.setText(TextFormatUtils.textToKFormat("" + neiku));
												}
											}

											// The id is recorded before the frame is written, so
											// it counts as taken even if the socket write then
											// fails.
											Utils.has_getRedPacketsid.add(room_list_envelope.get(0).get("id").toString());

											jsonObject_chat.put("json", barrage_json);
											jsonObject_chat.put("token", barrage_token);
											jsonObject_barrage.put("chat", jsonObject_chat);
											String str = jsonObject_barrage.toString(); /* 字符串的内容 */
											byte[] sendBytes = str.getBytes(); /* 转换为字节序列 */
											int headLength = sendBytes.length; /* 获得包头 */
											mOut.writeInt(headLength); /* 先写包头 */
											mOut.write(sendBytes); /* 再写包体 */
											mOut.flush(); /* 清空缓存区，保证立刻发送 */
											map_barrage = (HashMap<String, Object>) JsonTo.jsonBarrageToString(responseInfo.result);
											ToastUtil.showToast(FrameApplication.getApp(), map_barrage.get("text").toString());
											//向服务端发送协议成功后,在本地把弹幕显示出来
											if (map_barrage.get("code").equals("200")) {
												// Here messageIndex is only incremented when the
												// parsed barrage also reports code 200, even though
												// the frame was already written.
												messageIndex ++;
												Message msg_danmu = handler.obtainMessage();
												msg_danmu.what = 1024;
												msg_danmu.obj = map_barrage;
												handler.sendMessage(msg_danmu); /* 向Handler发送消息 */
												if (room_list_envelope.size() > 0) {
													// The head envelope is dropped whether the claim
													// succeeded or failed, and
													// getSystemTime_getRedpackets is called again to
													// move to the next one.
													room_list_envelope.remove(0);
													getSystemTime_getRedpackets();
												}
											}
										}catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										if (room_list_envelope.size() > 0) {
											room_list_envelope.remove(0);
											getSystemTime_getRedpackets();
										}
										if (my_map_barrage.containsKey("error_info")) {
											ToastUtil.showToast(FrameApplication.getApp(), my_map_barrage.get("error_info").toString());
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Utils.showToast(FrameApplication.getApp(), R.string.net_failed);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void upUserInfo() {
		try {
			// No charset is given here, unlike the barrage requests, so StringEntity uses its
			// default encoding.
			params.setBodyEntity(new StringEntity(jsonObject.toString()));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(
					activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_myinfo, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Map<String, Object> map = new HashMap<String, Object>();
							map = JsonTo
									.jsonMyInfoToString(responseInfo.result);
							if (map.containsKey("_user_info_")) {
								save_user = map.get("_user_info_").toString();
								if (!TextUtils.isEmpty(save_user)) {
									// Only the first resume with a saved user records the time, in
									// whole seconds.
									if (shareModel.isRusumeFirst()) {
										long curTimeStamps = System.currentTimeMillis() / 1000;
										shareModel.setHostoryTime(curTimeStamps);
										shareModel.setIsRusumeFirst(false);
									}
								}

							}
							if (map != null && map.size() > 0) {
								if (map.get("code").equals("200")) {
									if (map.containsKey("money")) {
										// A "false" money value leaves the current balances
										// untouched; when money is present, "coin" is parsed with
										// it.
										if (!map.get("money").toString().equals("false")) {
											money = Integer.parseInt(map.get("money").toString());
											neiku = Integer.parseInt(map.get("coin").toString());
											Log.i("money", "" + money);
											Log.i("neiku", "" + neiku);
											setPopSeekMoneyText();
										}
									}
								} else if (map.get("code").equals("801")) {
									// Code 801 zeroes both balances and refreshes the gift popup.
									money = 0;
									neiku = 0;
									Log.i("money", "" + money);
									Log.i("neiku", "" + neiku);
									setPopSeekMoneyText();
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses its own HttpUtils and params instead of the shared ones, so this request does not
	 * change the barrage request body.
	 */
	private void requestAuth() {
		HttpUtils httpUtils = new HttpUtils();
		try {
			RequestParams params = new RequestParams();
			params.setContentType("application/json");
			JSONObject jsonObject = new JSONObject();
			JSONObject object = new JSONObject();
			object.put("roomId", uid);
			jsonObject.put("p", object);
			params.setBodyEntity(new StringEntity(jsonObject.toString()));
			PreferencesCookieStore cookieStore = new PreferencesCookieStore(
					activity);
			httpUtils.configCookieStore(cookieStore);
			httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_is_admin, params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogUtils.debug("requestAuth_suc:"+responseInfo.result);
							try{
								JSONObject jsonObject = new JSONObject(responseInfo.result);
								String code = jsonObject.getString("code");
								if("200".equals(code)){
									String data = jsonObject.getString("data");
									// mAuth changes only on code 200 with a numeric data field;
									// otherwise it keeps its previous value.
									mAuth = Integer.parseInt(data);
								}
							}catch (Exception e){
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtils.debug("requestAuth_fail");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both balances are shown through textToKFormat; views that are not yet created are skipped.
	 */
	private void setPopSeekMoneyText() {
		if (griftPop != null) {
			if (griftPop.tv_pop_sendgift_seek != null) {
				griftPop.tv_pop_sendgift_seek.setText(TextFormatUtils.textToKFormat("" + money));
			}
			if (griftPop.tv_pop_sendgift_neiku != null) {
				griftPop.tv_pop_sendgift_neiku.setText(TextFormatUtils.textToKFormat("" + neiku));
			}
		}
	}

	private void loadHotWord(){
		HttpUtils httputils_hotword = new HttpUtils();
		httputils_hotword.send(HttpRequest.HttpMethod.GET, Urls.HOT_WORD,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The whole hot-word list is replaced on success; on failure the previous
						// list stays.
						list = JsonTo.
								jsonHotWordInfoToString(responseInfo.result);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});

	}

	private void loadEtHint() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Urls.DEFAULT_BARRAGE_LIST,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// This local list shadows the hot-word field and is only used for the
							// hints.
							List<String> list = new ArrayList<String>();
							String string = null;
							JSONArray array = new JSONArray(responseInfo.result);
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									string = array.getString(i);
									LogUtils.debug("str_i:" + i + "_string:" + string);
									list.add(string);
								}
								setEtHint(list);
							} else {
								// Both a parse error and a network failure fall back to the
								// default hint, so the input always ends up with one.
								setDefaultEtHint();
							}
						} catch (Exception e) {
							e.printStackTrace();
							setDefaultEtHint();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						setDefaultEtHint();
					}
				});
	}
}
