/*
 * Static statistics logger that reports each event as an HTTP request to Urls.STATISTIC_URL, with
 * all data carried in the query string. addParams appends shared context: platform, refer, device,
 * channel, uid, room, room category, network, screen and screen size. The onEvent overloads then
 * append category, action and the v1–v6 values. Before init runs, the basic long onEvent stores
 * events in buffer when the network is up. init fills in device, channel and screen size, replays
 * the buffer through generateUrlFromModel, and sets buffer to null. view, leave, onClick, boot,
 * exit and error are wrappers; timer and bootAt supply their durations.
 */
package com.dalnolia.live.tv.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.base.protocal.http.HttpTool;
import com.sylarix.FrameApplication;
import com.sylarix.utils.ScreenUtils;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.utils.Urls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoggerManager {

    public static final String VALUE_PLATFOM = "1";// 平台

    public static final String KEY_PLATFOM = "p";// 平台

    public static final String KEY_UID = "uid";// 用户id

    public static final String KEY_ROOM_ID = "rid";// 房间号

    public static final String KEY_ROOM_CAT = "rcat";// 房间分类

    public static final String KEY_DEVICE = "device";// 设备号

    public static final String KEY_NET = "net";// 网络状态

    public static final String KEY_SCREEN = "screen";// 屏幕状态

    public static final String KEY_CHANNEL = "ch";// 渠道

    public static final String KEY_ACTION = "a";// 行为

    public static final String KEY_CATEGORY = "c";// 类别

    public static final String KEY_V1 = "v1";// 行为值

    public static final String KEY_V2 = "v2";// 行为值

    public static final String KEY_V3 = "v3";// 行为值

    public static final String KEY_V4 = "v4";// 行为值

    public static final String KEY_V5 = "v5";// 行为值

    public static final String KEY_V6 = "v6";// 行为值

    public static final String KEY_TIMESTAMP = "timestamp";// 时间戳

    public static final String KEY_LENGTH = "length";// 统计时长

    private static String platform = "1";// 平台

    private static String category = "";// 事件类别

    private static String action = "";// 事件行为

    private static String uid = "-1";// 用户id

    private static String rid = "-1";// 房间号

    private static String rcat = "-1";// 房间分类

    private static String device = "";// 设备号

    private static String screen = "2"; // 屏幕状态

    private static String net = "0"; // 网络状态

    private static String ch = ""; // 渠道

    private static String refer = ""; // 来源页面

    private static String sw = ""; // 宽度

    private static String sh = "";// 高度

    /**
     * Maps a page name to its view start time in milliseconds. view writes it, and the leave
     * methods read and remove it.
     */
    private static Map<String, Long> timer = new HashMap<String, Long>();

    /**
     * Stays -1 until boot stores the start time that exit subtracts.
     */
    private static long bootAt = -1;// 用于计算app的运行时长

    /**
     * Only init sets this. It decides whether the long onEvent sends now or buffers.
     */
    private static Boolean ready = false;// 是否完成初始化

    /**
     * Events recorded before init, replayed in insertion order by init.
     */
    private static ArrayList<LogEventModel> buffer = new ArrayList<LogEventModel>();

    public static void init(String chn) {
        // Device, channel and screen size are filled only here, so they are empty in any URL built
        // before init.
        device = UmengTagUtils.getDeviceToken();
        ch = chn;
        sw = String.valueOf(ScreenUtils.getScreenWidth(FrameApplication.getApp().getApplicationContext()));
        sh = String.valueOf(ScreenUtils.getScreenHeight(FrameApplication.getApp().getApplicationContext()));
        ready = true;
        //缓存logger的处理
        for (int i = 0; i < buffer.size(); i++) {
            LogEventModel model = buffer.get(i);
            String url = generateUrlFromModel(model);
            HttpTool.requestHead(url);
        }
        buffer = null;
    }

    public static void setRoomId(String roomid) {
        rid = roomid;
    }

    public static void setCategoryId(String category) {
        rcat = category;
    }

    /**
     * Null string values and zero numeric values are left out of the URL. For example, v4 = 0 and
     * v5 = 12 add only "&v5=12". Before init, the event is buffered, or dropped if there is no
     * network.
     */
    public static void onEvent(String c, String a, String v1, String v2, String v3, long v4, long v5, long v6) {

        if (ready) {
            try {
                String url = Urls.STATISTIC_URL;
                url = addParams(url);
                // c and a must be non-null, because only UnsupportedEncodingException is caught
                // here.
                url += "&" + KEY_CATEGORY + "=" + URLEncoder.encode(c, "UTF-8");
                url += "&" + KEY_ACTION + "=" + URLEncoder.encode(a, "UTF-8");
                if (v1 != null) {
                    url += "&" + KEY_V1 + "=" + URLEncoder.encode(v1, "UTF-8");
                }
                if (v2 != null) {
                    url += "&" + KEY_V2 + "=" + URLEncoder.encode(v2, "UTF-8");
                }
                if (v3 != null) {
                    url += "&" + KEY_V3 + "=" + URLEncoder.encode(v3, "UTF-8");
                }

                if (v4 != 0) {
                    url += "&" + KEY_V4 + "=" + v4;
                }
                if (v5 != 0) {
                    url += "&" + KEY_V5 + "=" + v5;
                }
                if (v6 != 0) {
                    url += "&" + KEY_V6 + "=" + v6;
                }
                HttpTool.requestHead(url);
            } catch (UnsupportedEncodingException e) {
            }
        } else {
            // The buffered model captures net, screen, rid, rcat and refer as they are now. The
            // other context fields are read again at replay time.
            if (NetworkHttpUtils.checkNetState(FrameApplication.getApp().getApplicationContext())) {
                LogEventModel model = new LogEventModel();
                model.setA(a);
                model.setC(c);
                model.setNet(getNetStatus());
                model.setRcat(rcat);
                model.setRefer(refer);
                model.setRid(rid);
                model.setScreen(getScreenStatus(FrameApplication.getApp().getApplicationContext()));
                model.setV1(v1);
                model.setV2(v2);
                model.setV3(v3);
                model.setV4(v4);
                model.setV5(v5);
                model.setV6(v6);
                buffer.add(model);
            }
        }

    }

    /**
     * This overload skips the ready check and sends a GET instead of a HEAD. Each isRequestVxZero
     * flag forces its value into the URL even when it is zero, so v4 = 0 with isRequestV4Zero true
     * adds "&v4=0".
     */
    public static void onEvent(String c, String a, String v1, String v2, String v3, long v4, boolean isRequestV4Zero, long v5, boolean isRequestV5Zero,
                               long v6, boolean isRequestV6Zero) {

        try {
            String url = Urls.STATISTIC_URL;
            url = addParams(url);
            url += "&" + KEY_CATEGORY + "=" + URLEncoder.encode(c, "UTF-8");
            url += "&" + KEY_ACTION + "=" + URLEncoder.encode(a, "UTF-8");
            if (v1 != null) {
                url += "&" + KEY_V1 + "=" + URLEncoder.encode(v1, "UTF-8");
            }
            if (v2 != null) {
                url += "&" + KEY_V2 + "=" + URLEncoder.encode(v2, "UTF-8");
            }
            if (v3 != null) {
                url += "&" + KEY_V3 + "=" + URLEncoder.encode(v3, "UTF-8");
            }

            if (isRequestV4Zero) {
                url += "&" + KEY_V4 + "=" + v4;
            } else {
                if (v4 != 0)
                    url += "&" + KEY_V4 + "=" + v4;
            }
            if (isRequestV5Zero) {
                url += "&" + KEY_V5 + "=" + v5;
            } else {
                if (v5 != 0)
                    url += "&" + KEY_V5 + "=" + v5;
            }

            if (isRequestV6Zero) {
                url += "&" + KEY_V6 + "=" + v6;
            } else {
                if (v6 != 0)
                    url += "&" + KEY_V6 + "=" + v6;
            }
            HttpTool.requestGet(url);
        } catch (UnsupportedEncodingException e) {
        }

    }

    /**
     * A null, empty or non-numeric string becomes 0 and is then omitted. For example, "abc" for v4
     * gives no v4 parameter, while "30" gives "&v4=30".
     */
    public static void onEvent(String c, String a, String v1, String v2, String v3, String v4, String v5, String v6) {
        long v4l = 0;
        if (v4 != null && !v4.isEmpty()) {
            try {
                v4l = Long.parseLong(v4);
            } catch (Exception e) {
            }
        }
        long v5l = 0;
        if (v5 != null && !v5.isEmpty()) {
            try {
                v5l = Long.parseLong(v5);
            } catch (Exception e) {
            }
        }
        long v6l = 0;
        if (v6 != null && !v6.isEmpty()) {
            try {
                v6l = Long.parseLong(v6);
            } catch (Exception e) {
            }
        }
        onEvent(c, a, v1, v2, v3, v4l, v5l, v6l);
    }

    public static void onEvent(String c, String a, String v1) {
        onEvent(c, a, v1, null, null, null, null, null);
    }

    public static void onEvent(String c, String a) {
        onEvent(c, a, null, null, null, null, null, null);
    }

    /**
     * Category and action are stored in static fields, so a later map without them reuses the last
     * values seen. A map holding only "v1" is sent under the previous c and a.
     */
    public static void onEvent(Map<String, String> value) {
        if (value != null) {
            if (value.containsKey(KEY_CATEGORY)) {
                category = value.get(KEY_CATEGORY);
            }
            if (value.containsKey(KEY_ACTION)) {
                action = value.get(KEY_ACTION);
            }

            onEvent(category, action, value.get(KEY_V1), value.get(KEY_V2), value.get(KEY_V3), value.get(KEY_V4), value.get(KEY_V5),
                    value.get(KEY_V6));
        }
    }

    public static String addParams(String url) {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        // Adds '&' when the URL already has a query and '?' when it does not.
        if (url.indexOf('?') > -1) {
            sb.append('&');
        } else {
            sb.append('?');
        }
        // An exception mid-way leaves the parameters appended so far and returns that partial URL.
        try {
            sb.append(KEY_PLATFOM).append("=").append(URLEncoder.encode(platform, "UTF-8"));
            sb.append("&").append("refer").append("=").append(URLEncoder.encode(refer, "UTF-8"));
            sb.append("&").append(KEY_DEVICE).append("=").append(URLEncoder.encode(device, "UTF-8"));
            sb.append("&").append(KEY_CHANNEL).append("=").append(URLEncoder.encode(ch, "UTF-8"));
            sb.append("&").append(KEY_UID).append("=").append(URLEncoder.encode(getUid(), "UTF-8"));
            sb.append("&").append(KEY_ROOM_ID).append("=").append(URLEncoder.encode(rid, "UTF-8"));
            sb.append("&").append(KEY_ROOM_CAT).append("=").append(URLEncoder.encode(rcat, "UTF-8"));
            sb.append("&").append(KEY_NET).append("=").append(URLEncoder.encode(getNetStatus(), "UTF-8"));
            sb.append("&").append(KEY_SCREEN).append("=")
                    .append(URLEncoder.encode(getScreenStatus(FrameApplication.getApp().getApplicationContext()), "UTF-8"));
            sb.append("&").append("sw").append("=").append(URLEncoder.encode(sw, "UTF-8"));
            sb.append("&").append("sh").append("=").append(URLEncoder.encode(sh, "UTF-8"));
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * Mirrors addParams plus the event parameters. refer, rid, rcat, net and screen come from the
     * model, while platform, device, ch, uid, sw and sh are the values at replay time.
     */
    private static String generateUrlFromModel(LogEventModel model) {
        StringBuffer sb = new StringBuffer();
        String url = Urls.STATISTIC_URL;
        sb.append(url);
        if (url.indexOf('?') > -1) {
            sb.append('&');
        } else {
            sb.append('?');
        }
        try {
            sb.append(KEY_PLATFOM).append("=").append(URLEncoder.encode(platform, "UTF-8"));
            sb.append("&").append("refer").append("=").append(URLEncoder.encode(model.getRefer(), "UTF-8"));
            sb.append("&").append(KEY_DEVICE).append("=").append(URLEncoder.encode(device, "UTF-8"));
            sb.append("&").append(KEY_CHANNEL).append("=").append(URLEncoder.encode(ch, "UTF-8"));
            sb.append("&").append(KEY_UID).append("=").append(URLEncoder.encode(getUid(), "UTF-8"));
            sb.append("&").append(KEY_ROOM_ID).append("=").append(URLEncoder.encode(model.getRid(), "UTF-8"));
            sb.append("&").append(KEY_ROOM_CAT).append("=").append(URLEncoder.encode(model.getRcat(), "UTF-8"));
            sb.append("&").append(KEY_NET).append("=").append(URLEncoder.encode(model.getNet(), "UTF-8"));
            sb.append("&").append(KEY_SCREEN).append("=").append(URLEncoder.encode(model.getScreen(), "UTF-8"));
            sb.append("&").append("sw").append("=").append(URLEncoder.encode(sw, "UTF-8"));
            sb.append("&").append("sh").append("=").append(URLEncoder.encode(sh, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        url = sb.toString();
        try {
            url += "&" + KEY_CATEGORY + "=" + URLEncoder.encode(model.getC(), "UTF-8");
            url += "&" + KEY_ACTION + "=" + URLEncoder.encode(model.getA(), "UTF-8");
            if (model.getV1() != null) {
                url += "&" + KEY_V1 + "=" + URLEncoder.encode(model.getV1(), "UTF-8");
            }
            if (model.getV2() != null) {
                url += "&" + KEY_V2 + "=" + URLEncoder.encode(model.getV2(), "UTF-8");
            }
            if (model.getV3() != null) {
                url += "&" + KEY_V3 + "=" + URLEncoder.encode(model.getV3(), "UTF-8");
            }
            if (model.getV4() != 0) {
                url += "&" + KEY_V4 + "=" + model.getV4();
            }
            if (model.getV5() != 0) {
                url += "&" + KEY_V5 + "=" + model.getV5();
            }
            if (model.getV6() != 0) {
                url += "&" + KEY_V6 + "=" + model.getV6();
            }
        } catch (UnsupportedEncodingException e) {
        }

        return url;
    }

    // 计算页面访问事件
    public static void view(String pageName) {
        // refer is updated only after the event is sent, so the view event carries the previous
        // page as its refer.
        timer.put(pageName, System.currentTimeMillis());
        LoggerManager.onEvent("page", "view", pageName, null, null, 0, 0, 0);
        refer = pageName;
    }

    // 计算页面离开事件
    public static void leave(String pageName, long length) {
        if (timer.containsKey(pageName)) {
            // The caller supplies the duration here, and the stored start time is simply
            // discarded.
            timer.remove(pageName);
        }
        LoggerManager.onEvent("page", "leave", null, null, null, length, 0, 0);
    }

    // 计算页面离开事件的简便方式
    public static void leave(String pageName) {
        // Nothing is sent until some page has been viewed. The duration is in whole seconds: a
        // view at 10000 ms and a leave at 25500 ms give 15. Without a start time it stays -1,
        // which is non-zero and is sent as v4=-1.
        if (!refer.isEmpty()) {
            long at = -1;
            if (timer.containsKey(pageName)) {
                at = (System.currentTimeMillis() - timer.get(pageName)) / 1000;
                timer.remove(pageName);
            }
            LoggerManager.onEvent("page", "leave", null, null, null, at, 0, 0);
        }
    }

    // 采用当前页面数据
    public static void leave() {
        // Applies to the page most recently passed to view.
        leave(refer);
    }

    // 计算点击事件
    public static void onClick(String page, String name, String v1, String v2, String v3, String v4) {
        // The click name goes to v1, the caller's v1 goes to v3, and v2–v4 become v4–v6 after
        // parsing to long.
        LoggerManager.onEvent("page", "click", name, null, v1, v2, v3, v4);
    }

    public static void onClick(String page, String name, String v1, String v2, String v3) {
        onClick(page, name, v1, v2, v3, null);
    }

    public static void onClick(String page, String name, String v1, String v2) {
        onClick(page, name, v1, v2, null);
    }

    public static void onClick(String page, String name, String v1) {
        onClick(page, name, v1, null);
    }

    public static void onClick(String page, String name) {
        onClick(page, name, null);
    }

    // 记录app的启动时间，用于计算app的总在线事件
    public static void boot() {
        bootAt = System.currentTimeMillis();
        onEvent("app", "boot");
    }

    // 记录退出时间，然后做计算
    public static void exit() {
        // Elapsed time since boot, in whole seconds.
        long during = (System.currentTimeMillis() - bootAt) / 1000;
        onEvent("app", "exit", null, null, null, during, 0, 0);
    }

    public static void error(String title, String reason) {
        // reason must be non-null and is cut to its first 100 characters. A 250-character reason
        // sends only characters 0–99.
        onEvent("page", "error", title, reason.length() > 100 ? reason.substring(0, 100) : reason, null, null, null, null);
    }

    public static String getScreenStatus(Context context) {
        // Returns "1" when DensityUtil.isHorScreen is true and "2" otherwise, the same as the
        // screen field's default.
        if (DensityUtil.isHorScreen(context)) {
            return "1";
        } else {
            return "2";
        }
    }

    public static String getNetStatus() {
        String cat = AndroidUtils.getNetworkType(FrameApplication.getApp());
        // Only an exact "WIFI" maps to "0". Any other type, including null, maps to "1".
        if ("WIFI".equals(cat)) {
            return "0";
        } else {
            return "1";
        }
    }

    public static String getRoomId() {
        return LoggerManager.rid;
    }

    public static String getUid() {
        String uid = "-1";
        // Returns "-1" when there is no user instance or its id is empty. The login state is not
        // checked.
        if (UserInfoModel.getInstanse() != null && !TextUtils.isEmpty(UserInfoModel.getInstanse().id)) {
            uid = UserInfoModel.getInstanse().id;
        }
        return uid;
    }

}
