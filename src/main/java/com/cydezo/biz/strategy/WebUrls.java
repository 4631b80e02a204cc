/*
 * Collects the web addresses the app opens or loads: fixed constants, addresses built from
 * EnvConfig base urls when a class is first loaded, and some that switch between feature and
 * production hosts on EnvConfig.isDebug(). Nested BootUrls holds page addresses, mostly paths
 * under EnvConfig.mobileUrl, plus a query key and its value strings. getBaseUrl and getCertUrl
 * compute their results on each call instead.
 */
package com.cydezo.biz.strategy;

import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.lib.util.AppUtils;

import tv.fennevel.api.impl.endpoint.EnvConfig;

public class WebUrls {
    public static final String HOME_URL = "https://m.site.example/";

    /**
     * Starts with '?', so it fits only a url that has no query yet.
     */
    public static final String FROM_ANDROID_SUFFIX = "?from=android";

    public static final String IMG_CDN_URL = "http://standard.img.cdn.example/";

    public static final String WEWM_URL = "http://attchment.files.example/appewm.jpg";

    /**
     * The host is chosen once at class initialization; a later change to the debug setting does
     * not affect it.
     */
    public static final String GOOGLE_AD_URL = (EnvConfig.isDebug()? "http://feature-googlead.www.site.example": "http://www.site.example")
            + "/act/m/googlead";


    public static final String GEETEST_URL = "https://static.geetest.com/static/appweb/app-index.html";


    /**
     * 获取根域名
     */
    public static String getBaseUrl() {
        // Returns EnvConfig.wwwUrl without a trailing slash, so callers append paths starting with
        // '/'.
        if (AppEnv.isDebuggable()) {
            return trimTrailingSlash(EnvConfig.wwwUrl);
        } else {
            return trimTrailingSlash(EnvConfig.wwwUrl);
        }
    }

    /**
     * 去除url尾部的/
     */
    private static String trimTrailingSlash(String s) {
        // A null url gives an empty string instead of throwing.
        if(s == null){
            return "";
        }
        // Only one trailing slash is removed; e.g. "a//" becomes "a/".
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }


    /**
     * Constants are concatenated from EnvConfig values when BootUrls is first used, so those base
     * urls must be set by then and end with a slash, since the paths have none.
     */
    final public static class BootUrls {

        public static final String TYPE_KEY = "type";

        /** 充值 */
        public static final String RECHARGE_TYPE = "recharge";

        /** 兑换 */
        public static final String EXCHANGE_TYPE = "exchange";


        public static final String LEVEL_URL = EnvConfig.mobileUrl + "static/v2/m/boot/level/index.html";

        public static final String CAPITAL_URL = EnvConfig.mobileUrl + "static/v2/m/boot/capital/index.html";

        public static final String TASK_URL = EnvConfig.mobileUrl + "static/v2/m/boot/task/index.html";

        public static final String GUIDE_URL = EnvConfig.mobileUrl + "static/v2/m/boot/guide/index.html";

        /**
         * Ends with an open parameter that getCertUrl completes with 1 or 0.
         */
        public static final String CERT_URL = EnvConfig.mobileUrl + "static/v2/m/boot/cert-new/index.html?step=zhima_step1&alipay=";

        public static final String HONGBAO_LAND_URL = EnvConfig.mobileUrl + "static/v2/m/boot/hongbao-land/index.html";

        public static final String HONGBAO_RANK_URL = EnvConfig.mobileUrl + "static/v2/m/boot/hongbao-rank/index.html";

        public static final String MONEY_TX_GUIDE_URL = EnvConfig.mobileUrl + "static/v2/m/boot/money-tx-guide/index.html";

        public static final String MONEY_RECORD_URL = EnvConfig.mobileUrl + "static/v2/m/boot/money-record/index.html";

        public static final String TX_TIP_URL = EnvConfig.mobileUrl + "static/v2/m/boot/tx-tip/index.html";

        public static final String GAME_URL = EnvConfig.mobileUrl + "static/v2/m/boot/game/index.html";

        public static final String TIP_URL = EnvConfig.mobileUrl + "static/v2/m/boot/tip/index.html";

        public static final String QMMG_LIVE_URL = EnvConfig.mobileUrl + "static/v2/m/boot/qmmglive/index.html";

        public static final String FANS_URL = EnvConfig.mobileUrl + "static/v2/m/boot/special/fans/fans.html";

