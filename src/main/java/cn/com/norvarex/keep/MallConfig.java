/*
 * Builds the web addresses for the mall, order and shelf pages. Mall and order addresses join a
 * host prefix, an optional platform folder, an environment folder and an index-page suffix. The
 * environment folder is read from NorvarexDebug on every call, so the result follows the current
 * environment status.
 */
package cn.com.norvarex.keep;

import android.support.annotation.NonNull;

import cn.com.norvarex.common.utils.NorvarexDebug;

import tv.fennevel.api.impl.endpoint.EnvConfig;

public class MallConfig {

    public static final String MALL_URL = "http://platform.example/shelf/";

    private static final String MALL_PREFIX_HOST = "http://cdn.mall.example/pages/";

    private static final String MALL_PREFIX = "http://cdn.mall.example/pages/platformOneMall/";

    private static final String MALL_SUFFIX = "/index.html";

    private static final String MALL_ORDER_SUFFIX = "/index.html?lite=2/#orders";

    /**
     * The shelf (goods rack) data of a third-party platform id. It sits on the app's mobile web
     * host from EnvConfig, like the app's other web URLs, so the test and online environments (and
     * a backend set with EnvConfig.setBackend) each get their own.
     */
    public static String getShelfUrl(String thirdPlatformId) {
        return EnvConfig.mobileUrl + "shelf/" + thirdPlatformId;
    }

    /**
     * MALL_PREFIX is MALL_PREFIX_HOST plus the first platform folder, so this returns the same
     * string as getMallUrl with the first enum constant.
     */
    public static String getMallUrl() {
        return MALL_PREFIX + getMallEnvironmentStatus() + MALL_SUFFIX;
    }

    /**
     * Same as getMallUrl() except that the suffix adds a query and an orders fragment after
     * index.html.
     */
    public static String getOrderUrl() {
        return MALL_PREFIX + getMallEnvironmentStatus() + MALL_ORDER_SUFFIX;
    }

    public static String getMallUrl(@NonNull MallPlatformType mallPlatformType) {
        return MALL_PREFIX_HOST + getMallPlatform(mallPlatformType) + getMallEnvironmentStatus() + MALL_SUFFIX;
    }

    public static String getOrderUrl(@NonNull MallPlatformType mallPlatformType) {
        return MALL_PREFIX_HOST + getMallPlatform(mallPlatformType) + getMallEnvironmentStatus() + MALL_ORDER_SUFFIX;
    }


    /**
     * Maps each of the two constants to its folder with a trailing slash, so the empty default is
     * never returned for a non-null type; a null argument makes the switch throw
     * NullPointerException.
     */
    private static String getMallPlatform(@NonNull MallPlatformType mallPlatformType) {
        String text = "";
        switch (mallPlatformType) {
            case FenneVel:
                text = "platformOneMall/";
                break;
            case ZhanQi:
                text = "platformTwoMall/";
                break;
        }
        return text;
    }

    /**
     * Example: in PREVIEW, getMallUrl() gives MALL_PREFIX + "pre" + "/index.html". Any status
     * other than the three cases keeps the "latest" default.
     */
    private static String getMallEnvironmentStatus() {
        String text = "latest";
        switch (NorvarexDebug.getCurrentEnvironmentStatus()) {
            case DEBUG:
                text = "test";
                break;
            case PREVIEW:
                text = "pre";
                break;
            case RELEASE:
                text = "latest";
                break;
        }
        return text;
    }


    public enum MallPlatformType {
        FenneVel,
        ZhanQi
    }
}
