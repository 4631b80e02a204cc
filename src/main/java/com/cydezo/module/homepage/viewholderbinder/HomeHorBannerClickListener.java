/*
 * Handles taps on the home banner: the tapped BannerData is looked up by position in the list
 * supplied by HomeHorBannerBinder, logged as an analytics event when it has a title, and then
 * acted on by its type. A "play" banner opens a live room through
 * CoinDialogHelper.LiveRoomLauncher, an "ad" banner opens the in-app web view route through
 * ARouter, and an "app" banner fires an ACTION_VIEW intent from the binder's context.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.LinkObjectBean;
import com.cydezo.module.homepage.util.LinkUtils;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class HomeHorBannerClickListener implements OnBannerListener {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Gives access to the binder's context for starting activities.
     */
    final HomeHorBannerBinder binder;
    /**
     * The filtered banner list from the binder; click positions index into it.
     */
    final List items;
    HomeHorBannerClickListener(HomeHorBannerBinder binder, List items) {
        this.binder = binder;
        this.items = items;
    }

    @Override
    public void OnBannerClick(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, quickRedirect, false, 8384, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            BannerData bannerData = (BannerData) this.items.get(position);
            // A null entry is ignored entirely, with no logging and no navigation.
            if (bannerData != null) {
                if (!TextUtils.isEmpty(bannerData.title)) {
                    // Logging happens before the type switch, so a titled banner is tracked even
                    // if the navigation below later fails.
                    AnalyticsClient.getInstance().trackEvent(2528, new BannerLogProcessor(bannerData));
                }
                // "img" banners and unknown types do nothing on click
                switch (bannerData.type) {
                    case "play":
                        // A play banner needs a link object with a non-empty uid; otherwise the
                        // click does nothing.
                        if (bannerData.link_object == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(bannerData.link_object.uid)) {
                            return;
                        }
                        // Player type 2 opens the recreation room with portrait and from-home
                        // flags; any other player type falls through to the game live room below.
                        if (bannerData.link_object.playerType == 2) {
                            try {
                                LinkObjectBean linkObject = bannerData.link_object;
                                int anchorUid = Integer.parseInt(linkObject.uid);
                                // A missing category_id becomes -1; for example uid "123" with
                                // category_id null launches anchor 123 with category -1.
                                int categoryId = linkObject.category_id != null ? Integer.valueOf(linkObject.category_id).intValue() : -1;
                                new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(anchorUid).setLiveNo(linkObject.no).setCategoryId(categoryId).setPortraitUrl(linkObject.thumb).setFromHome(true).openRecreation();
                                break;
                            } catch (NumberFormatException e) {
                                // A non-numeric uid or category_id throws before anything is
                                // opened, so the user sees only a toast.
                                ToastUtils.show("房间信息有误");
                                break;
                            }
                        }
                        try {
                            LinkObjectBean linkObject2 = bannerData.link_object;
                            int anchorUid2 = Integer.parseInt(linkObject2.uid);
                            int categoryId2 = linkObject2.category_id != null ? Integer.valueOf(linkObject2.category_id).intValue() : -1;
                            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(anchorUid2).setLiveNo(linkObject2.no).setCategoryId(categoryId2).openGameLive();
                            break;
                        } catch (NumberFormatException e2) {
                            ToastUtils.show("房间信息有误");
                            break;
                        }
                    case "ad":
                        if (!TextUtils.isEmpty(bannerData.link)) {
                            // The link is passed through LinkUtils.appendUserParams before
                            // loading, and the page is opened with the banner title and marked
                            // shareable.
                            ARouter.getInstance().build("/h5/common/webview").withString("title", bannerData.title).withString("web", LinkUtils.appendUserParams(bannerData.link, null)).withBoolean("shareable", true).navigation();
                            break;
                        }
                        break;
                    case "app":
                        try {
                            // A null or unhandled link makes parsing or startActivity throw; any
                            // such exception is swallowed and the tap does nothing.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(bannerData.link));
                            this.binder.context.startActivity(intent);
                            break;
                        } catch (Exception e3) {
                            break;
                        }
                }
            }
        }
    }

    // Fills the banner click event with the banner's title and id.
    static final LogEventModel fillBannerEvent(BannerData bannerData, LogEventModel logEventModel) {
        // Writes into the given model and returns that same instance.
        logEventModel.evtname = bannerData.title;
        logEventModel.imgid = bannerData.unique_id;
        return logEventModel;
    }
}
