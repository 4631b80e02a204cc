package com.lorletec.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorletec.adcore.net.RequestManager;
import com.lorletec.nativead.NativeADDataRef;
import com.lorletec.nativead.NativeAdListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an ad body into the material the listener shows, and reports what the user does with it:
 * an exposure sends the impression reports once, a click sends the click reports and opens the
 * landing page.
 */
public class NativeAdFactory {

    private final Activity activity;
    private final NativeAdListener listener;
    private BaseAdBean bean;
    private boolean exposed;

    public NativeAdFactory(Activity activity, NativeAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showAd(JSONObject data) {
        try {
            bean = new BaseAdBean(data);
        } catch (JSONException e) {
            if (listener != null) {
                listener.onLoadFailed("INVALID_AD");
            }
            return;
        }
        exposed = false;
        if (listener != null) {
            final BaseAdBean ad = bean;
            listener.onLoaded(new NativeADDataRef() {
                @Override
                public String getTitle() {
                    return ad.getTitle();
                }

                @Override
                public String getDesc() {
                    return ad.getDesc();
                }

                @Override
                public String getImgUrl() {
                    return ad.getImgUrl();
                }

                @Override
                public String getIconUrl() {
                    return ad.getIconUrl();
                }

                @Override
                public boolean isMedia() {
                    return !TextUtils.isEmpty(ad.getMediaUrl());
                }

                @Override
                public String getMediaUrl() {
                    return ad.getMediaUrl();
                }
            });
        }
    }

    public void handleExposured() {
        if (bean == null || exposed) {
            return;
        }
        exposed = true;
        for (String url : bean.getImpressionUrls()) {
            RequestManager.getInstance().report(url);
        }
        if (listener != null) {
            listener.onAdExposured();
        }
    }

    public void handleClick() {
        if (bean == null) {
            return;
        }
        for (String url : bean.getClickUrls()) {
            RequestManager.getInstance().report(url);
        }
        String landing = bean.getLandingUrl();
        if (!TextUtils.isEmpty(landing)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landing)));
            } catch (ActivityNotFoundException e) {
                landing = "";
            }
        }
        if (listener != null) {
            listener.onAdClicked(landing);
        }
    }
}
