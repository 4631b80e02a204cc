/*
 * Drives a vertical video-on-demand screen. It requests the play source, video details, follow
 * state, danmu, like/dislike, reports and autoplay data, and hands each result to the IVerVodView
 * on the main thread. setAutoWiredParam must run before initData and firstShow, because both build
 * requests and log URLs from the room and video ids. getVodDetails fills mContactId, which the
 * danmu, like, send and autoplay requests then use; changeVideoSource clears it and loads again.
 * Flutter danmu are fetched one minute at a time and replayed at 50 ms steps. A weak network
 * listener and a close broadcast tie the page to outside events.
 */
package com.cydezo.module.vod.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.VodDetailsModel;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.vod.ApiServiceQM;
import com.cydezo.module.vod.ApiServiceSY;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.danmu.FlutterDanmuManager;
import com.cydezo.module.vod.model.BetterLineModel;
import com.cydezo.module.vod.model.VodAutoPlayModel;
import com.cydezo.module.vod.model.VodDanmuFlutterModel;
import com.cydezo.module.vod.model.VodDanmuListModel;
import com.cydezo.module.vod.model.VodPlaysrcModel;
import com.cydezo.module.vod.model.VodSendDanmuModel;
import com.cydezo.module.vod.view.IVerVodView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.data.IsFollow;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * BasePresenter supplies iView, getActivity(), the broadcast helpers
 * putBroadFilter/commitBroadCast, and the lifecycle hooks overridden below.
 */
public class VerVodPresenter extends BasePresenter<IVerVodView> {

    /**
     * Keeps the last play-source response even when its code is non-zero or its data is null, so
     * getKingSrcByType can search it later.
     */
    private VodPlaysrcModel mVodPlaysrcModel;
    private String mRoomId;//视频所在房间
    /**
     * Set from the details response and used as the key for danmu, like, send and autoplay
     * requests; null before the first details load and empty right after changeVideoSource.
     */
    private String mContactId;
    private String mVideoId;
    private boolean mIsAnchorType;
    /**
     * Shared analytics event: url, rid and videoId come from initData or changeVideoSource, rcat
     * from the details response, and it is tracked again on each later resume.
     */
    private LogEventModel roomLogInfo = new LogEventModel();

    /**
     * Skips the view event on the first onResume, because the first details load already tracks a
     * page view.
     */
    boolean isFirstOnResume = true;
    /**
     * Start second of the next one-minute danmu batch; each successful fetch adds 60, so it goes
     * 0, 60, 120.
     */
    private int START_SEC_GET_FLUTTER = 0;
    private int REPORT_TYPE = 1;// 固定传1
    /**
     * Holds the 50 ms danmu replay timers so onDestroy can cancel them all at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Built during field setup, so the listener exists before firstShow registers it with
     * NetworkObserver.
     */
    private NetworkEventListener mNetworkEventListener = new NetworkEventListener(this);

    /**
     * Lets a caller move the batch start, for example after a seek, before details trigger the
     * first fetch.
     */
    public void setSTART_SEC_GET_FLUTTER(int startSecGetFlutter) {
        this.START_SEC_GET_FLUTTER = startSecGetFlutter;
    }

    public int getStartSecGetFlutter() {
        return START_SEC_GET_FLUTTER;
    }

    @Override
    public void initData(Bundle bundle) {
        registerBroadCast();
        // Needs setAutoWiredParam to have run first, or the text "null" ends up in the URL; room
        // "12" and video "ab" give url_room + "12/vod/ab".
        roomLogInfo.url = getActivity().getString(R.string.url_room) + mRoomId + "/vod/" + mVideoId;
        roomLogInfo.rid = mRoomId;
        roomLogInfo.videoId = mVideoId;
        // Epoch milliseconds stored as text.
        roomLogInfo.timestamp = System.currentTimeMillis() + "";
    }

    private void registerBroadCast()
    {
        // Registers only the action that onReceive handles.
        putBroadFilter("BROAD_CLOSE_VOD_ROOM");
        commitBroadCast();
    }