        /**
         * Built on EnvConfig.h5Url rather than mobileUrl, like GUSSING_URL.
         */
        public static final String LIANG_MALL_URL = EnvConfig.h5Url + "html/app/liangMall/selectLiang.html";

        public static final String GUSSING_URL = EnvConfig.h5Url + "html/app/gussing/gussing.html";

        public static final String VERI_PROMPT_URL = EnvConfig.mobileUrl + "static/v2/m/boot/veriPrompt/index.html";

        /**
         * Built on EnvConfig.apiUrl, so it names an API path rather than a static page.
         */
        public static final String DUIBA_URL = EnvConfig.apiUrl + "public/duiba/url";

        public static final String NOBLE_DESC_URL = EnvConfig.mobileUrl + "static/v2/m/boot/nobleDesc/index.html";

        /**
         * Already carries a query string, so further parameters must be joined with '&'.
         */
        public static final String PRIVS_URL = EnvConfig.mobileUrl + "static/v2/m/boot/privs/index.html?type=introduce";

        public static final String WEEKSTAR_GAME_URL = EnvConfig.mobileUrl + "static/v2/m/boot/special/weekstar2/game_room/game_room.html";

        public static final String WEEKSTAR_SHOWING_URL = EnvConfig.mobileUrl + "static/v2/m/boot/special/weekstar2/showing_room/showing_room.html";

        /**
         * Ends with "url=", so the caller appends the address of the page to frame.
         */
        public static final String GAME_FRAME_URL = EnvConfig.mobileUrl + "static/v2/m/boot/game/frame.html?url=";

        public static final String GAME_DETAIL_URL = EnvConfig.mobileUrl + "static/v2/m/boot/game/detail.html";

        //中奖信息
        public static final String DRAW_INFO_URL = EnvConfig.mobileUrl + "static/v2/m/boot/drawinfo/index.html?pageType=index&direction=in";
        /**
         * Same page as DRAW_INFO_URL with pageType fillinfo instead of index.
         */
        public static final String DRAW_FILL_INFO_URL = EnvConfig.mobileUrl + "static/v2/m/boot/drawinfo/index.html?pageType=fillinfo&direction=in";

        public static final String PET_CENTER_URL = EnvConfig.mobileUrl + "static/v2/m/boot/pet/petcenter/index.html";

        /**
         * Same address as FANS_URL.
         */
        public static final String FANS_ALT_URL = EnvConfig.mobileUrl + "static/v2/m/boot/special/fans/fans.html";

        /**
         * Debug selects a feature host over http, otherwise the main host over https; the same
         * pattern holds through DAILY_PAY_URL, fixed at class load.
         */
        public static final String KING_CARD_URL = (EnvConfig.isDebug()? "http://feature-kingcard.www.site.example": "https://www.site.example")
                + "/act/kingcard/privilege";

        public static final String NOBLE_URL = (EnvConfig.isDebug()? "http://feature-mlist.www.site.example": "https://www.site.example")
                + "/act/living/noble";

        public static final String STARSHINE_URL = (EnvConfig.isDebug()? "http://feature-mlist.www.site.example": "https://www.site.example")
                + "/act/living/starshine";

        public static final String GUARD_URL = (EnvConfig.isDebug()? "http://feature-mlist.www.site.example": "https://www.site.example")
                + "/act/living/guard";

        public static final String DAILY_PAY_URL = (EnvConfig.isDebug()? "http://feature-firstpay.www.site.example": "https://www.site.example")
                + "/act/m/dailypay";

        /**
         * Debug selects a test host; GAME_TOOLBAR_URL is derived from this value.
         */
        public static final String GAME_INDEX_URL = (EnvConfig.isDebug()? "http://test-m.site.example":"https://m.site.example")
                + "/static/v2/m/boot/game/index.html";

        /**
         * Relies on GAME_INDEX_URL being initialized first, which its earlier position among the
         * static fields ensures.
         */
        public static final String GAME_TOOLBAR_URL = BootUrls.GAME_INDEX_URL + "?toolbar=true";

        public static String getCertUrl() {
            // Computed on each call, so the 1 or 0 follows the current
            // AppUtils.isAlipayInstalled() result.
            return CERT_URL + (AppUtils.isAlipayInstalled() ? "1" : "0");
        }

        /**
         * Fixed address, not affected by EnvConfig.
         */
        public static final String POLICY_URL = "http://www.site.example/act/m/policy";


        //实名认证
        public static final String VERIFY_URL = "http://www.portal.example/app/verify";
    }
}
