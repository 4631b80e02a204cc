/*
 * Backs a PushStatusView that prepares a live push. firstShow registers three broadcast actions,
 * fires requests for live info, categories, push-rate options and a start config sent with the
 * device model, and reads stored beauty settings, each result going to the view on the main
 * thread. loadLiveStream fetches stream data and turns response code 2032 into a verification
 * screen. updateRoomMsg2 starts a live session and only on success updates the room info.
 * broadcastPushModel sends a PushStreamModel out as a broadcast, and most failures are logged and
 * reported to ErrorReporter under fixed event codes.
 */
package com.cydezo.module.stream.presenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.PushRateList;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomLiveStartConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.service.LoginVerifyService;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.UdataApi;
import com.cydezo.module.stream.view.PushStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.LiveCategoryList;
import la.ixlevel.live.models.LiveInfo;
import la.ixlevel.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.CommonQueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class PushSettingPresenter extends BasePresenter<PushStatusView> {
    /**
     * Static patch hook read by the PatchProxy checks; when a patch handles a call, that method's
     * body below the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "";
    private static final int PUSH_TYPE_THREE = 3;

    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;

    public int[] beautyValues = {};

    @Override
    public void firstShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base handling runs first. The four network loads then run independently and can complete
        // in any order, while the beauty settings are read synchronously from preferences, so the
        // view must accept these results in any order.
        super.firstShow();
        registerBroadcasts();
        loadLiveInfo();
        loadCategories();
        loadPushRates();
        loadBeautySettings();
        loadStreamConfig();
    }

    private void loadStreamConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The device model from Build.MODEL is the only query parameter sent with this request.
        Map<String, String> params = new HashMap<>();
        params.put("mobileModel", android.os.Build.MODEL);
        // BaseViewModel.get needs a FragmentActivity; each subscriber here casts getActivity() and
        // throws ClassCastException if the host activity is another type.
        ApiFactory.create(StreamApi.class).getLiveStartConfig(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object object) {
                        handleStreamConfig((GeneralResponse<RoomLiveStartConfig>)object);
                    }
                    public void handleStreamConfig(@NonNull GeneralResponse<RoomLiveStartConfig> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15174, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // With no data the view keeps its current push-enabled state; otherwise
                        // the multiTextures flag decides it.
                        if (response.data != null) {
                            iView.setPushEnabled(response.data.multiTextures);
                        }
                    }

                });
    }

    private void loadLiveInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiFactory.create(LiveApi.class).getLiveInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object object) {
                        handleLiveInfo((GeneralResponse<LiveInfo>)object);
                    }
                    public void handleLiveInfo(@NonNull GeneralResponse<LiveInfo> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15175, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Data is passed unchecked, so showLiveInfo must cope with null.
                        iView.showLiveInfo(response.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 15176, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The failure is only reported, with its own event code and a label naming
                        // the call; the view is not told.
                        ErrorReporter
                                .getInstance()
                                .reportEventDetail(9027, "", "PushSettingPresenter $ getLiveInfo()", e);
                    }
                });
    }

    private void loadCategories() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiFactory.create(LiveApi.class).getCategoryList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object object) {
                        handleCategories((GeneralResponse<LiveCategoryList>)object);
                    }
                    public void handleCategories(@NonNull GeneralResponse<LiveCategoryList> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15177, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // As with live info, null data goes straight to the view.
                        iView.showCategories(response.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 15178, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reported only, under a separate event code; the view gets no failure
                        // callback.
                        ErrorReporter
                                .getInstance()
                                .reportEventDetail(9028, "", "PushSettingPresenter $ getLiveCategoryList()", e);
                    }
                });
    }

    private void loadPushRates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The query carries just the push_flow_setting category built by CommonQueryBuilder.
        Map<String, String> paramsTwo= new CommonQueryBuilder().putCate("push_flow_setting").getParams();
        ApiFactory.create(UdataApi.class).getPushRates(paramsTwo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull Object object) {
                        handleRateList((GeneralUdataResponse<List<PushRateList>>)object);
                    }
                    // This load's reply is a GeneralUdataResponse, not the GeneralResponse the
                    // other loads receive.
                    public void handleRateList(@NonNull GeneralUdataResponse<List<PushRateList>> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15179, new Class[]{GeneralUdataResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        List<PushRateList> rateLists = response.data;
                        // A null or empty list leaves the view's rate list untouched.
                        if (rateLists == null || rateLists.isEmpty()) {
                            return;
                        }
                        // Only the first entry whose screen type matches is shown, and the loop
                        // ends there: for entries A, B, C where B and C match, only B's inner list
                        // reaches showRateList, and with no match the view is never updated.
                        for (PushRateList rateList : rateLists) {
                            if ("".equals(rateList.getScreen_type())) {
                                iView.showRateList(rateList.getList());
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 15180, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Event code 9026 is shared by four failure paths in this class, so the
                        // label string is what tells them apart in reports.
                        Logger.error(LOG_TAG, e);
                        ErrorReporter
                                .getInstance()
                                .reportEventDetail(9026, "", "PushSettingPresenter $ getPushRateConfig()", e);
                    }
                });
    }

    private void loadBeautySettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Beauty settings come from the Constant preference store; TextUtils.isEmpty treats both
        // null and an empty string as nothing saved, which skips the map.
        String mapConf = PreferenceHelper.getInstance("Constant").getString("PARAMS_BEAUTY_FACE");
        if (!TextUtils.isEmpty(mapConf)) {
            // The TypeToken subclass carries the full HashMap<Integer, Integer> type, so the parse
            // targets Integer keys and values; for example a stored {"1":30} maps key 1 to 30.
            HashMap<Integer, Integer> maps = JsonUtils.fromJson(mapConf, new TypeToken<HashMap<Integer, Integer>>() {
            });
            iView.showRateMap(maps);
        }
        // Runs whether or not a map was stored; with nothing saved the filter type defaults to 0
        // and 0 is still sent to setPushRate.
        int beauty = PreferenceHelper.getInstance("Constant").getInt("PARAMS_BEAUTY_FILTER_TYPE", 0);
        iView.setPushRate(beauty);
    }

    /**
     * This and the two following lifecycle overrides add only the patch check before delegating to
     * the base class.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    /**
     * Called from firstShow; the action broadcastPushModel sends is among those registered here,
     * so this presenter's own filter covers it.
     */
    public void registerBroadcasts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        putBroadFilter("BROAD_ACTION_PUSH_MODEL");
        putBroadFilter("BROARD_CLOSE_SETTING");
        putBroadFilter("BROARD_SELECT_SORT");
        commitBroadCast();
    }

    public void loadLiveStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stream data is fetched on demand; the view gets showPushData on success and onPushError
        // on failure.
        ApiFactory.create(LiveApi.class).getLiveStream(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public boolean onAssert(@NonNull Object object) {
                        return checkResponse((GeneralResponse<LiveStreamData>)object);
                    }
                    public boolean checkResponse(@NonNull GeneralResponse<LiveStreamData> response) {
                        // Unlike the void handlers, this check needs the patch's result: a patched
                        // checkResponse returns that boolean instead of running the code below.
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15181, new Class[]{GeneralResponse.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return (boolean) proxyResult.result;
                        }
                        // 2032: the account must be verified before going live
                        if (2032 == response.code) {
                            // For code 2032 the user is routed by ARouter path: without the flag
                            // from currentUserHasAuthFlag1 to the mobile verification service,
                            // with it to the browser service; each navigation result is cast to
                            // its service type.
                            if (!UserInfoCache.currentUserHasAuthFlag1()) {
                                ((LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).start(getActivity());
                            } else {
                                ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).start(getActivity());
                            }
                            // Returns true for 2032 without consulting super.onAssert; any other
                            // code falls through to the base check.
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    @Override
                    public void onSuccess(@NonNull Object object) {
                        handleLiveStream((GeneralResponse<LiveStreamData>)object);
                    }
                    public void handleLiveStream(@NonNull GeneralResponse<LiveStreamData> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15182, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Data reaches showPushData without a null check.
                        iView.showPushData(response.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 15183, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.error(LOG_TAG, e);
                        ErrorReporter
                                .getInstance()
                                .reportEventDetail(9026, "", "PushSettingPresenter $ getPushStreamPath() $ getLiveStream() ", e);
                        // Besides logging and reporting, this failure reaches the view through
                        // onPushError, unlike the loads started from firstShow.
                        iView.onPushError(e);
                    }
                });

    }


    /**
     * Two chained requests: startLive first and, only after it succeeds, updateLiveInfo, so
     * onPushAllowed means both succeeded. The null-to-empty substitution below feeds only
     * startLive; updateLiveInfo receives msg as passed.
     */
    public void updateRoomMsg2(String msg, int type) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(type)}, this, changeQuickRedirect, false, 15172, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String roomMsg = msg == null ? "" : msg;
        // Only roomMsg and type vary; every other startLive argument is fixed.
        ApiFactory.create(LiveApi.class).startLive(1, type, UrlHelper.boolToInt(false), new ArrayList<>(), "", roomMsg, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getActivity())) {

                    @Override
                    public void onSuccess(@NonNull Object object) {
                        handleRoomInfo((GeneralResponse<NewRoomInfoModel>)object);
                    }
                    public void handleRoomInfo(@NonNull GeneralResponse<NewRoomInfoModel> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15184, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // msg and type are captured from the outer call, and the nested
                        // subscriber's constructor argument uses PushSettingPresenter.this so
                        // getActivity is pinned to the presenter.
                        ApiFactory.create(LiveApi.class).updateLiveInfo(msg, type)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) PushSettingPresenter.this.getActivity())) {
                                    @Override
                                    public void onSuccess(@NonNull Object object) {
                                        handleUpdateResult((GeneralResponse<Object>)object);
                                    }
                                    public void handleUpdateResult(@NonNull GeneralResponse<Object> response) {
                                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15186, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        iView.onPushAllowed();
                                    }

                                    @Override
                                    public void onFail(Throwable e) {
                                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 15187, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        Logger.error(LOG_TAG, e);
                                        ErrorReporter
                                                .getInstance()
                                                .reportEventDetail(9026, "", "PushSettingPresenter $ updateRoomMsg() $ updateLiveInfo() ", e);
                                        // A failure of this second step goes to onNetworkError, so
                                        // the view can tell it apart from a startLive failure.
                                        iView.onNetworkError(e);
                                    }
                                });
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 15185, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logger.error(LOG_TAG, e);
                        ErrorReporter
                                .getInstance()
                                .reportEventDetail(9026, "", "PushSettingPresenter $ updateRoomMsg() $ startLive() ", e);
                        // A startLive failure goes to onStopError, and the room update is never
                        // attempted.
                        iView.onStopError(e);
                    }
                });

    }

    /**
     * Nothing happens here; all setup for this presenter starts in firstShow.
     */
    @Override
    public void initData(Bundle bundle) {
        
    }

    /**
     * Sends the model as a BROAD_ACTION_PUSH_MODEL broadcast under the intent_push_stream_model
     * extra key, an action this presenter also registers.
     */
    public void broadcastPushModel(PushStreamModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 15173, new Class[]{PushStreamModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("BROAD_ACTION_PUSH_MODEL");
        intent.putExtra("intent_push_stream_model", model);
        BroadcastHelper.sendIntent(intent);
    }
}
