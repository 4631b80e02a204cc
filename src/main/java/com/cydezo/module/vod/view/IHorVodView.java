/*
 * Contract for the horizontal playback screen. A presenter pushes details, the anchor's video
 * list, the line to play, network prompts, danmu lists, live danmu and the next-video prompt
 * through it. Unlike the vertical contract it offers changeQuality and has no hideFollowButton.
 */
package com.cydezo.module.vod.view;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.dalnolia.live.tv.model.VodDetailsModel;
import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.vod.model.BetterLineModel;
import com.cydezo.module.vod.model.VodAutoPlayModel;
import com.cydezo.module.vod.model.VodDanmuFlutterModel;
import com.cydezo.module.vod.model.VodDanmuListModel;

public interface IHorVodView extends BaseView {

    void setRoomId(String id, String vId);

    boolean isVisible();

    //获取视频详情成功！
    void showVodDetails(VodDetailsModel vodDetailsModel);

    //获取主播点播列表！
    void showAnchorVodList(AnchorVodList anchorVodList);

    //加载流视频！
    void playVideo(BetterLineModel betterLineModel);

    //显示非WIFI观看弹窗
    void showNotWifiPop(boolean isReplay);

    //显示WIFI到4G观看弹窗！
    void showWifiToFourGPop();

    /**
     * Receives an int position selecting a quality entry; what the index refers to is up to the
     * implementer.
     */
    void changeQuality(int pos);

    //刷新线路！
    void showReloadLine();

    /**
     * 设置弹幕列表
     */
    void showDanmuList(VodDanmuListModel danmuFlutterModel);

    /**
     * 点赞或取消点赞成功后，更新text
     */
    void zanOrZanSuc(String content);

    //显示即时弹幕
    void showFlutterDanmu(VodDanmuFlutterModel.DataBean dataBean);

    //显示下期点播
    void showAutoPlayView(VodAutoPlayModel vodAutoPlayModel);

}
