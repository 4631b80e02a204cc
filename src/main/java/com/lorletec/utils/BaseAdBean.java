package com.lorletec.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the ad server sends it: title, description, image, icon, optional video, the landing
 * url and the impression and click report urls.
 */
public class BaseAdBean {

    private final String title;
    private final String desc;
    private final String imgUrl;
    private final String iconUrl;
    private final String mediaUrl;
    private final String landingUrl;
    private final List<String> impressionUrls;
    private final List<String> clickUrls;

    /** Throws when the body is not an ad (no "title"). */
    public BaseAdBean(JSONObject json) throws JSONException {
        title = json.getString("title");
        desc = json.optString("desc");
        imgUrl = json.optString("img_url");
        iconUrl = json.optString("icon_url");
        mediaUrl = json.optString("media_url");
        landingUrl = json.optString("landing_url");
        impressionUrls = strings(json.optJSONArray("imp_urls"));
        clickUrls = strings(json.optJSONArray("click_urls"));
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }
}