    public void setAutoWiredParam(String roomId, String videoId,boolean isAnchor)
    {
        mRoomId = roomId;
        mVideoId = videoId;
        mIsAnchorType = isAnchor;
    }

    /**
     * wifi到4G，页面在前台时重新获取播放源
     */
    private void wifi2mobile()
    {
        // A page in the background keeps its old source; only a visible page asks for a new one.
        if (iView.isVisible()) {
            getPlaySrc();
        }
    }

    /**
     * 4G到wifi，不做处理
     */
    private void mobile2wifi()
    {

    }

    @Override
    public void firstShow()
    {
        super.firstShow();
        // Observation starts here and stops in onDestroy.
        NetworkObserver.observeNetworkChange(getActivity(),  mNetworkEventListener);
        iView.setRoomId(mRoomId,mVideoId);
        // The three requests run at the same time, and their responses can arrive in any order.
        getPlaySrc();
        getVodDetails();
        getIsFollow();
    }

    /**
     * 只更换视频号，roomId保持不变
     */
    public void changeVideoSource(String videoId)
    {
        // Only the video id changes; the follow state is not fetched again because the room stays
        // the same.
        iView.setRoomId(mRoomId,videoId);
        mVideoId = videoId;
        roomLogInfo.url = getActivity().getString(R.string.url_room) + mRoomId + "/vod/" + mVideoId;
        roomLogInfo.videoId = mVideoId;
        // Cleared so that danmu or like requests sent before the new details arrive do not carry
        // the previous video's contact id.
        mContactId = "";
        getPlaySrc();
        getVodDetails();
    }

    public String getRoomId()
    {
        return mRoomId;
    }

    public String getVideoId()
    {
        return mVideoId;
    }

