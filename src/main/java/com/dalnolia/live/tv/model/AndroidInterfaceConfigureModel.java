/*
 * Keeps the app's interface configuration (a version, a host section and a route section of string
 * entries) parsed from JSON into one cached instance. getInstance reads the JSON from shared
 * preferences. It first overwrites that JSON with the bundled asset text from getFromAssets,
 * through saveToSp, when nothing is stored or the stored app version name differs from the current
 * one. saveToSp stores the JSON together with the current version name, so the asset copy is
 * reloaded only after a version change. getJsonUrl and getStatisticUrl read the host section and
 * fall back to built-in addresses.
 */
package com.dalnolia.live.tv.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.QMSharedPreferences;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/*
 * 本地保存上次接口设置
 */
public class AndroidInterfaceConfigureModel {

    public int version;

    public HostBean host;

    public String getJsonUrl() {
        // Only a missing host triggers the fallback; a host whose prod entry is null makes this
        // return null.
        return host != null ? host.prod : "http://www.live-site.example";
    }


    public static class HostBean {

        private String test;

        private String prod;

        private String statistic;

        public String getTest() {
            return test;
        }

        public void setTest(String test) {
            this.test = test;
        }

        public String getProd() {
            return prod;
        }

        public void setProd(String prod) {
            this.prod = prod;
        }

        public String getStatistic() {
            return statistic;
        }

        public void setStatistic(String statistic) {
            this.statistic = statistic;
        }
    }

    /**
     * Cached result of getInstance, built on the first call; later saveToSp calls do not refresh
     * it.
     */
    static AndroidInterfaceConfigureModel interfaceConfigureModel;

    /**
     * Preference keys; the version key lets getInstance tell that the stored JSON was saved under
     * a different app version name.
     */
    private static final String INTERFACE_JSON = "interface_json";
    private static final String INTERFACE_VERSION = "interface_app_version";

    public static AndroidInterfaceConfigureModel getInstance() {

        if (interfaceConfigureModel == null) {
            QMSharedPreferences sp = new QMSharedPreferences(AndroidInterfaceConfigureModel.class.getSimpleName());
            String assetJson = getFromAssets();
            String appversion = AndroidUtils.getVersionName();

            // Reseeds from assets when nothing is stored or, for example, the stored name "1.2"
            // differs from the running "1.3"; an equal name keeps whatever JSON was saved before.
            if (TextUtils.isEmpty(sp.getString(INTERFACE_JSON, "")) || !sp.getString(INTERFACE_VERSION, "").equals(appversion)) {
                saveToSp(assetJson);
            }
            // The asset text is only a default here, since the reseed above normally leaves a
            // stored value.
            String strReuslt = sp.getString(INTERFACE_JSON, assetJson);

            QMJSONHelper qmjsonHelper = new QMJSONHelper(JSON.parseObject(strReuslt));
            // Once set, the cached model makes later calls skip the preference and asset reads
            // entirely.
            interfaceConfigureModel = qmjsonHelper.parse2Model(AndroidInterfaceConfigureModel.class);
        }
        return interfaceConfigureModel;
    }

    /**
     * Writes both keys before a single commit, so a JSON and its version stamp are stored
     * together; JSON saved here is read by a later first call to getInstance while the version
     * name stays the same.
     */
    public static void saveToSp(String js) {
        QMSharedPreferences sp = new QMSharedPreferences(AndroidInterfaceConfigureModel.class.getSimpleName());
        String appversion = AndroidUtils.getVersionName();
        sp.putString(INTERFACE_JSON, js);
        sp.putString(INTERFACE_VERSION, appversion);
        sp.commit();
    }


    public RouteBean route;

    public RouteBean getRoute() {
        return route;
    }

    public String getStatisticUrl(){
        // Unlike getJsonUrl, this also falls back when host exists but has no statistic entry.
        return host != null && host.statistic != null ? host.statistic : "http://log.live-site.example/q.gif";
    }

    /**
     * Reads the asset into a buffer sized by available() and decodes it as UTF-8; any exception is
     * printed and the result stays an empty string.
     */
    public static String getFromAssets() {
        String fileName = "interfacejson.txt";
        String result = "";
        InputStream in = null;
        try {
            in = FrameApplication.getApp().getResources().getAssets().open(fileName);
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not reading failed; an error from close is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Holds the route section entries named as in the JSON; every field is a public string that
     * starts as null.
     */
    public static class RouteBean {

        public String adslot;

        /**
         * 首页功能按钮的tips地址
         */
        public String m_home_getcategory;

        public String m_home_recommend;

        public String m_add_admin;
        public String m_remove_admin;
        public String m_is_admin;
        public String m_new_barrage_send;


        /**
         * 首页推荐直播位currentItem 的广告
         */
        public String m_home_recommend_ads;

        public String  m_first_recharge;
        /**
         * 言情，战争类的类似接口
         */
        public String m_cate_list;
        public String m_cate_list_json;

        public String m_site_search;

        public String m_user_remind;

        public String geet_est_captcha;

        public String m_anchor_verify;

        public String m_red_spot;
        /**
         * 首页接口地址
         */
        public String recommend_list;
        /**
         * 最新上线接口
         */
        public String info_update_url;

        //排行榜
        public String m_user_getHisView;
        public String m_user_getfollowlist;

        public String m_anchor_status;
        public String m_anchor_apply;

        //房间管理
        public String m_room_manager;
        public String m_room_shutup;

        public String m_newgift;
        //七牛 上传接口
        public String m_anchor_upload;
        public String m_anchor_cardid;
        //上传头像
        public String head_upload_url;
        public String m_mobile;
        public String m_email;
        public String m_blindmobile;
        public String m_sms;
        public String m_findpswbymobile;
        public String m_findpswbyemail;
        public String m_blindemail;
        public String m_myinfo;
        public String m_login;
        public String m_logout;

        public String m_oath_mobileLogin;
        public String m_oath_mobileRegister;
        public String m_oath_getUserstate;
        public String m_nickCheck;

        public String m_user_feedback;

        public String  default_barrage_list;
        public String hot_word;

        public String m_site_propList;
        //首页广告
        public String home_advert_url;

        public String m_order_pay;
        public String m_order_List;
        public String m_order_info;

        //弹幕发送地址
        public String m_barrage_send;

        //弹幕服务器地址表（后接房间号）
        public String m_site_route;

        //secretKey
        public String m_room_viewsecretkey;

        public String m_user_taskStatus;
        public String m_room_redbagfetch;

        public String m_user_reward;

        public String get_captcha;
        public String live_list;

        public String live_data;

        public String category_live_list;

        public String m_user_getremindlist;
        public String m_user_follow;
        public String m_user_unfollow;
        public String m_user_isFollow;
        public String m_user_upload;

        public String m_history_add;

        public String m_add_device;
        // 获取宝箱信息
        public String m_room_redbaginfo;

        //个播统计数据
        public String m_live_statistic;
        //主播分类 mainlist  用于创建直播
        public String category_list;
        public String m_host_manager;
    }
}
