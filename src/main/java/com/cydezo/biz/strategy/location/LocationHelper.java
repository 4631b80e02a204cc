/*
 * Fetches the device position once through the AMap location client and reports it through
 * LocationCallback. The constructor builds and configures the client, and requestLocation then
 * asks for fine-location permission with RxPermissions. LocationPermissionConsumer and
 * LocationErrorConsumer forward the outcome to onPermissionResult or onPermissionError. Once
 * started, the client hands each result to locationListener, which turns it into a LocationInfo
 * and one of the three callbacks. destroy releases the client and nulls locationClient;
 * requestLocation and onPermissionResult both test that field, so no request or grant after
 * destroy starts it again.
 */
package com.cydezo.biz.strategy.location;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import tv.fennevel.arch.BaseCleanActivity;

/**
 * 经纬度获取
 */
public class LocationHelper {

    /**
     * Null until a Robust patch is loaded; the PatchProxy checks in this class's methods consult
     * it, and when a patch claims a method its result replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null after destroy(); requestLocation and onPermissionResult test it before use.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private FragmentActivity activity;
    private LocationCallback callback;

    public interface LocationCallback {
        void onLocationSuccess(LocationInfo locationInfo);

        void onLocationError(LocationInfo locationInfo);

        void onLocationUnavailable();
    }

    /**
     * The client gets the application context, while the activity itself is kept for the
     * permission request and the active check.
     */
    public LocationHelper(FragmentActivity activity, LocationCallback callback) {
        this.activity = activity;
        this.callback = callback;

        initLocationClient(activity.getApplicationContext());
    }

    private void initLocationClient(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4850, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        locationClient = new AMapLocationClient(context);
        locationOption = createClientOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Only the last setOnceLocation call counts, so the client is set for a single fix. The cache
     * is disabled so no cached fix is returned, HTTP requests time out after 30000 ms, and address
     * fields are filled because setNeedAddress is true.
     */
    private AMapLocationClientOption createClientOption() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4851, new Class[0],
                AMapLocationClientOption.class);
        if (proxy.isSupported) {
            return (AMapLocationClientOption) proxy.result;
        }
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(false);
        locationOption.setHttpTimeOut(30000);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(false);
        // setLocationProtocol is called on the class rather than on this option object, so HTTPS
        // is set for AMap location as a whole, not just for this client.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);

        return locationOption;
    }

    /**
     * Returns without effect when the client is gone, is already running, or a BaseCleanActivity
     * host is not active; any result arrives later through the callback, never as a return value.
     */
    public void requestLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (locationClient == null || locationClient.isStarted()) {
            return;
        }

        if (activity instanceof BaseCleanActivity) {
            if (!((BaseCleanActivity) activity).isActive()) {
                return;
            }
        }

        // RxPermissions emits one Boolean for the requested permission: true or false goes to
        // LocationPermissionConsumer, an error goes to LocationErrorConsumer. The subscription is
        // not stored, so it cannot be disposed from here.
        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new LocationPermissionConsumer(this), new LocationErrorConsumer(this));
    }

    /**
     * A denial reports onLocationUnavailable. A grant starts the client unless destroy() has
     * released it or it is already running, because another request may have started it while
     * permission was pending.
     */
    final void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.startLocation();
            }
        } else {
            if (callback != null) {
                callback.onLocationUnavailable();
            }
        }
    }

    /**
     * A failed permission request is reported the same way as a denial, after the throwable is
     * logged.
     */
    final void onPermissionError(Throwable throwable) throws Exception {
        Logger.log(throwable);

        if (callback != null) {
            callback.onLocationUnavailable();
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4857, new Class[]{AMapLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null result is reported as error code -1 with empty info and detail strings, so
            // callers still get a non-null LocationInfo.
            if (location != null) {
                // 定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                switch (location.getErrorCode()) {
                    // Success copies position, address parts and time; errorCode keeps its default
                    // 0 and the error strings stay null.
                    case 0:
                        LocationInfo locationInfo = new LocationInfo();
                        locationInfo.locationType = location.getLocationType();
                        locationInfo.longitude = location.getLongitude();
                        locationInfo.latitude = location.getLatitude();
                        locationInfo.country = location.getCountry();
                        locationInfo.province = location.getProvince();
                        locationInfo.city = location.getCity();
                        locationInfo.cityCode = location.getCityCode();
                        locationInfo.district = location.getDistrict();
                        locationInfo.adCode = location.getAdCode();
                        locationInfo.address = location.getAddress();
                        locationInfo.time = location.getTime();

                        if (callback != null) {
                            callback.onLocationSuccess(locationInfo);
                        }
                        break;
                    // Code 12 goes to onLocationUnavailable, the same callback a denied or failed
                    // permission request uses, so callers cannot tell these cases apart.
                    case 12:
                        if (callback != null) {
                            callback.onLocationUnavailable();
                        }
                        break;
                    // Any other code yields a LocationInfo holding only errorCode, errorInfo and
                    // locationDetail; position fields stay 0 and address fields stay null.
                    default:
                        LocationInfo locationInfo1 = new LocationInfo();
                        locationInfo1.errorCode = location.getErrorCode();
                        locationInfo1.errorInfo = location.getErrorInfo();
                        locationInfo1.locationDetail = location.getLocationDetail();

                        if (callback != null) {
                            callback.onLocationError(locationInfo1);
                        }
                        break;
                }
            } else {
                LocationInfo locationInfo2 = new LocationInfo();
                locationInfo2.errorCode = -1;
                locationInfo2.errorInfo = "";
                locationInfo2.locationDetail = "";

                if (callback != null) {
                    callback.onLocationError(locationInfo2);
                }
            }
        }
    };

    /**
     * Calls stopLocation without a null check, so it needs a live client, that is, a call before
     * destroy().
     */
    private void stopLocating() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        locationClient.stopLocation();
    }

    /**
     * A second call finds locationClient null and does nothing; nulling the fields makes later
     * requestLocation calls return early.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * One type serves both outcomes: onLocationSuccess receives the position fields filled, while
     * onLocationError receives only errorCode, errorInfo and locationDetail filled.
     */
    public static class LocationInfo {
        public int errorCode;
        public String errorInfo;
        public String locationDetail;

        public int locationType;// 获取当前定位结果来源，如网络定位结果，详见定位类型表

        public double longitude;
        public double latitude;
        public String country;
        public String province;
        public String city;
        public String cityCode;
        public String district;
        public String adCode;
        public String address;
        public long time;
    }
}
