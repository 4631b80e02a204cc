/*
 * Carries a list of permission entries, each holding eleven string flags that all start as "1".
 * The class also defines NO_AUTH as "0" for comparison against these flags.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class NoBindPhoneAuthModel {

    /**
     * data : [{"control_focus":1,"control_history":1,"control_push":1,"control_recharge":1,"control_barrage":1,"control_sendgift":1,"control_roommanager":1,"control_task":1,"control_gamesenter":1,"control_acitivty":1,"control_getseed":1}]
     */

    public static final String NO_AUTH = "0";

    /**
     * Has no default, so it stays null unless a parser fills it.
     */
    public List<ContorlBean> data;

    /**
     * Static nested, so a parser can create entries without an outer instance. Each flag starts at
     * "1", so a key missing from the response reads as "1" rather than null.
     */
    public static class ContorlBean {
        /**
         * control_focus : 1
         * control_history : 1
         * control_push : 1
         * control_recharge : 1
         * control_barrage : 1
         * control_sendgift : 1
         * control_roommanager : 1
         * control_task : 1
         * control_gamesenter : 1
         * control_acitivty : 1
         * control_getseed : 1
         */

        public String control_focus = "1";          //我的关注权限
        public String control_history = "1";        //历史观看权限
        public String control_push = "1";           //直播权限
        public String control_recharge = "1";       //充值权限
        public String control_barrage = "1";        //发送弹幕权限
        public String control_sendgift = "1";       //赠送礼物权限
        public String control_roommanager = "1";    //房管功能权限
        public String control_task = "1";           //任务中心权限
        public String control_gamesenter = "1";     //游戏中心权限
        public String control_acitivty = "1";       //活动中心权限
        public String control_getseed = "1";        //秘密瞭望权限

    }
}
