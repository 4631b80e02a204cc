/*
 * Drives the home category page, which covers two things: the first-recharge offer and the channel
 * tabs. The first-recharge status is requested through the handler, REQ_RECHARGE_STATUS then
 * RES_RECHARGE_STATUS. It is requested on first show and again on login, logout or recharge
 * broadcasts. Channel tabs come either from QMChannelManager, after an edit-done broadcast, or
 * from ChannelManager's observable through loadChannels and refreshChannels. Both paths put "推荐"
 * and "全部" at positions 0 and 1 in front of the user's channels.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.model.FirstRechargeModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.FirstPayReqMsg;
import com.dalnolia.live.tv.msg.FirstPayResMsg;
import com.dalnolia.live.tv.view.IHomeCategoryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description : 首页分类.
 */
public class HomeCategoryPresenter extends BaseCommPresenter<IHomeCategoryView> {
    /**
     * These codes only tell the request step apart from the reply step inside handMsg; the
     * response object is built with RES_RECHARGE_STATUS so that it lands in the second case.
     */
    private static final int REQ_RECHARGE_STATUS = 136534;
    private static final int RES_GET_DATALIST = 1151248;
    private static final int RES_RECHARGE_STATUS = 620390;

    /**
     * Created in initData; the EDIT_CHANNEL_DONE handling reads from it, so initData has to run
     * before that broadcast.
     */
    public QMChannelManager mChannelManager;
    /**
     * This list is replaced as a whole on each EDIT_CHANNEL_DONE, and then the two fixed pages are
     * added in front.
     */
    ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();

