/*
 * Static helpers that add user, device or type query parameters to URLs, pick an id for push, and
 * fire banner ad monitor requests. Each URL helper returns an empty string for a null path instead
 * of failing.
 */
package com.cydezo.module.homepage.util;

import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.report.DeviceInfo;
import com.cydezo.module.homepage.entity.BannerData;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.cydezo.lib.util.DeviceUtils;

import io.reactivex.Observable;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.ApiFactory;

public class LinkUtils {

    public static String appendUserParams(String path, String rid) {
        if (path == null)
            return "";
        Uri uri = Uri.parse(path);
        Uri.Builder builder = uri.buildUpon();
        long uid = UserInfoCache.getUid();
        // rid is written twice, as uid and as rid, while fuid gets the cached user id.
        // appendQueryParameter encodes each value and keeps any existing query.
        builder.appendQueryParameter("uid", rid).appendQueryParameter("fuid", uid + "").appendQueryParameter("rid", rid);
        return builder.build().toString();
    }

    public static String appendDeviceParams(String path) {
        if (path == null) {
            return "";
        }
        String android_device_id = DeviceUtils.getDeviceId();
        String platform = Build.BRAND;
        boolean notify = NotificationManagerCompat.from(BaseApplication.getContext()).areNotificationsEnabled();
        String deviceId = DeviceInfo.getDevice();
        // Built by string concatenation that starts with ?, so the path is expected to carry no
        // query yet and the values go in unencoded.
        path += "?dev=" + android_device_id + "&platform=" + platform + "&notify=" + notify + "&device=" + deviceId;
        return path;
    }

    public static String appendTypeParam(String path, String type) {
        if (path == null) {
            return "";
        }
        Uri uri = Uri.parse(path);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("type", type);
        return builder.build().toString();
    }

    public static String getPushId() {
        String brand = Build.BRAND;
        String id;
        // Brand is matched by lowercase substring. Xiaomi and Meizu devices get their push
        // vendor's stored id, all others the device id.
        if (brand.toLowerCase().contains("xiaomi")) {
            id = QmPushInstance.Constants.MIUIREGID;
        } else if (brand.toLowerCase().contains("meizu")) {
            id = QmPushInstance.Constants.MEIZUPUSHID;
        } else {
            id = DeviceUtils.getDeviceId();
        }
        return id;
    }

    public static void reportMonitors(String type, BannerData bannerData) {
        // Fires one request per monitor whose type equals the given type, subscribing with no
        // handlers. Any exception, including one from a null banner, monitor list or type, ends
        // the loop and is swallowed, so later monitors are skipped.
        try {
            for (int i = 0; i < bannerData.monitors.size(); i++) {
                if (type.equals(bannerData.monitors.get(i).getType())) {
                    ((Observable) ApiFactory.getRequest(bannerData.monitors.get(i).getUrl()).execute()).subscribe();
                }
            }
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }

}
