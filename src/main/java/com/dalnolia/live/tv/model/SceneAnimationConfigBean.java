/*
 * Describes one scene animation resource through public string fields, with a single check telling
 * whether an MP4 variant can be used.
 */
package com.dalnolia.live.tv.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SceneAnimationConfigBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String id;
    public String md5;
    public String url;
    public String mp4_md5;
    public String name;
    public String mp4_url;
    public String residence_time;
    public String update_time;

    /**
     * Returns true when either mp4_md5 or mp4_url is null or empty, so an MP4 source counts only
     * when both are present; a url paired with an empty md5 still returns true. A patch result
     * with isSupported set is returned first.
     */
    public boolean isNotMp4Source() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(mp4_md5) || TextUtils.isEmpty(mp4_url);
    }
}