    private List<Map<String, String>> mList;

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case REQ_RECHARGE_STATUS: {
                FirstPayReqMsg req = new FirstPayReqMsg();
                FirstPayResMsg res = new FirstPayResMsg(RES_RECHARGE_STATUS);
                sendHttpPostJson(req, res);
                break;
            }
            case RES_RECHARGE_STATUS:
                if (null != msg.obj && msg.obj instanceof FirstPayResMsg) {
                    FirstPayResMsg res = (FirstPayResMsg) msg.obj;
                    if (res.isSuc()) {
                        // The model is replaced only on success; a failed reply keeps the previous
                        // value.
                        model = res.getData();
                        if (model != null) {
                            iView.showFirstRecharge(model);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public boolean isLogin() {
        return UserInfoModel.getInstanse().isLogin();
    }

    /**
     * Each item is inserted at 0. "全部" goes in first, then "推荐" pushes it to 1. For example, [A,
     * B] becomes [推荐, 全部, A, B].
     */
    private void addRecommendList() {
        ChannelItem channelItem = new ChannelItem();
        channelItem.id = 0;
        channelItem.is_default = 1;
        channelItem.name = "全部";
        channelItem.slug = "";
        userChannelList.add(0, channelItem);
        ChannelItem recommendChannelItem = new ChannelItem();
        recommendChannelItem.id = 0;
        recommendChannelItem.is_default = 1;
        recommendChannelItem.name = "推荐";
        recommendChannelItem.slug = "";
        userChannelList.add(0, recommendChannelItem);
    }

    @Override
    public void initData(Bundle saveInstnce) {
        //初始化数据
        mChannelManager = new QMChannelManager();
        mChannelManager.managerData();
    }

    @Override
    public void firstShow() {
        super.firstShow();
        // All five actions are added before commitBroadCast. onReciver below matches on these same
        // names.
        putBroadFilter("BROAD_ACTION_LOGIN");
        putBroadFilter("BROAD_ACTION_LOGINOUT");
        putBroadFilter("BROAD_ACTION_RECHARGE_SUC");
        putBroadFilter("EDIT_CHANNEL_DONE");
        putBroadFilter("CHANGE_CATEGORY_ITEM");
        commitBroadCast();
        // This is the first recharge-status request; later ones come from the broadcasts.
        refreshData();
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        super.onReciver(filter, intent);
        // Any change of login or recharge state asks the server again whether to show the
        // first-recharge offer.
        if (filter.equals("BROAD_ACTION_LOGIN") || filter.equals("BROAD_ACTION_LOGINOUT")
                || filter.equals("BROAD_ACTION_RECHARGE_SUC")) {
            getHandler().sendEmptyMessage(REQ_RECHARGE_STATUS);
        }
        if (filter.equals("EDIT_CHANNEL_DONE")) {
            // The edited list replaces the field. When takeDataList returns null, the view is not
            // refreshed and the field is left null.
            userChannelList = (ArrayList<ChannelItem>) mChannelManager.takeDataList();

            if (userChannelList != null) {
                //加入默认频道后刷新视图
                addRecommendList();
                iView.onRefresh(userChannelList);
            }
        }
        if (filter.equals("CHANGE_CATEGORY_ITEM")){
            // A broadcast without "cate_name" is ignored.
            String cateName = intent.getStringExtra("cate_name");
            if(cateName != null){
                iView.changeCategory(cateName);
            }
        }
    }


    /**
     * Holds only the latest channel request, so at most one is live at a time.
     */
    private rx.Subscription channelSubscription;

    @Override
    public void onDestory() {
        super.onDestory();
        // A channel load still running must not call back into a destroyed page.
        if (channelSubscription != null) {
            channelSubscription.unsubscribe();
        }
    }

    /** Loads the channel tabs of the home page; the view builds its pager from them. */
    public void loadChannels() {
        requestChannels(false);
    }

    /** Loads the channel tabs again; the view keeps its pager and swaps the channels. */
    public void refreshChannels() {
        requestChannels(true);
    }

    /**
     * The user's channels, behind the two fixed pages ("推荐" and "全部") that take positions 0 and
     * 1 of the pager. A failure shows the view's empty state.
     */
    private void requestChannels(final boolean refresh) {
        // The older request is dropped first, so its late reply cannot overwrite a newer one. For
        // example, a refreshChannels that closely follows loadChannels delivers only the refresh.
        if (channelSubscription != null) {
            channelSubscription.unsubscribe();
        }
        channelSubscription = com.dalnolia.live.tv.manager.ChannelManager.getInstance().loadChannels()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // Only the concrete HomeCategoryView has the channel callbacks; any other view
                    // gets nothing.
                    if (!(iView instanceof com.dalnolia.live.tv.view.HomeCategoryView)) {
                        return;
                    }
                    com.dalnolia.live.tv.view.HomeCategoryView view = (com.dalnolia.live.tv.view.HomeCategoryView) iView;
                    ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
                    // A null channel list still yields the two fixed pages, so the pager is never
                    // empty.
                    if (pair.first != null) {
                        channels.addAll(pair.first);
                    }
                    // Same fixed entries as addRecommendList, in the same order.
                    ChannelItem allItem = new ChannelItem();
                    allItem.is_default = 1;
                    allItem.name = "全部";
                    allItem.slug = "";
                    channels.add(0, allItem);
                    ChannelItem recommendItem = new ChannelItem();
                    recommendItem.is_default = 1;
                    recommendItem.name = "推荐";
                    recommendItem.slug = "";
                    channels.add(0, recommendItem);
                    // The refresh flag set by the public entry point picks which callback runs: an
                    // update of the existing pager or a first build.
                    if (refresh) {
                        view.onChannelsUpdated(channels);
                    } else {
                        view.onChannelsLoaded(channels);
                    }
                }, throwable -> {
                    // A failed load shows the empty state, and any channels already shown are not
                    // changed.
                    if (iView instanceof com.dalnolia.live.tv.view.HomeCategoryView) {
                        ((com.dalnolia.live.tv.view.HomeCategoryView) iView).showEmptyView();
                    }
                });
    }

    /**
     * The request is posted to the handler, and REQ_RECHARGE_STATUS sends it from handMsg.
     */
    public void refreshData() {
        getHandler().sendEmptyMessage(REQ_RECHARGE_STATUS);
    }

    /**
     * Null until the first successful reply, and getFirstRechargeModel returns null until then.
     */
    private FirstRechargeModel model;

    public FirstRechargeModel getFirstRechargeModel() {
        return model;
    }
}
