package com.dalnolia.live.tv.presenter;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.dalnolia.live.tv.view.ViewActionListener;
import com.lorletec.nativead.LorletecNativeAd;
import com.lorletec.nativead.NativeADDataRef;
import com.lorletec.nativead.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.proto.gateway.RoomAdAttr;

/**
 * Loads the room's pre-roll ads one after another: each RoomAdAttr's android slot is asked for a
 * native ad, and the ad that arrives is handed to the player view as a video or an image ad
 * together with its settings. An ad that fails to load is skipped for the next one. Clicks on the
 * shown ad report their link to the click listener.
 */
public class AdsPresenter {

    public interface OnAdClickListener {
        void onAdClick(String url);
    }

    private final Activity activity;
    private final ViewActionListener view;
    private final View host;
    private final List<RoomAdAttr> pending = new ArrayList<>();
    private OnAdClickListener clickListener;
    private LorletecNativeAd currentAd;
    private Pair<RoomAdAttr, NativeADDataRef> currentPair;
    private boolean stopped = false;

    /**
     * @param host the player view; results are delivered on its UI thread
     */
    public AdsPresenter(Activity activity, ViewActionListener view, View host) {
        this.activity = activity;
        this.view = view;
        this.host = host;
    }

    /** The ads to show, in order; replaces any not yet shown. */
    public void setAds(List<RoomAdAttr> attrs) {
        pending.clear();
        if (attrs != null) {
            pending.addAll(attrs);
        }
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Starts loading the next ad. False when none is left or the presenter was stopped.
     */
    public boolean showNextAd() {
        if (stopped || pending.isEmpty() || activity.isFinishing()) {
            return false;
        }
        final RoomAdAttr attr = pending.remove(0);
        currentPair = null;
        currentAd = new LorletecNativeAd(activity, String.valueOf(attr.androidslotid), new NativeAdListener() {
            @Override
            public void onLoaded(NativeADDataRef dataRef) {
                host.post(() -> {
                    if (stopped) {
                        return;
                    }
                    currentPair = new Pair<>(attr, dataRef);
                    if (dataRef.isMedia()) {
                        view.onShowVideoAds(currentPair);
                    } else {
                        view.onShowImageAds(currentPair);
                    }
                });
            }

            @Override
            public void onLoadFailed(String error_msg) {
                host.post(() -> showNextAd());
            }

            @Override
            public void onAdExposured() {
            }

            @Override
            public void onAdClicked(String extraInfo) {
                if (clickListener != null && !stopped) {
                    clickListener.onAdClick(extraInfo);
                }
            }
        });
        return true;
    }

    /** The native ad now loading or shown, or null. */
    public LorletecNativeAd getCurrentAd() {
        return currentAd;
    }

    /** The settings and material of the ad now shown, or null while it loads. */
    public Pair<RoomAdAttr, NativeADDataRef> getCurrentPair() {
        return currentPair;
    }

    /** No further ad is loaded or shown. */
    public void stop() {
        stopped = true;
        pending.clear();
    }

    public void release() {
        stopped = true;
        clickListener = null;
        currentAd = null;
        currentPair = null;
    }
}
