/*
 * Loads the recommend home screen, made of a focus banner, a hot list and the home room sections,
 * and hands each part to the view. On the handler path, refreshData posts the ads and hot-list
 * requests. The hot-list reply then starts the home-data request, and that reply hides the
 * progress bar and shows the sections. initDataAsync sends the same two first requests straight
 * away without the handler. A second, RxJava path fetches the same kinds of data from
 * DataRepository off the main thread; its home mapping filters rooms by the user's saved category
 * choice, reorders them and attaches ads.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.utils.FastJSONHelper;
import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.data.DataRepository;
import com.dalnolia.live.tv.data.model.AdsSlot;
import com.dalnolia.live.tv.data.model.AppAds;
import com.dalnolia.live.tv.data.model.HomeRoomData;
import com.dalnolia.live.tv.model.AdsModel;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.FirstRechargeModel;
import com.dalnolia.live.tv.model.RecommendModel;
import com.dalnolia.live.tv.msg.RecommendHomeAdsImgReqMsg;
import com.dalnolia.live.tv.msg.RecommendHomeAdsImgResMsg;
import com.dalnolia.live.tv.msg.RecommendHomeDataReqMsg;
import com.dalnolia.live.tv.msg.RecommendHomeDataResMsg;
import com.dalnolia.live.tv.msg.RecommendHotListReqMsg;
import com.dalnolia.live.tv.msg.RecommendHotListResMsg;
import com.dalnolia.live.tv.utils.QMSharedPreferences;
import com.dalnolia.live.tv.view.IRecomendFragView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewRecomendPresenter extends BaseCommPresenter<IRecomendFragView> {

    /**
     * Request/response code pairs for handMsg; each response object is built with its RES_ code,
     * so the codes must stay distinct.
     */
    private static final int REQ_LIST_HOME_DATA = 16938530;
    private static final int RES_LIST_HOME_DATA = 17052771;

    private static final int REQ_LIST_HOT_LIST = 16920867;
    private static final int RES_LIST_HOT_LIST = 16921699;

    private static final int REQ_APPADS_DATA = 17266210;
    private static final int RES_APPADS_DATA = 17052819;

    /**
     * mAdsList, mRecommendList, mList, mHomeCategory and sortRecommendList are working state for
     * getHomeData's mapping. They are written in turn by contrastRecommendList,
     * sortingRecommendList and pushAdsToRecommendList.
     */
    private List<AdsModel> mAdsList;
    private List<RecommendModel> mRecommendList;
    /**
     * Last home-data list received through the handler path.
     */
    private List<RecommendModel> list;
    private List<RecommendModel> sortRecommendList;
    private List<RecommendModel> mList;
    private String mHomeCategory;
    FirstRechargeModel model;
    /**
     * Data source for the Rx path only; the handler path goes through sendHttpGet.
     */
    private final DataRepository mDataRepository = DataRepository.getInstance();
    /**
     * Holds every Rx subscription so onDestory can unsubscribe them together.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public NewRecomendPresenter() {
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case REQ_APPADS_DATA:
                RecommendHomeAdsImgReqMsg reqAdsMsg = new RecommendHomeAdsImgReqMsg();
                RecommendHomeAdsImgResMsg resAdsMsg = new RecommendHomeAdsImgResMsg(
                        RES_APPADS_DATA);
                sendHttpGet(reqAdsMsg, resAdsMsg);
                break;

            case RES_APPADS_DATA:
                // A missing or foreign reply and a reply without app_focus both show the error
                // view. The start-image thumbs in androidstart are pre-cached on their own, even
                // when the focus banner is missing.
                if (msg.obj == null || !(msg.obj instanceof RecommendHomeAdsImgResMsg)) {
                    iView.showError();
                } else {
                    RecommendHomeAdsImgResMsg res = (RecommendHomeAdsImgResMsg) msg.obj;
                    AppAdsModel m = res.getData();
                    if (m != null && m.app_focus != null) {
                        iView.showAdvData(m.app_focus);
                    } else {
                        iView.showError();
                    }
                    if (m != null && m.androidstart != null && m.androidstart.size() > 0) {
                        for (AppAdsModel.AppStartImgModel model : m.androidstart) {
                            FrescoUtils.gotoCacheImg(model.thumb);
                        }
                    }
                }
                break;

            //REQ_LIST_HOT_LIST--->从服务器获取热点列表
            case REQ_LIST_HOT_LIST:
                RecommendHotListReqMsg reqHotMsg = new RecommendHotListReqMsg();
                RecommendHotListResMsg resHotMsg = new RecommendHotListResMsg(
                        RES_LIST_HOT_LIST);
                sendHttpGet(reqHotMsg, resHotMsg);
                break;

            //RES_LIST_HOT_LIST--->请求首页数据，并将热点列表设置给界面
            case RES_LIST_HOT_LIST:
                if (msg.obj != null && msg.obj instanceof RecommendHotListResMsg) {
                    // The home-data request is sent once the hot-list reply arrives, even if that
                    // list is null; a failed or other reply requests it without the hot list.
                    // Home data therefore always loads after the hot list.
                    RecommendHomeDataReqMsg reqHomeMsg = new RecommendHomeDataReqMsg();
                    RecommendHomeDataResMsg resHomeMsg = new RecommendHomeDataResMsg(
                            RES_LIST_HOME_DATA);
                    sendHttpGet(reqHomeMsg, resHomeMsg);
                    RecommendHotListResMsg hotmsg = (RecommendHotListResMsg) msg.obj;
                    // The hot list goes into a local variable, not the list field, which holds
                    // only home data.
                    List<AppAdsModel.AppAdsVPImgModel> list = hotmsg.getData();
                    if (list != null) {
                        iView.showRecomendHotList(list);
                    }
                } else {
                    getHandler().sendEmptyMessage(REQ_LIST_HOME_DATA);
                }
                break;

            case REQ_LIST_HOME_DATA:
                RecommendHomeDataReqMsg reqMsg100 = new RecommendHomeDataReqMsg();
                RecommendHomeDataResMsg resMsg100 = new RecommendHomeDataResMsg(
                        RES_LIST_HOME_DATA);
                sendHttpGet(reqMsg100, resMsg100);
                break;
            case RES_LIST_HOME_DATA:
                // The progress bar is hidden for every reply. A foreign object then shows neither
                // data nor an error.
                iView.hideProgressBar();
                if (msg.obj != null && msg.obj instanceof RecommendHomeDataResMsg) {
                    RecommendHomeDataResMsg res = (RecommendHomeDataResMsg) msg.obj;
                    // The reply's list is stored before it is checked, so a null or empty reply
                    // overwrites an earlier list.
                    list = res.getData();
                    if (list != null && list.size() > 0) {
                        iView.showHomeData(list);
                    } else {
                        iView.showError();
                    }
                }
                break;
        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
    }

    //initDataAsync-->向服务器发送两个请求：REQ_APPADS_DATA请求首页广告、REQ_LIST_HOT_LIST请求界面热点
    public void initDataAsync() {
        // Sends the same ads and hot-list requests that the REQ_APPADS_DATA and REQ_LIST_HOT_LIST
        // cases build. Their replies therefore follow the same handler path, including the
        // home-data request started by the hot-list reply.
        RecommendHomeAdsImgReqMsg reqAdsMsg = new RecommendHomeAdsImgReqMsg();
        RecommendHomeAdsImgResMsg resAdsMsg = new RecommendHomeAdsImgResMsg(
                RES_APPADS_DATA);
        sendHttpGet(reqAdsMsg, resAdsMsg);

            //REQ_LIST_HOT_LIST--->从服务器获取热点列表
            RecommendHotListReqMsg reqHotMsg = new RecommendHotListReqMsg();
            RecommendHotListResMsg resHotMsg = new RecommendHotListResMsg(
                    RES_LIST_HOT_LIST);
            sendHttpGet(reqHotMsg, resHotMsg);



    }

    private void getAppAds() {
        // The repository call runs on the io scheduler, the mapping on the computation scheduler
        // and the view update on the main thread.
        Subscription appAdsSubsription = mDataRepository.getAppAds().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Func1<AppAds, List<AppAdsModel.AppAdsVPImgModel>>() {
                    @Override
                    public List<AppAdsModel.AppAdsVPImgModel> call(AppAds result) {
                        // Caches the start-image thumbs as a side effect of the mapping, then
                        // passes on only the focus banner list. A null result maps to null, which
                        // onNext shows as an error.
                        if (result != null && result.getAndroidstart() != null && result.getAndroidstart().size() > 0) {
                            for (AppAdsModel.AppStartImgModel model : result.getAndroidstart()) {
                                FrescoUtils.gotoCacheImg(model.thumb);
                            }
                        }

                        return result == null ? null : result.getAppfocus();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppAdsModel.AppAdsVPImgModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any repository or mapping failure shows the error view.
                        iView.showError();
                    }

                    @Override
                    public void onNext(List<AppAdsModel.AppAdsVPImgModel> data) {
                        if (data != null) {
                            iView.showAdvData(data);
                        } else {
                            iView.showError();
                        }

                    }
                });
        mSubscriptions.add(appAdsSubsription);
    }

    private void getAdsSlot() {
        // Fetches the ad slot list and shows it as the hot list. A null result or null list is
        // ignored, while an error shows the error view.
        Subscription adsSlotSubsription = mDataRepository.getAdsSlot().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Func1<AdsSlot, List<AppAdsModel.AppAdsVPImgModel>>() {
                    @Override
                    public List<AppAdsModel.AppAdsVPImgModel> call(AdsSlot result) {
                        return result == null ? null : result.getAppad();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppAdsModel.AppAdsVPImgModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.showError();
                    }

                    @Override
                    public void onNext(List<AppAdsModel.AppAdsVPImgModel> data) {
                        if (data != null) {
                            iView.showRecomendHotList(data);
                        }

                    }
                });
        mSubscriptions.add(adsSlotSubsription);
    }

    private void getHomeData() {
        // Builds the displayed section list off the main thread.
        Subscription homeSubscription = mDataRepository.getHomeData().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Func1<HomeRoomData, List<RecommendModel>>() {
                    @Override
                    public List<RecommendModel> call(HomeRoomData result) {
                        // result is used without a null check, so a null result throws inside the
                        // mapping and is delivered to onError.
                        mRecommendList = result.getRoom();
                        mAdsList = result.getAd();
                        // These three calls must run in this order. Contrast builds mList from the
                        // rooms, sorting reads mList into sortRecommendList, and pushing writes
                        // ads onto sortRecommendList's entries.
                        contrastRecommendList();
                        sortingRecommendList();
                        pushAdsToRecommendList();

                        return sortRecommendList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendModel>>() {
                    @Override
                    public void onCompleted() {
                        // Only completion hides the progress bar; onError neither hides it nor
                        // shows an error.
                        iView.hideProgressBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<RecommendModel> list) {
                        if (list != null && list.size() > 0) {
                            iView.showHomeData(list);
                        } else {
                            iView.showError();
                        }
                    }
                });
        mSubscriptions.add(homeSubscription);
    }

    private void pushAdsToRecommendList() {
        // Pairs section i with ad i by index; sections past the end of mAdsList get null, and
        // extra ads are dropped. Example: 3 sections and 2 ads give ads 0 and 1 to sections 0 and
        // 1, and null to section 2.
        for (int i = 0; i < sortRecommendList.size(); i++) {
            if (i < mAdsList.size()) {
                sortRecommendList.get(i).adsModel = mAdsList.get(i);
            } else {
                sortRecommendList.get(i).adsModel = null;
            }
        }
    }

    private void contrastRecommendList() {
        // Filters the server rooms into mList, keeping server order and skipping any section whose
        // list is empty.
        QMSharedPreferences sp = new QMSharedPreferences();
        // The saved value is a JSON list of ChannelItem; an empty value selects the
        // default-section branch below.
        mHomeCategory = sp.getString("category_user_select", "");
        mList = new ArrayList<>();
        if (!mHomeCategory.isEmpty()) {
            ArrayList<ChannelItem> userChannelList = (ArrayList<ChannelItem>) FastJSONHelper.parseToList(mHomeCategory, ChannelItem.class);
            for (int i = 0; i < mRecommendList.size(); i++) {
                //逐个按名称匹配，必须在两个数据中都存在并且符合要求的才能输出
                for (int j = 0; j < userChannelList.size(); j++) {
                    // A room is kept when its name equals any chosen channel's name; break stops
                    // after the first match, so the room is added once.
                    if (mRecommendList.get(i).getName().equals(userChannelList.get(j).name)) {
                        if (mRecommendList.get(i).getList().size() > 0) {
                            mList.add(mRecommendList.get(i));
                            break;
                        }
                    }
                }
                //以下是额外需要添加的推荐条目
                if (mRecommendList.get(i).getType() == 1 && mRecommendList.get(i).getList().size() > 0 && !mList.contains(mRecommendList.get(i))) {
                    // Type 1 rooms are added even when no chosen channel names them, and contains
                    // keeps a room already added by the name match from appearing twice. Example:
                    // rooms [A type 1, B, C] with chosen [C, B] give mList [A, B, C].
                    mList.add(mRecommendList.get(i));
                }
            }
        } else {
            // Without a saved choice, only rooms flagged is_default 1 are kept.
            for (int i = 0; i < mRecommendList.size(); i++) {
                if (mRecommendList.get(i).getIs_default() == 1) {
                    if (mRecommendList.get(i).getList().size() > 0) {
                        mList.add(mRecommendList.get(i));
                    }
                }
            }
        }
    }

    private void sortingRecommendList() {
        // Reorders mList into the chosen channels' order, always keeping mList's first entry in
        // front.
        sortRecommendList = new ArrayList<>();
        sortRecommendList.clear();
        if (!mHomeCategory.isEmpty() && !mList.isEmpty()) {
            ArrayList<ChannelItem> userChannelList = (ArrayList<ChannelItem>) FastJSONHelper.parseToList(mHomeCategory, ChannelItem.class);
            // Index 0 goes first unconditionally, and the loop below scans only from index 1.
            // Example: mList [A, B, C] with chosen [C, B] gives [A, C, B]. An entry after index 0
            // that matches no chosen channel is left out, so mList [B, A, C] with chosen [C, B]
            // gives [B, C].
            sortRecommendList.add(mList.get(0));
            for (int i = 0; i < userChannelList.size(); i++) {
                for (int j = 1; j < mList.size(); j++) {
                    if (userChannelList.get(i).name.equals(mList.get(j).getName())) {
                        sortRecommendList.add(mList.get(j));
                    }
                }
            }
        } else {
            // With no saved choice or an empty mList, the filtered order is used as it is.
            sortRecommendList.addAll(mList);
        }
    }

    @Override
    public void firstShow() {
        super.firstShow();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // clear unsubscribes every pending Rx request, so none of their callbacks reach the view
        // afterwards; the set itself stays usable.
        mSubscriptions.clear();
    }

    public void refreshData(){
        //请求首页广告和热点列表
        getHandler().sendEmptyMessage(REQ_APPADS_DATA);
        getHandler().sendEmptyMessage(REQ_LIST_HOT_LIST);
    }
}
