package com.cydezo.module.live_room.controller.gift_anim;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.controller.PresenterHost;

/**
 * 礼物动画
 */
public interface GiftAnimContract {

    /**
     * Empty: the controller calls nothing on its presenter.
     */
    interface GiftAnimPresenterContract {

    }

    /**
     * In the controller, hideAnimations inflates the animation views only on its first call; later
     * calls return at once. Gift queueing and playback stay inactive until then.
     */
    interface GiftAnimView extends PresenterHost<GiftAnimPresenterContract> {
        /**
         * 绑定底部礼物入口
         *
         * @param cls
         */
        void bindBottomMenu(Class<?> cls);

        /**
         * 进队
         */
        void enqueueGift(GiftNotify giftNof);

        /**
         * 播放场景动画
         *
         * @param location
         */
        void playSceneAnimation(String location);

        /**
         * 花式动画
         *
         * @param config
         * @param userId
         */
        void playGiftAnimation(GiftConfig config, String userId);

        /**
         * 开通贵族
         *
         * @param id    用户ID
         * @param name  用户名
         * @param level
         */
        void showNobleOpen(int id, String name, int level);

        /**
         * 礼物动画是否能显示
         *
         * @param enable
         */
        void setGiftEnabled(boolean enable);

        /**
         * 首次使用时加载礼物动画视图
         */
        void hideAnimations();
    }
}
