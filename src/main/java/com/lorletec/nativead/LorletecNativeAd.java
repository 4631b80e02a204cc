/*
 * Loads one native ad for a slot as soon as it is constructed, then sends the JSON reply to the
 * listener. A reply holding "err_msg" is logged and reported through onLoadFailed. Otherwise a
 * HitedNativeAdListener gets a HintedAdBean, and any other listener goes through showAd. showAd
 * creates the NativeAdFactory that handleClick and handleExposured forward to.
 */
package com.lorletec.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.RequestManager;
import com.lorletec.adcore.net.callback.AdCallback;
import com.lorletec.utils.HintedAdBean;
import com.lorletec.utils.NativeAdFactory;

import org.json.JSONObject;

public class LorletecNativeAd {
    NativeAdListener nativeAdListner;
    private NativeAdFactory factory;
    private Activity activity;
	public LorletecNativeAd(Activity activity, String slotId,
                         NativeAdListener nativeAdListner) {
		this.activity = activity;
		// Stored before loadAd runs, because the empty-slot branch calls the listener
		// synchronously from inside this constructor.
		this.nativeAdListner = nativeAdListner;
        loadAd(activity, slotId, null);
	}

	    private void loadAd(Activity activity, String slotId, String size) {
	        // A null or empty slot id logs a warning and reports onLoadFailed to the
	        // listener.
	        if (TextUtils.isEmpty(slotId)) {
	            HttpUtils.logWarning("need slotid but find null");
	            if(nativeAdListner != null) {
	                nativeAdListner.onLoadFailed("need slotid but find null");
	            }
	            return;
	        }
	        HttpUtils httpUtil = new HttpUtils(activity);

	        String url = httpUtil.buildAdUrl(slotId, size);
	        RequestManager.getInstance().request(url, new AdCallback(nativeAdListner, activity){
	            @Override
	            public final void onSuccess(final Object response) {
                    JSONObject res = (JSONObject)response;
	                // The key's presence, whatever its value, marks the reply as failed.
	                if (!res.has("err_msg")) {
	                    // instanceof is false for a null listener, so a null listener falls
	                    // through to showAd.
	                    if (LorletecNativeAd.this.nativeAdListner instanceof HitedNativeAdListener) {
	                        // A parse error while building the bean, or any exception thrown by
	                        // onAdHited itself, is reported as onLoadFailed("INTERNAL_ERROR").
	                        try {
	                            HintedAdBean hitedNativeAd = new HintedAdBean(res);
	                            ((HitedNativeAdListener)nativeAdListner).onAdHited(hitedNativeAd);
	                        } catch (Exception e) {
	                            if(nativeAdListner != null) {
	                                nativeAdListner.onLoadFailed("INTERNAL_ERROR");
	                            }
	                        }
	                    } else {
	                        showAd(res);
	                    }
	                } else {
	                    String err_msg = res.optString("err_msg");
	                    HttpUtils.logError(err_msg);
	                    
	                    if(nativeAdListner != null) {
	                        nativeAdListner.onLoadFailed(err_msg);
	                    }
	                }
	            }
	        });
	    }

    /**
     * Each call makes a new factory that replaces the old one; until the first call, factory stays
     * null.
     */
    final void showAd(JSONObject data) {
        this.factory = new NativeAdFactory(activity, nativeAdListner);
        this.factory.showAd(data);
    }

    /**
     * 物料点击行为由用户自行处理时调用
     */
    public void handleClick() {
        // Does nothing before showAd has run, and that includes every reply handled by a
        // HitedNativeAdListener.
        if (this.factory != null) {
            this.factory.handleClick();
        }
    }

    /**
     * 物料曝光时回调
     */
    public void handleExposured() {
        if (this.factory != null) {
            this.factory.handleExposured();
        }
    }
}
