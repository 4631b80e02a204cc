/*
 * Loads everything a video-on-demand playback screen needs for one room and video (play lines,
 * video details, the room's other videos, the danmaku list and time-windowed floating danmaku) and
 * passes each result to the IHorVodView on the main thread. setAutoWiredParam has to run before
 * initData and firstShow, because both read mRoomId and mVideoId. The details response sets
 * mContactId, which the danmaku, like, send and auto-play requests all use, so those calls send an
 * empty or stale id until details arrive. START_SEC_GET_FLUTTER is the shared cursor for
 * floating-danmaku fetches. Page view and leave events are reported from details loading, onResume
 * and onPause.
 */
package com.cydezo.module.vod.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.VodDetailsModel;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.vod.ApiServiceQM;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.danmu.FlutterDanmuManager;
import com.cydezo.module.vod.model.BetterLineModel;
import com.cydezo.module.vod.model.VodAutoPlayModel;
import com.cydezo.module.vod.model.VodDanmuFlutterModel;
import com.cydezo.module.vod.model.VodDanmuListModel;
import com.cydezo.module.vod.model.VodPlaysrcModel;
import com.cydezo.module.vod.model.VodSendDanmuModel;
import com.cydezo.module.vod.view.IHorVodView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;
import com.alibaba.android.arouter.launcher.ARouter;
import la.ixlevel.live.callback.UserInfoCache;

public class HorVodPresenter extends BasePresenter<IHorVodView> {
    private static final String TAG = "HorVodPresenter";
    private String mRoomId;
    private String mVideoId;
    /**
     * Shared page-view analytics event: url, rid and videoId are filled in initData and
     * changeVideoSource, and rcat is set once details load, so later resume reports reuse the last
     * category.
     */
    private LogEventModel roomLogInfo = new LogEventModel();
    /**
     * The first resume is not reported, because getVodDetails sends the first view event after
     * details arrive.
     */
    boolean isFirstOnResume = true;//是否第一次OnResume
    private int REPORT_TYPE = 1;
    /**
     * Second offset for the next floating-danmaku request: reset to 0 on a source change and
     * raised by 60 after each successful fetch, giving 0, 60, 120 and so on.
     */
    private int START_SEC_GET_FLUTTER = 0;// 什么时候开始去请求弹幕
    /**
     * The video's cid as text, set from the details response and cleared by changeVideoSource
     * until details load again.
     */
    private String mContactId;
    private VodDetailsModel mVodDetailsModel;
    private VodPlaysrcModel mVodPlaysrcModel;
    private boolean mIsAnchorType = true;
    /**
     * Holds the presenter through a weak reference, so the network observer does not keep it
     * strongly reachable.
     */
    private NetworkEventListener mNetworkEventListener = new NetworkEventListener(this);

    /**
     * Overrides the next fetch offset; later successful fetches keep adding 60 to whatever value
     * is set here.
     */
    public void setSTART_SEC_GET_FLUTTER(int START_SEC_GET_FLUTTER) {
        this.START_SEC_GET_FLUTTER = START_SEC_GET_FLUTTER;
    }

    public int getStartSecGetFlutter() {
        return START_SEC_GET_FLUTTER;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        registerBroadCast();
        // Example: room "88" and video "v1" give the url_room string followed by "88/vod/v1".
        roomLogInfo.url = getActivity().getString(R.string.url_room) + mRoomId + "/vod/" + mVideoId;
        roomLogInfo.rid = mRoomId;
        roomLogInfo.videoId = mVideoId;
        // The timestamp is set only here, so changeVideoSource keeps the time the screen opened.
        roomLogInfo.timestamp = System.currentTimeMillis() + "";
    }

    private void registerBroadCast() {
        // This action string must match the case in onReceive, or the close broadcast is ignored.
        putBroadFilter("BROAD_CLOSE_VOD_ROOM");
        commitBroadCast();
    }

    public void setAutoWiredParam(String roomId, String videoId, boolean isAnchorType) {
        mRoomId = roomId;
        mVideoId = videoId;
        mIsAnchorType = isAnchorType;
    }


    /**
     * A switch to mobile data refetches the play source and replays the preferred line, but only
     * while the view is visible.
     */
    private void wifi2mobile() {
        if (iView.isVisible()) {
            getPlaySrc(false, 0);
        }
        Logger.log(TAG, (Object) "HorVodPresenter ==wifi2mobile");
    }


    /**
     * A switch to Wi-Fi triggers no action.
     */
    private void mobile2wifi() {
    }