    public void getPlaySrc()
    {
        // A success whose code is non-zero or whose data is null only stores the model; the view
        // gets neither playback nor a reload prompt.
        ApiFactory.create(ApiServiceQM.class).getPlaySrc(mVideoId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VodPlaysrcModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull VodPlaysrcModel vodPlaysrcModel) {
                mVodPlaysrcModel = vodPlaysrcModel;
                if (vodPlaysrcModel!=null && vodPlaysrcModel.code == 0 && vodPlaysrcModel.data!=null) {

                    // Not null here, because the response and its data were checked above.
                    BetterLineModel model = getBetterLine(vodPlaysrcModel);
                    // Empty when the list is empty or has no entry of type 1 to 4.
                    if (TextUtils.isEmpty(model.line)) {
                        iView.showReloadLine();
                        return;
                    }
                    iView.playVideo(model);
                }
            }

            @Override
            public void onFail(Throwable e) {
                iView.showReloadLine();
            }
        });
    }

    /**
     * Returns the first entry in list order whose type is 1, 2, 3 or 4, copying its type, src and
     * name. For types [5, 3, 1] it picks 3, because the loop stops at the first match rather than
     * the lowest type. With no match it returns type 1 with an empty line. Returns null when the
     * model or its data is null; a null list would throw.
     */
    private BetterLineModel getBetterLine(VodPlaysrcModel playsrcModel)
    {
        if (playsrcModel!=null && playsrcModel.data!=null)
        {
            BetterLineModel betterLineModel = new BetterLineModel();
            betterLineModel.type = 1;
            betterLineModel.line = "";
            List<VodPlaysrcModel.DataBean.ListBean> lines = playsrcModel.data.list;
            for (int i =0 ;i<lines.size();i++)
            {
                if (lines.get(i).type == 1)
                {
                    betterLineModel.type = lines.get(i).type;
                    betterLineModel.line = lines.get(i).src;
                    betterLineModel.name = lines.get(i).name;
                    break;
                }
                else if (lines.get(i).type == 2)
                {
                    betterLineModel.type = lines.get(i).type;
                    betterLineModel.line = lines.get(i).src;
                    betterLineModel.name = lines.get(i).name;
                    break;
                }
                else if (lines.get(i).type == 3)
                {
                    betterLineModel.type = lines.get(i).type;
                    betterLineModel.line = lines.get(i).src;
                    betterLineModel.name = lines.get(i).name;
                    break;
                }
                else if (lines.get(i).type == 4)
                {
                    betterLineModel.type = lines.get(i).type;
                    betterLineModel.line = lines.get(i).src;
                    betterLineModel.name = lines.get(i).name;
                    break;
                }
            }

            return betterLineModel;
        }

        return null;
    }

    /**
     *点播详情
     */
    private void getVodDetails()
    {
        ApiFactory.create(ApiServiceQM.class).getVodDetails(mRoomId,mVideoId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VodDetailsModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull VodDetailsModel vodDetailsModel) {
                // Only code 0 is handled; other codes are ignored, and failures go to
                // ApiSubscriber's default handling because onFail is not overridden.
                if (vodDetailsModel.code == 0) {
                    // Must be set before getFlutterDanmu, since that request is keyed on
                    // mContactId.
                    mContactId = vodDetailsModel.data.vod.cid + "";
                    // Starts at the current START_SEC_GET_FLUTTER; changeVideoSource does not
                    // reset it.
                    getFlutterDanmu(START_SEC_GET_FLUTTER);
                    iView.showVodDetails(vodDetailsModel);

                    roomLogInfo.rcat = vodDetailsModel.data.vod.cateId + "";
                    roomLogInfo.c = "page";
                    roomLogInfo.a = "view";
                    AnalyticsClient.getInstance().trackEvent(roomLogInfo);
                }

            }
        });
    }

    /**
     * 点播是否关注
     */
    private void getIsFollow()
    {
        // When logged out or without a room id, no request is made and the follow button stays as
        // it is.
        if (!UserInfoCache.isLoggedIn()) {
            return;
        }
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric room id.
        ApiFactory.create(ApiServiceSY.class).isfollow(Integer.parseInt(mRoomId)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<IsFollow>>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<IsFollow> followResultModelBaseModel) {
                // Null data counts as not followed; when the room is already followed, the view
                // gets no call.
                if (followResultModelBaseModel.data == null || !followResultModelBaseModel.data.isFollow) {
                    iView.hideFollowButton(false);
                }
            }
        });
    }

    /**
     * 点播弹幕列表
     *
     * @param page page
     */
    public void getDanmuList(int page) {
        // The page number is passed as given; on failure the view gets null.
        ApiFactory.create(ApiServiceQM.class).getDanmuList(mContactId, page).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VodDanmuListModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull VodDanmuListModel vodDanmuListModel) {
                iView.showDanmuList(vodDanmuListModel);
            }

            @Override
            public void onFail(Throwable e) {
                iView.showDanmuList(null);
            }
        });
    }

    /**
     * 1分钟的弹幕
     */
    public void getFlutterDanmu(final int sec)
    {
        // Whatever sec is passed, a successful fetch adds 60 to START_SEC_GET_FLUTTER itself, so a
        // call with sec 120 while the field is 0 leaves the field at 60.
        ApiFactory.create(ApiServiceQM.class).getFlutterDanmu(mContactId,sec).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VodDanmuFlutterModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull VodDanmuFlutterModel vodDanmuFlutterModel) {
                if (vodDanmuFlutterModel!=null && vodDanmuFlutterModel.code == 0) {
                    handFlutterDanmu(vodDanmuFlutterModel);
                    START_SEC_GET_FLUTTER = START_SEC_GET_FLUTTER+60;
                }

            }
        });
    }

    private void handFlutterDanmu(VodDanmuFlutterModel vodDanmuFlutterModel)
    {
        // Stores the batch in the singleton manager, where readCurrentSecFlutterDanmu later reads
        // it one second at a time.
        FlutterDanmuManager.getInstance().handFlutterDanmu(vodDanmuFlutterModel);
    }

    /**
     * 关注
     */
    public void followAnchor() {
        if (!UserInfoCache.isLoggedIn()) {
            // When logged out, this opens the login route and sends no request.
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        ApiFactory.create(ApiServiceSY.class).follow(Integer.parseInt(mRoomId + "")) .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> followResultModelBaseModel){
                iView.hideFollowButton(true);
                // The event carries the followed room id so that other listeners can update their
                // follow state.
                EventBus.getDefault().post(new FollowStateEvent(true, Integer.parseInt(mRoomId + "")));
                ToastUtils.show("关注成功");
            }

            @Override
            public void onFail(Throwable e) {
                ErrorHandler.handleError(e);
            }
        });
    }

    /**
     * 获取主播回看列表
     */
    public void getAnchorVodList() {

        // Besides the room id, the arguments are fixed at 1, 1 and 5; on failure the view gets
        // null.
        ApiFactory.create(ApiServiceQM.class).getAnchorVodList(mRoomId, 1, 1, 5) .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<AnchorVodList>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull  AnchorVodList anchorVodList){
                iView.showAnchorVodList(anchorVodList);
            }

            @Override
            public void onFail(Throwable e) {
                iView.showAnchorVodList(null);
            }
        });
    }

    /**
     * 视频点赞或踩
     *
     * @param contentId contentId
     * @param type type
     */
    public void postZanOrCai(String contentId,String type) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        String cid = "";
        // "123_4" is sent as cid with an empty contentId, while "1234" is sent as contentId with
        // an empty cid.
        if (contentId.contains("_")) { //含"_"的ID改作cid传入
            cid = contentId;
            contentId = "";
        }
        ApiFactory.create(ApiServiceQM.class).postZanOrCai(mContactId, contentId, cid,type) .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> baseModel) {
                if (baseModel.code == 0) {
                    // Passes the type back so the view knows whether a like or a dislike was
                    // recorded.
                    iView.zanOrZanSuc(type);
                } else {
                    ToastUtils.show(baseModel.message);
                }
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * 视频举报
     *
     */
    public void reportVideo() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return ;
        }
        // Uses the fixed report type; only code 0 shows a toast, and other codes stay silent.
        ApiFactory.create(ApiServiceQM.class).reportVideo(REPORT_TYPE,mVideoId) .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> baseModel) {
                if (baseModel.code == 0) {
                    ToastUtils.show("举报成功！");
                }
            }
        });
    }

    /**
     * 按50ms处理，1秒显示20个弹幕
     */
    public synchronized void readCurrentSecFlutterDanmu(int sec) {
        // The batch for the given second, as stored by an earlier getFlutterDanmu; may be null.
        final List<VodDanmuFlutterModel.DataBean> dataBeanList =  FlutterDanmuManager.getInstance().getFlutterDanmuList(sec);

        // Each call adds a new timer, so timers for consecutive seconds can run at the same time.
        mCompositeDisposable.add(
                Observable.interval(50, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {

                                // The tick count is used as the list index: with three entries,
                                // ticks 0, 1 and 2 show them and tick 3 stops the timer, so 20
                                // entries take about one second.
                                int curLength = aLong.intValue();

                                if ((dataBeanList == null) || (curLength == dataBeanList.size())) {
                                    // dispose() stops the interval; the onComplete call that
                                    // follows runs the empty override below, and the disposed
                                    // observer stays in the composite until it is cleared.
                                    dispose();
                                    onComplete();
                                } else {
                                    iView.showFlutterDanmu(dataBeanList.get(curLength));
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }

    /**
     * 发送弹幕
     */
    public void sendDanmu(final String roomElem, int type, final EditText etDanmuContent)
    {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        // The last argument is always empty, and the contact id comes from the details response.
        ApiFactory.create(ApiServiceQM.class).sendDanmu(mContactId, mRoomId, type,roomElem,"") .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VodSendDanmuModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull VodSendDanmuModel sendDanmuModel) {
                if (sendDanmuModel!=null && sendDanmuModel.code ==0 ) {
                    ToastUtils.show("发送成功！");
                    // The input box is cleared only after a successful send.
                    etDanmuContent.setText("");
                    if(sendDanmuModel.data!=null){
                        // Shows the user's own message at once instead of waiting for the next
                        // batch.
                        handleFlutterDanmuData(sendDanmuModel);
                    }
                } else if(sendDanmuModel!=null){
                    ToastUtils.show(sendDanmuModel.message);
                }
            }
        });
    }

    /**
     * 发送弹幕，同时显示
     */
    private void handleFlutterDanmuData(VodSendDanmuModel sendDanmuModel) {
        VodDanmuFlutterModel.DataBean dataBean = new VodDanmuFlutterModel.DataBean();
        // The server's temporary id stands in as the danmu id; the vote counts start at zero.
        dataBean.id = sendDanmuModel.data.tmpId;
        dataBean.content = sendDanmuModel.data.content;
        dataBean.uid = UserInfoCache.getUserId();
        dataBean.up = 0;
        dataBean.down = 0;
        iView.showFlutterDanmu(dataBean);
    }

    /**
     *点播自动播放数据
     */
    public void getAutoPlayData()
    {
        // A non-zero code or a failure gives the view null.
        ApiFactory.create(ApiServiceQM.class).getAutoPlayData(mVideoId, mRoomId, mContactId) .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VodAutoPlayModel>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull VodAutoPlayModel autoPlayModel) {
                if (autoPlayModel.code == 0) {
                    iView.showAutoPlayView(autoPlayModel);
                    return;
                }
                iView.showAutoPlayView(null);
            }

            @Override
            public void onFail(Throwable e) {
                iView.showAutoPlayView(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume because the details load already tracked the first view.
        if (!isFirstOnResume) {
            roomLogInfo.c = "page";
            roomLogInfo.a = "view";
            AnalyticsClient.getInstance().trackEvent(roomLogInfo);
        }
        isFirstOnResume = false;
    }


    @Override
    public void onPause() {

        // The leave event uses a fresh model, so it carries no url, room or video info.
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.c = "page";
        logEventModel.a = "leave";
        AnalyticsClient.getInstance().trackEvent(logEventModel);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the network observation and cancels all pending danmu timers before the base
        // teardown runs.
        NetworkObserver.stopObserving();
        if (mCompositeDisposable!=null) {
            mCompositeDisposable.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onReceive(String action, Intent intent)
    {
        // Switching on a String throws NullPointerException if action is null; only the close
        // action is handled.
        switch (action)
        {
            case "BROAD_CLOSE_VOD_ROOM":
                getActivity().finish();
                break;
        }
    }

    /**
     * Static and weakly held, so the observer registration does not keep the presenter alive; when
     * the presenter has been collected, the callbacks do nothing.
     */
    private static class NetworkEventListener extends NetworkObserver.NetworkListener {
        WeakReference<VerVodPresenter> weakReference;
        public NetworkEventListener(VerVodPresenter playRecordPresenter) {
            this.weakReference = new WeakReference<>(playRecordPresenter);
        }

        @Override
        public void mobileToWifi() {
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

    /**
     * Returns the src of the first txdwk entry with the given type from the stored play-source
     * response. It returns an empty string when there is no response, no data, no txdwk list or no
     * matching entry.
     */
    public String getKingSrcByType(int type)
    {
        if (mVodPlaysrcModel!=null && mVodPlaysrcModel.data!=null && mVodPlaysrcModel.data.txdwk!=null)
        {
            List<VodPlaysrcModel.DataBean.ListBean> lines =  mVodPlaysrcModel.data.txdwk;
            for (int i=0;i<lines.size();i++)
            if (lines.get(i).type == type)
                return lines.get(i).src;
        }else
        {
            return "";
        }

        return "";
    }
}
