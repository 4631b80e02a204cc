/*
 * Shows the low-coin-balance dialog and holds LiveRoomLauncher, a chained builder for opening
 * rooms and videos through ARouter. The dialog's recharge button uses the shared
 * MoneyClickListener instance, which calls goToMoneyPage to log two analytics events and open the
 * money page. LiveRoomLauncher collects room fields through setters that return this, so calls can
 * be chained. Nothing is navigated until an open method runs; each one copies its own subset of
 * the fields into Postcard extras for one route. Unset categoryId and playType stay at -1.
 */
package com.cydezo.biz.strategy.navigation;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.service.FloatWindowService;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;

import la.ixlevel.live.models.GiftConfig;

/**
 * CoinDialogHelper
 * <p>
 *     用于显示牛币余额不足提示的对话框
 * </p>
 */
public class CoinDialogHelper {

    /**
     * Builds a confirm dialog with one positive button whose listener is the single static
     * instance in MoneyClickListener, so repeated calls do not create new listeners.
     */
    public static void showCoinShortageDialog(Context context, GiftConfig giftConfig, int animCover) {
        AwesomeDialog.newConfirmBuilder(context)
                .setMessage("牛币余额不足")
                .setPositiveButton("立即充值", MoneyClickListener.listener)
                .build()
                .show();
    }

    /**
     * Package-private so that MoneyClickListener, in the same package, can reach it. Both
     * analytics events are logged before the money page route is started.
     */
    static final void goToMoneyPage(DialogInterface dialog, int which) {
        UmengEventTracker.logPayButtonClick();
        ShareEventTracker.logGainDiamondClick();
        ARouter.getInstance().build("/money/my/money").navigation();
    }

    /**
     * Every field keeps its Java default until its setter runs, except categoryId and playType,
     * which start at -1 and landscape and jumpTypeAnchor, which start at false.
     */
    public static class LiveRoomLauncher {

        private int anchorUid;
        private String liveNo;
        private String nickname;
        /**
         * Passed through unchanged, so a launcher that never calls setCategoryId sends -1 as the
         * category extra.
         */
        private int categoryId = -1;
        private String categoryName;
        private String playUrl;
        private String encryptUrl;
        private String liveSwitch;
        private String portraitUrl;
        private boolean fromHome;
        private boolean isVod;
        /**
         * -1 marks "not set". openRecreation replaces it with 2 and openGameLive with 1, while
         * openVoice and the vod methods never send it.
         */
        private int playType = -1;
        private boolean landscape = false;
        private boolean jumpTypeAnchor = false;
        private String videoId;

        public LiveRoomLauncher setJumpTypeAnchor(boolean jumpTypeAnchor) {
            this.jumpTypeAnchor = jumpTypeAnchor;
            return this;
        }

        public LiveRoomLauncher setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public LiveRoomLauncher() {
        }

        public LiveRoomLauncher setAnchorUid(int anchorUid) {
            this.anchorUid = anchorUid;
            return this;
        }

        public LiveRoomLauncher setLiveNo(String liveNo) {
            this.liveNo = liveNo;
            return this;
        }

        public LiveRoomLauncher setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public LiveRoomLauncher setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public LiveRoomLauncher setCategoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public LiveRoomLauncher setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
            return this;
        }

        public LiveRoomLauncher setEncryptUrl(String encryptUrl) {
            this.encryptUrl = encryptUrl;
            return this;
        }

        public LiveRoomLauncher setLiveSwitch(String liveSwitch) {
            this.liveSwitch = liveSwitch;
            return this;
        }