    @Override
    public void firstShow() {
        super.firstShow();
        // Observation starts here and stops in onDestroy.
        NetworkObserver.observeNetworkChange(getActivity(), mNetworkEventListener);
        iView.setRoomId(mRoomId, mVideoId);
        // Play source and details are requested independently, and their responses may arrive in
        // either order.
        getPlaySrc(false, 0);
        getVodDetails();
    }

    /**
     * The parameter shadows the field, so the view gets the new id before the field is updated.
     * Clearing mContactId and the offset makes the danmaku fetches restart at 0 with the new cid
     * once details return; rid and timestamp stay unchanged.
     */
    public void changeVideoSource(String mVideoId) {
        iView.setRoomId(mRoomId, mVideoId);
        this.mVideoId = mVideoId;
        roomLogInfo.url = getActivity().getString(R.string.url_room) + mRoomId + "/vod/" + mVideoId;
        roomLogInfo.videoId = mVideoId;
        mContactId = "";
        START_SEC_GET_FLUTTER = 0;
        getPlaySrc(false, 0);
        getVodDetails();
    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public boolean isAnchorType(){
        return mIsAnchorType;
    }

    /**
     * With isChangeQuality true the view is only told to switch to level and no line is chosen;
     * with false the preferred line from getBetterLine is played, or a reload prompt is shown.
     */
    public void getPlaySrc(boolean isChangeQuality, int level) {
        ApiFactory.create(ApiServiceQM.class).getPlaySrc(mVideoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VodPlaysrcModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull VodPlaysrcModel log) {
                        // Stored before the validity check, so getKingSrcByType and
                        // getVodPlaysrcModel also see a response with an error code.
                        mVodPlaysrcModel = log;
                        if (log == null || log.code != 0 || log.data == null) {
                            return;
                        }
                        if (isChangeQuality) {
                            iView.changeQuality(level);
                        } else {
                            BetterLineModel betterLineModel = getBetterLine(log);
                            // The line stays empty when no entry has type 1 to 4, and then the
                            // user is offered a reload.
                            if (TextUtils.isEmpty(betterLineModel.line)) {
                                iView.showReloadLine();
                            } else {
                                iView.playVideo(betterLineModel);//先播放默认线路
                            }
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        iView.showReloadLine();
                    }
                });


    }

