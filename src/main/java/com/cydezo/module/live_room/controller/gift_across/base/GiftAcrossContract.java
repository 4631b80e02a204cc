/*
 * Declares the contract between a gift-across presenter and its view. Presenter2 receives
 * lifecycle callbacks and answers whether the feature is enabled and whether its panel is shown.
 * View2 is a ControllerHost typed on that presenter and exposes page opening and closing, loading
 * and empty states, and a family of show methods. Every show…Message method ends with a boolean
 * followed by an int. Each Simple method is its full form without the int that follows the
 * SpannableStringBuilder.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;

import java.util.List;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.ControllerHost;

/**
 * <p>描述：礼物贯屏展示</p>
 */

public interface GiftAcrossContract {

    /**
     * Lifecycle hooks come as start/stop and resume/pause pairs. The interface itself fixes no
     * order between them.
     */
    interface Presenter2 {
        void onStart();

        void onStop();

        void onResume();

        void onPause();

        boolean isEnabled();

        void setPanelVisible(boolean show);

        boolean isPanelVisible();
    }

    /**
     * P is bounded by Presenter2, so any presenter supplied to ControllerHost has the lifecycle
     * and panel methods declared above.
     */
    interface View2<P extends Presenter2> extends ControllerHost<P> {
        ControllerActivity getActivity();

        void dismissAll();

        void refreshView();

        void showLoading();

        void hideLoading();

        void showEmpty();

        void hideGiftPanel();

        /**
         * The only method here that takes a Drawable object rather than an int for its image. It
         * has no Simple form.
         */
        void showIconMessage(int keyMessage,
                             Drawable icon,
                             SpannableStringBuilder detailMessage,
                             boolean bigIcon,
                             int durationSeconds);

        void showBannerMessage(@DrawableRes int keyMessageRes,
                               String keyMessage,
                               String keyMessage2,
                               SpannableStringBuilder detailMessage,
                               boolean bigIcon,
                               int durationSeconds);

        /**
         * Matches showNamedMessageSimple below, except that this form also takes the int that
         * comes after the message.
         */
        void showNamedMessage(String title,
                              int iconLeftKey,
                              SpannableStringBuilder message,
                              int iconRightKey,
                              boolean bigIcon,
                              int durationSeconds);

        void showNamedMessageSimple(String keyMessage1,
                                    int keyMessageRes1,
                                    SpannableStringBuilder iconRightKey,
                                    boolean bigIcon,
                                    int durationSeconds);

        /**
         * Unlike the other show methods, this one takes the whole NewDanmuSocketModel and has no
         * trailing boolean or int.
         */
        void showDanmu(String key, NewDanmuSocketModel detailMessage);

        /**
         * The first two arguments are both Strings. The Simple form below keeps them and drops the
         * int after the message.
         */
        void showStringMessage(String iconLeftKey,
                               String title,
                               SpannableStringBuilder message,
                               int iconRightKey,
                               boolean bigIcon,
                               int durationSeconds);

        void showStringMessageSimple(String keyMessage,
                                     String keyMessageRes,
                                     SpannableStringBuilder detailMessage,
                                     boolean bigIcon,
                                     int durationSeconds);

        /**
         * Takes a String, then a List<String>. Callers of the Simple form omit the int that
         * follows the message.
         */
        void showListMessage(String iconLeftKey,
                             List<String> iconLeftValue,
                             SpannableStringBuilder message,
                             int iconRightKey,
                             boolean bigIcon,
                             int durationSeconds);

        void showListMessageSimple(String keyMessage,
                                   List<String> detailMessages,
                                   SpannableStringBuilder detailMessage,
                                   boolean bigIcon,
                                   int durationSeconds);


        /**
         * The first argument is a List<String> and the second an int, whatever the parameter names
         * suggest.
         */
        void showIntListMessage(List<String> int1,
                                int strKey,
                                SpannableStringBuilder arrayStr,
                                int id,
                                boolean isPlayBigIcon,
                                int type);

        void showIntListMessageSimple(List<String> array,
                                      int key,
                                      SpannableStringBuilder string,
                                      boolean isPlayBigIcon,
                                      int type);

        /**
         * Same shape as the int-list pair above, but the second argument is a String instead of an
         * int.
         */
        void showStringListMessage(List<String> arrayKey,
                                   String array2str,
                                   SpannableStringBuilder string1,
                                   int id,
                                   boolean isPlayBigIcon,
                                   int type);

        void showStringListMessageSimple(List<String> arrayKey,
                                         String str,
                                         SpannableStringBuilder array2,
                                         boolean isPlayBigIcon,
                                         int type);


        /**
         * Takes two separate List<String> arguments, not a list of lists. The Simple form drops
         * only the int after the message.
         */
        void showNestedListMessage(List<String> siteIds,
                                   List<String> stageIds,
                                   SpannableStringBuilder message,
                                   int id,
                                   boolean isPlayBigIcon,
                                   int type);

        void showNestedListMessageSimple(List<String> siteIds,
                                         List<String> stageIds,
                                         SpannableStringBuilder message,
                                         boolean isPlayBigIcon,
                                         int type);

        /**
         * The three flag methods all start with a boolean and an int. They differ only in the
         * third argument: int here, String in showFlagTextMessage, List<String> in
         * showFlagListMessage. None of them has a Simple form.
         */
        void showFlagMessage(boolean bool,
                             int drawableId,
                             int iconLeftKey,
                             SpannableStringBuilder message,
                             boolean isPlayBigIcon,
                             int type);

        void showFlagTextMessage(boolean bool,
                                 int drawbaleId,
                                 String string,
                                 SpannableStringBuilder message,
                                 boolean isPlayBigIcon,
                                 int durationSeconds);


        void showFlagListMessage(boolean bool,
                                 int key,
                                 List<String> array,
                                 SpannableStringBuilder str,
                                 boolean isPlayBigIcon,
                                 int durationSeconds);

        /**
         * The three id methods all take a List<Integer> first. The second argument is an int here,
         * a String in showIdTextMessage and a List<String> in showIdListMessage. None of them has
         * a Simple form.
         */
        void showIdMessage(List<Integer> idsKey,
                           int idsValue,
                           SpannableStringBuilder message,
                           boolean isPlayBigIcon,
                           int durationSeconds);


        void showIdTextMessage(List<Integer> ids,
                               String tip,
                               SpannableStringBuilder message,
                               boolean isPlayBigIcon,
                               int durationSeconds);

        void showIdListMessage(List<Integer> ids,
                               List<String> moves,
                               SpannableStringBuilder message,
                               boolean isPlayBigIcon,
                               int durationSeconds);

        <V extends BaseActivityContract.BaseActivityView> void openPage(Class<V> pageClz);

        /**
         * Accepts any Class, whereas openPage above is bounded to BaseActivityView subtypes, so
         * the compiler checks the type only on the opening side.
         */
        void closePage(Class<?> pageClz);

    }
}