        public LiveRoomLauncher setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
            return this;
        }

        public LiveRoomLauncher setFromHome(boolean fromHome) {
            this.fromHome = fromHome;
            return this;
        }

        public LiveRoomLauncher setVod(boolean vod) {
            isVod = vod;
            return this;
        }

        public LiveRoomLauncher setPlayType(int playType) {
            this.playType = playType;
            return this;
        }

        public LiveRoomLauncher setLandscape(boolean landscape) {
            this.landscape = landscape;
            return this;
        }

        public void openRecreation() {
            // The float window provider is looked up and told the anchor uid before the room route
            // starts. The null check means a missing provider only skips that notice and does not
            // stop navigation.
            final FloatWindowService service = (FloatWindowService) ARouter.getInstance().build("/floatwindow/service").navigation();
            if (service != null) {
                service.onOpenRoom(anchorUid);
            }
            Postcard postcard = ARouter.getInstance().build("/liveroom/recreation");
            postcard.withInt("anchorUid", anchorUid);
            // The concatenation turns liveNo into a String extra, and a null liveNo becomes the
            // text "null".
            postcard.withString("no", liveNo + "");
            postcard.withString("live_room_nickname", nickname);
            postcard.withInt("live_room_category_id", categoryId);
            postcard.withString("play_url", playUrl);
            postcard.withString("encrypt_url", encryptUrl);
            postcard.withString("liveroom_live_switch", liveSwitch);
            postcard.withBoolean("liveroom_from_home", fromHome);
            postcard.withString("LIVEROOM_PORTRAIT", portraitUrl);
            // For example, playType -1 sends 2, and setPlayType(3) sends 3.
            if(-1 == playType) {
                postcard.withInt("liveroom_play_type", 2);
            } else {
                postcard.withInt("liveroom_play_type", playType);
            }
            postcard.withBoolean("liveroom_screen_orientation", landscape);
            postcard.navigation();
        }

        public void openGameLive() {
            final FloatWindowService service = (FloatWindowService) ARouter.getInstance().build("/floatwindow/service").navigation();
            if (service != null) {
                service.onOpenRoom(anchorUid);
            }
            // This route uses game_-prefixed keys, and LiveRoomInterceptor reads game_anchorUid
            // from them to find the room id.
            Postcard postcard = ARouter.getInstance().build("/liveroom/gamelive");
            postcard.withInt("game_anchorUid", anchorUid);
            postcard.withString("game_no", liveNo + "");
            postcard.withInt("game_live_room_category_id", categoryId);
            postcard.withString("game_play_url", playUrl);
            postcard.withString("game_encrypt_url", encryptUrl);
            postcard.withString("game_live_room_category_name", categoryName);
            postcard.withBoolean("game_live_room_is_vod", isVod);
            // Same rule as openRecreation but with default 1: -1 sends 1, and any other value is
            // sent as set.
            if(-1 == playType) {
                postcard.withInt("liveroom_play_type", 1);
            } else {
                postcard.withInt("liveroom_play_type", playType);
            }
            postcard.withBoolean("liveroom_screen_orientation", landscape);
            postcard.navigation();
        }

        /**
         * Unlike the other room routes, this one skips the float window notice and sends no play
         * type or orientation.
         */
        public void openVoice() {
            Postcard postcard = ARouter.getInstance().build("/liveroom/voice");
            postcard.withInt("anchorUid", anchorUid);
            postcard.withString("no", liveNo + "");
            postcard.withString("live_room_nickname", nickname);
            postcard.withInt("live_room_category_id", categoryId);
            postcard.withString("play_url", playUrl);
            postcard.withString("LIVEROOM_PORTRAIT", portraitUrl);
            postcard.navigation();
        }

        public void openVodHorizontal(){
            Postcard postcard = ARouter.getInstance().build("/vod/hor");
            // The anchor uid is sent as text, so 1024 becomes "1024".
            postcard.withString("room_id",anchorUid+"");
            postcard.withString("vidoe_id", videoId);
            postcard.withBoolean("jump_type_anchor", jumpTypeAnchor);
            postcard.navigation();
        }

        /**
         * Sends the same three extras as openVodHorizontal; only the route path differs.
         */
        public void openVodVertical(){
            Postcard postcard = ARouter.getInstance().build("/vod/ver");
            postcard.withString("room_id",anchorUid+"");
            postcard.withString("vidoe_id", videoId);
            postcard.withBoolean("jump_type_anchor", jumpTypeAnchor);
            postcard.navigation();
        }
    }
}