    /**
     * Returns the first entry in list order whose type is 1, 2, 3 or 4, not the lowest type: for
     * types [3, 1] the type 3 entry wins. With no match the result has type 1, an empty line and
     * no name. It returns null only for a null model or data, which getPlaySrc has already ruled
     * out.
     */
    private BetterLineModel getBetterLine(VodPlaysrcModel vodPlaysrcModel) {
        if (vodPlaysrcModel == null || vodPlaysrcModel.data == null) {
            return null;
        }
        BetterLineModel betterLineModel = new BetterLineModel();
        betterLineModel.type = 1;
        betterLineModel.line = "";
        List<VodPlaysrcModel.DataBean.ListBean> list = vodPlaysrcModel.data.list;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == 1) {//线路一，优先
                betterLineModel.type = list.get(i).type;
                betterLineModel.line = list.get(i).src;
                betterLineModel.name = list.get(i).name;
                return betterLineModel;
            } else if (list.get(i).type == 2) {//线路二
                betterLineModel.type = list.get(i).type;
                betterLineModel.line = list.get(i).src;
                betterLineModel.name = list.get(i).name;
                return betterLineModel;
            } else if (list.get(i).type == 3) {//线路三
                betterLineModel.type = list.get(i).type;
                betterLineModel.line = list.get(i).src;
                betterLineModel.name = list.get(i).name;
                return betterLineModel;
            } else if (list.get(i).type == 4) {//线路四
                betterLineModel.type = list.get(i).type;
                betterLineModel.line = list.get(i).src;
                betterLineModel.name = list.get(i).name;
                return betterLineModel;
            }
        }
        return betterLineModel;
    }


    private void getVodDetails() {
        ApiFactory.create(ApiServiceQM.class).getVodDetails(mRoomId, mVideoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VodDetailsModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull VodDetailsModel log) {
                        mVodDetailsModel = log;
                        // A non-zero code shows nothing and skips every follow-up request.
                        if (log.code == 0) {
                            getAnchorVodList();
                            // mContactId must be assigned before getDanmuList and getFlutterDanmu,
                            // since getFlutterDanmu reads the field rather than a parameter.
                            mContactId = log.data.vod.cid + "";
                            getDanmuList(mContactId, 1);
                            getFlutterDanmu(START_SEC_GET_FLUTTER);
                            iView.showVodDetails(log);
                            // This is the first page-view report for the screen, which is why
                            // onResume skips its first call.
                            roomLogInfo.rcat = log.data.vod.cateId + "";
                            roomLogInfo.c = "page";
                            roomLogInfo.a = "view";
                            AnalyticsClient.getInstance().report(roomLogInfo);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failure is only logged, so no details, danmaku or related videos
                        // appear.
                        super.onFail(e);
                        Logger.log(TAG, (Object) e.toString());
                    }
                });
    }

    private void getAnchorVodList() {
        ApiFactory.create(ApiServiceQM.class).getAnchorVodList(mRoomId, 1, 1, 5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AnchorVodList>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull AnchorVodList log) {
                        iView.showAnchorVodList(log);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Null tells the view the related list could not be loaded.
                        iView.showAnchorVodList(null);
                    }
                });
    }

    private void getDanmuList(String contactId, int page) {
        ApiFactory.create(ApiServiceQM.class).getDanmuList(contactId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VodDanmuListModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull VodDanmuListModel log) {
                        iView.showDanmuList(log);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Null is passed on failure, the same convention as the related-video
                        // list.
                        iView.showDanmuList(null);
                    }
                });
    }

    /**
     * 点赞或者点踩
     *
     * @param id   赞或踩的id
     */
    public void postZanOrCai(String id, final String type) {
        // Liking needs a login; otherwise the login route opens and nothing is sent.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }

        String danmuId = "";
        String vid = "";
        // An id containing an underscore is sent as a video id, any other as a danmaku id, so
        // exactly one of the two is non-empty: "12_5" goes as vid and "345" as danmuId.
        if (id.contains("_")) {
            vid = id;
        } else {
            danmuId = id;
        }
        ApiFactory.create(ApiServiceQM.class).postZanOrCai(mContactId, danmuId, vid, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {
                        if (objectGeneralResponse.code == 0) {
                            // The type is handed back so the view can tell a like from a dislike.
                            iView.zanOrZanSuc(type);
                        } else {
                            ToastUtils.show(objectGeneralResponse.message);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * The offset only advances on a code 0 response, so a failed or rejected request leaves it
     * unchanged and the next call asks for the same window. No onFail override is given, so
     * failures get ApiSubscriber's default handling.
     */
    public void getFlutterDanmu(int sec) {
        ApiFactory.create(ApiServiceQM.class).getFlutterDanmu(mContactId, sec)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VodDanmuFlutterModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull VodDanmuFlutterModel log) {
                        if (log == null || log.code != 0) {
                            return;
                        }
                        handFlutterDanmu(log);
                        START_SEC_GET_FLUTTER += 60;
                    }
                });
    }

    /**
     * 把请求到的弹幕数据进行处理
     */
    private void handFlutterDanmu(VodDanmuFlutterModel model) {
        // The data is kept in the manager singleton, where readCurrentSecFlutterDanmu reads it one
        // second at a time.
        FlutterDanmuManager.getInstance().handFlutterDanmu(model);
    }

    /**
     * The lock covers only the lookup and subscription; the timer's ticks run after this method
     * returns.
     */
    public synchronized void readCurrentSecFlutterDanmu(int startSec) {
        final List<VodDanmuFlutterModel.DataBean> danmuLists = FlutterDanmuManager.getInstance().getFlutterDanmuList(startSec);
        int delaySec = 50;
        // Each call starts its own 50 ms timer and shows one item per tick, so 20 items take about
        // one second. The timer disposes itself when the tick index reaches the list size, so an
        // empty list, or the null one of a second with no danmaku, stops on the first tick.
        Observable.interval(delaySec, TimeUnit.MILLISECONDS).subscribe(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long index) {
                if (danmuLists == null || index == danmuLists.size()) {
                    dispose();
                    onComplete();
                    return;
                }
                // The tick value starts at 0, so item i is shown at tick i, about (i + 1) × 50 ms
                // after the call: the third item appears at about 150 ms.
                iView.showFlutterDanmu(danmuLists.get(index.intValue()));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        });
    }

    public VodPlaysrcModel getVodPlaysrcModel() {
        return mVodPlaysrcModel;
    }

    public void setVodPlaysrcModel(VodPlaysrcModel vodPlaysrcModel) {
        mVodPlaysrcModel = vodPlaysrcModel;
    }

    /**
     * Needs a login. Only a code 0 response gives feedback; other codes and failures show nothing
     * from here.
     */
    public void reportVideo() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }

        ApiFactory.create(ApiServiceQM.class).reportVideo(REPORT_TYPE, mVideoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {
                        if (objectGeneralResponse.code == 0) {
                            ToastUtils.show("举报成功！");
                        }
                    }
                });
    }

    /**
     * Needs a login. On success the input box is cleared and the sent text is echoed locally
     * instead of waiting for the next floating-danmaku fetch.
     */
    public void sendDanmu(String content, int chatId, final EditText etDanmuContent) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }

        ApiFactory.create(ApiServiceQM.class).sendDanmu(mContactId, mRoomId, chatId, content, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VodSendDanmuModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull VodSendDanmuModel objectGeneralResponse) {
                        if (objectGeneralResponse != null && objectGeneralResponse.code == 0) {
                            ToastUtils.show("发送成功！");
                            etDanmuContent.setText("");
                            // Without data there is nothing to echo, but the input has already
                            // been cleared.
                            if (objectGeneralResponse.data == null) {
                                return;
                            }
                            handleFlutterDanmuData(objectGeneralResponse);
                        } else if (objectGeneralResponse != null){
                            ToastUtils.show(objectGeneralResponse.message);
                        }
                    }
                });
    }

    public void getAutoPlayData() {
        // Sends mContactId, so a call made before details load sends an empty or stale id.
        ApiFactory.create(ApiServiceQM.class).getAutoPlayData(mVideoId, mRoomId, mContactId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VodAutoPlayModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull VodAutoPlayModel objectGeneralResponse) {
                        // Any non-zero code, like a failure, passes null so the view can hide the
                        // auto-play prompt.
                        if (objectGeneralResponse.code == 0) {
                            iView.showAutoPlayView(objectGeneralResponse);
                        } else {
                            iView.showAutoPlayView(null);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        iView.showAutoPlayView(null);
                    }
                });
    }


    /**
     * 处理发送弹幕本地假数据
     */
    private void handleFlutterDanmuData(VodSendDanmuModel objectGeneralResponse) {
        // Builds a local danmaku item from the server's tmpId and content, with the current user's
        // id and zero like and dislike counts, and shows it at once.
        VodDanmuFlutterModel.DataBean dataBean = new VodDanmuFlutterModel.DataBean();
        dataBean.id = objectGeneralResponse.data.tmpId;
        dataBean.content = objectGeneralResponse.data.content;
        dataBean.uid = UserInfoCache.getUserId();
        dataBean.up = 0;
        dataBean.down = 0;
        iView.showFlutterDanmu(dataBean);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Later resumes report a view again with the stored url, room, video and category.
        if (!isFirstOnResume) {
            roomLogInfo.c = "page";
            roomLogInfo.a = "view";
            AnalyticsClient.getInstance().report(roomLogInfo);
        }
        isFirstOnResume = false;
    }

    @Override
    public void onPause() {
        // The leave event uses a new model that carries only the category and action, not the room
        // fields.
        LogEventModel onPauseLog = new LogEventModel();
        onPauseLog.c = "page";
        onPauseLog.a = "leave";
        AnalyticsClient.getInstance().report(onPauseLog);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        NetworkObserver.stopObserving();
        super.onDestroy();
    }

    @Override
    public void onReceive(String broadAction, Intent intent) {
        // The only handled action closes the screen by finishing the host activity.
        switch (broadAction) {
            case "BROAD_CLOSE_VOD_ROOM":
                getActivity().finish();
                break;
        }
    }

    /**
     * Searches the txdwk list, not the data.list used for playback, and returns the src of the
     * first entry whose type matches exactly. It returns an empty string when the model, data or
     * list is missing or nothing matches.
     */
    public String getKingSrcByType(int type) {
        if (mVodPlaysrcModel != null
                && mVodPlaysrcModel.data != null
                && mVodPlaysrcModel.data.txdwk != null) {
            List<VodPlaysrcModel.DataBean.ListBean> list = mVodPlaysrcModel.data.txdwk;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type == type) {
                    return list.get(i).src;
                }
            }
        }
        return "";
    }

    /**
     * A static nested class with a weak reference, so the listener holds no implicit reference to
     * the presenter.
     */
    private static class NetworkEventListener extends NetworkObserver.NetworkListener {

        WeakReference<HorVodPresenter> weakReference;

        public NetworkEventListener(HorVodPresenter horVodPresenter) {
            weakReference = new WeakReference<>(horVodPresenter);
        }

        @Override
        public void mobileToWifi() {
            // The presenter may already have been collected, so each callback checks the reference
            // before forwarding.
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().mobile2wifi();
            }
        }

        @Override
        public void wifiToMobile() {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().wifi2mobile();
            }
        }
    }
}
