/*
 * Process-wide singleton that fetches a room's stored danmu from the server and replays them as
 * local broadcasts. fetchPreDanmu checks joinTimes for the room, and checkAndRequest either
 * rejects a repeat request made within five minutes or records the time and calls the API.
 * playDanmuList copies the list and starts a 2-second interval. dispatchDanmu turns each of its
 * ticks into one broadcast Intent per item and stops the interval after the last item. disposable
 * and playingList are shared between these calls and are changed inside blocks synchronized on the
 * instance.
 */
package com.cydezo.module.live_room.controller.other_event;

import android.content.Intent;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.api_service.ApiServiceQM;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.proto.gateway.ChatNotify;

import tv.fennevel.api.impl.ApiFactory;

public class DanmuManager {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Time of the last pre-danmu request in milliseconds, keyed by room id string. An entry is
	 * written before each request, so a room is present from its first request on.
	 */
	private final HashMap<String, Long> joinTimes = new HashMap<>();
	private static String TAG = "f";
	private static DanmuManager instance;
	/**
	 * Subscription of the current replay interval. Each playDanmuList call replaces it, and it is
	 * disposed by stopDanmu or when its replay reaches the end.
	 */
	private Disposable disposable;
	// The list the current replay reads from; lets a tick tell whether it belongs to that replay.
	private List playingList;

	private DanmuManager() {
	}

	public static DanmuManager getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11094, new Class[0], DanmuManager.class);
		if (result.isSupported) {
			return (DanmuManager) result.result;
		}
		// The second null test inside the lock stops two threads that both saw null from each
		// creating an instance.
		if (instance == null) {
			synchronized (DanmuManager.class) {
				if (instance == null) {
					instance = new DanmuManager();
				}
			}
		}
		return instance;
	}

	public Observable<List<ChatNotify>> fetchPreDanmu(String roomId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId}, this, changeQuickRedirect, false, 11095, new Class[]{String.class}, Observable.class);
		if (result.isSupported) {
			return (Observable) result.result;
		}
		// Observable.just receives a value computed here, so the flag reflects joinTimes at call
		// time, not at subscription time.
		return Observable.just(joinTimes.containsKey(roomId+ ""))
				.flatMap(new DanmuJoinMapper(this, roomId));
	}

	final ObservableSource checkAndRequest(String s, Boolean aBoolean) throws Exception {
		if (aBoolean) {
			// Only reached when the room has an entry, so get does not return null. For example, a
			// second request 200000 ms after the first is under 300000 ms and is rejected; at
			// 300000 ms or later it passes.
			if (System.currentTimeMillis() - joinTimes.get(s) < 1000 * 60 * 5) {
				Logger.log(TAG, (Object) "repeat join and time not enough, ignore");
				throw new RuntimeException("repeat join and time not enough, ignore");
			}
		}
		return requestPreDanmuList(s);
	}

	private Observable<List<ChatNotify>> requestPreDanmuList(String s) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 11096, new Class[]{String.class}, Observable.class);
		if (result.isSupported) {
			return (Observable) result.result;
		}
		// The time is stored when the Observable is built, before any request runs. Even a request
		// that later fails therefore counts toward the five-minute window.
		joinTimes.put(s, System.currentTimeMillis());
		return ApiFactory.create(ApiServiceQM.class)
				.getPreDanmuList(s);
	}

	public void playDanmuList(List<ChatNotify> list, boolean isNewQuitJoin) {
		if (PatchProxy.proxy(new Object[]{list, Byte.valueOf(isNewQuitJoin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11097, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A null or empty list leaves any replay already running untouched.
		if(list == null || list.size()==0){
			return;
		}
		synchronized (this) {
		if(disposable!=null && !disposable.isDisposed()){
			disposable.dispose();
		}
		// A private copy keeps later changes to the caller's list from shifting the indexes. Its
		// identity also marks which replay a tick belongs to.
		List<ChatNotify> playing = new ArrayList<>(list);
		this.playingList = playing;
		// The first tick arrives after 2000 ms with value 0, then one every 2000 ms. A 3-item list
		// is sent at 2, 4 and 6 seconds, and the tick with value 3 at 8 seconds ends it.
		this.disposable = Observable.interval(2000, TimeUnit.MILLISECONDS)
				.subscribe(new DanmuDispatchConsumer(this, playing));
		}
	}

	final void dispatchDanmu(List list, Long aLong) throws Exception {
		int index = aLong.intValue();
		// The index equals the size only on the tick right after the last item. Disposing there is
		// needed because interval never completes on its own.
		if(index == list.size()){
			synchronized (this) {
				// The identity check keeps a late tick from an older replay from disposing the
				// newer replay's subscription.
				if(list == playingList && disposable!=null && !disposable.isDisposed()){
					disposable.dispose();
				}
			}
			return;
		}
		Logger.log(TAG, (Object) ((ChatNotify) list.get(index)).txt);
		// Each item is wrapped as a NewChatNotify inside a NewDanmuSocketModel before it is
		// broadcast.
		NewDanmuSocketModel model = new NewDanmuSocketModel();
		model.roomChatDown = new NewChatNotify();
		model.roomChatDown.setDataIntoModel(((ChatNotify) list.get(index)));
		model.chatNotify(model.roomChatDown);
		broadcastDanmu(model);
	}

	public void stopDanmu(){
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11098, new Class[0], Void.TYPE).isSupported){
			return;
		}
		// joinTimes is not touched, so a later fetch for the same room still falls under the
		// five-minute window.
		if(disposable!=null && !disposable.isDisposed()){
			disposable.dispose();
		}
	}

	private void broadcastDanmu(NewDanmuSocketModel danmuSocketModel) {
		if (PatchProxy.proxy(new Object[]{danmuSocketModel}, this, changeQuickRedirect, false, 11099, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
			return;
		}
		//广播消息
		Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
		// Receivers must use this action and extra key to read the model.
		intent.putExtra("intent_new_danmu_model", danmuSocketModel);
		BroadcastHelper.sendIntent(intent);
	}
}
