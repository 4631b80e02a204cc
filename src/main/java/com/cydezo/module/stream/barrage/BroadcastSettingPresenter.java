/*
 * Drives the start-broadcast settings page: it gathers a title, topic tags, an optional share
 * target and an optional city from a one-shot location fix, and hands them to a LiveStartCallback
 * when streaming starts. startLive checks connectivity; on Wi-Fi it starts at once, otherwise it
 * goes through FlowProxyManager's data-usage dialog, whose continue button comes back through
 * onContinueClick with the saved anchor view. Location runs through an AMapLocationClient whose
 * presence is the "locating" state; requestLocation switches it on or off and onLocationChanged
 * fills in the city. The Bindable getters are refreshed by notifyPropertyChanged with BindingIds,
 * and onLeave and onInit both release the client.
 */
package com.cydezo.module.stream.barrage;

import android.Manifest;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.BindingIds;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.IncludeTakeStartPageBinding;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 开播设置菜单Presenter
 */

public class BroadcastSettingPresenter extends BaseBindingPresenter<IncludeTakeStartPageBinding> implements AMapLocationListener, NetworkRemindListener {

    /**
     * Cleared in onInit; while it is null, startStreaming does nothing.
     */
    private LiveStartCallback callback;
    /**
     * Holds the same place name as city after a fix, not a numeric code; it is reset with city
     * when location is switched off, and is sent as "0" while still null.
     */
    private String cityCode;
    private String city;
    /**
     * Non-null exactly while location is running, which is what isLocating reports.
     */
    public AMapLocationClient locationClient = null;
    /**
     * Flipped only by toggleLocation and independent of whether the client runs; it decides
     * whether shareMedia is passed on start.
     */
    private boolean locationEnabled = false;
    /**
     * Null means no share target; setShareMedia selects or clears it.
     */
    private SHARE_MEDIA shareMedia = null;
    /**
     * Set from the Wi-Fi state on each startLive call; off Wi-Fi the data-usage check runs.
     */
    private boolean locating = false;

    private FragmentActivity fragmentActivity;
    private RxPermissions permissions;

    public BroadcastSettingPresenter(FragmentActivity activity, IncludeTakeStartPageBinding binding) {
        super(activity, binding);
        this.fragmentActivity = activity;

        // Created once here and reused by requestLocation for its own permission request.
        permissions = new RxPermissions(activity);
        // When the permission is granted, requestLocation runs with no client yet, so it creates
        // one and starts a fix right away.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(
                        isGranted -> {
                            if (isGranted) {
                                requestLocation();
                            }
                        },
                        LocationPermissionErrorConsumer.INSTANCE);
    }

    /**
     * Lets layouts bind a drawable resource id to android:src on an ImageButton.
     */
    @BindingAdapter("android:src")
    public static void setImageSource(ImageButton imageButton, @DrawableRes int resourceId) {
        imageButton.setImageResource(resourceId);
    }

    @Override
    public void onBindView(View rootView) {
    }

    public void setCallback(LiveStartCallback callback) {
        this.callback = callback;
    }
    /**
     * Saved by startLive so that onContinueClick, which gets no view, can start with the same
     * anchor.
     */
    private View anchorView;
    /**
     * 开始直播
     */
    public void startLive(View v) {
        KeyboardUtils.hideKeyboard(v);
        anchorView = v;
        boolean isNetConnected = NetworkUtils.isActiveNetworkConnected();
        //网络可用，点击开始直播
        if (isNetConnected) {
            if (NetworkUtils.isWifiConnected()) {
                locating = true;
            } else {
                locating = false;
            }
            Log.i("test", "onStartClicked_________________" + locating);
            // On Wi-Fi streaming starts directly; otherwise the decision is left to the data-usage
            // dialog, which reports back to this presenter.
            if (locating) {
                startStreaming(v);
            } else {
                FlowProxyManager mFlowProxy = FlowProxyManager.getInstance();
                //标志开播
                mFlowProxy.isLiveRoom = true;
                // The dialog lives on the manager singleton and is created only once, but its
                // listener is reset on every call so that callbacks reach the current presenter.
                if (null == mFlowProxy.remindDialog) {
                    mFlowProxy.remindDialog = new NewRemindNetworkDialog();
                }
                mFlowProxy.remindDialog.setListener(this);
                // The result arrives later through this presenter's NetworkRemindListener methods:
                // continue, cancel or open the data plan page.
                mFlowProxy.checkNetworkStatus(fragmentActivity, fragmentActivity.getSupportFragmentManager());
            }
        } else {
            ToastUtils.show(R.string.start_live_fail_no_network);
        }
    }

    /**
     * Each child of topicLayout is cast to TextView, which holds as long as the tags were added by
     * addTopic; the text is sent with its leading "#".
     */
    private void startStreaming(View v) {
        if (callback != null) {
            List<String> topicList = new ArrayList<>();
            int childCount = binding.topicLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView childAt = (TextView) binding.topicLayout.getChildAt(i);
                topicList.add(childAt.getText().toString());
            }
            // With location enabled, the share target is sent as null and locationEnabled as true;
            // with no fix yet, cityCode goes as "0". isLandscape is always false from this page.
            callback.onStartLive(isLocationEnabled() ? null : shareMedia, v, binding.titleEdit.getText().toString(), topicList, cityCode == null ? "0" : cityCode, false, isLocationEnabled());
        }
    }

    @Override
    public void onShow() {
    }

    /**
     * Returns early once onInit has cleared activity, so a late call does nothing.
     */
    public void onLeave() {
        if (binding == null || activity == null) {
            return;
        }
        // Sends three events in order: a leave event carrying the previous page name, a bare leave
        // event, and a view of the broadcast page with the user id and display number.
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventId = "leave";
        model.prepage = activity.getString(R.string.page_broadcast_setting_vertical);
        AnalyticsClient.getInstance().trackEvent(model);

        LogEventModel remind = new LogEventModel();
        remind.category = "page";
        remind.eventId = "leave";
        AnalyticsClient.getInstance().trackEvent(remind);

        // The root view is hidden first and then detached from its parent if it has one.
        getRootView().setVisibility(View.GONE);
        //停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }

        ViewParent parent = getRootView().getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(getRootView());
        }
        //开播页面的浏览
        LogEventModel liveFragment = new LogEventModel();
        liveFragment.category = "page";
        liveFragment.eventId = "view";
        liveFragment.url = activity.getString(R.string.page_broadcast_vertical);
        liveFragment.rid = UserInfoCache.getUserId() + "";
        liveFragment.no = UserInfoCache.getDisplayNo() + "";
        liveFragment.rcat = "29";
        AnalyticsClient.getInstance().trackEvent(liveFragment);
    }

    /**
     * Releases the location client and drops the callback and activity references before the base
     * init, after which onLeave and addTopic return early.
     */
    @Override
    public void onInit() {
        if (null != locationClient) {
            locationClient.stopLocation();//停止定位
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        callback = null;
        fragmentActivity = null;
        activity = null;
        super.onInit();
    }

    /**
     * Error code 0 means success; the city comes from the fix, falling back to the locality of the
     * first Geocoder result when the fix has no city.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        if (amapLocation.getErrorCode() == 0) {
            cityCode = amapLocation.getCity();
            city = cityCode;
            if (TextUtils.isEmpty(cityCode)) {
                try {
                    // The Geocoder lookup runs synchronously on this callback; if it throws, city
                    // keeps the empty value from the fix.
                    Geocoder gc = new Geocoder(activity, Locale.getDefault());
                    List<Address> locationList = gc.getFromLocation(amapLocation.getLatitude(), amapLocation.getLongitude(), 1);
                    if (locationList.size() > 0) {
                        Address address = locationList.get(0);
                        cityCode = address.getLocality();
                        city = cityCode;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Lets bound views re-read getCity and getLocationText.
            notifyPropertyChanged(BindingIds.city);
            notifyPropertyChanged(BindingIds.locationText);
        } else {
            Logger.error("AmapError", "location Error, ErrCode:"
                    + amapLocation.getErrorCode() + ", errInfo:"
                    + amapLocation.getErrorInfo(), new Object[0]);
        }
    }

    /**
     * 添加话题
     */
    public void addTopic(String topic) {
        // Tags are stored with a "#" prefix and compared by exact text: addTopic("music") twice
        // shows the repeat toast on the second call and adds nothing.
        String temp = "#" + topic;
        int childCount = binding.topicLayout.getChildCount();
        //判断输入的内容是否重复
        for (int i = 0; i < childCount; i++) {
            TextView childAt = (TextView) binding.topicLayout.getChildAt(i);
            if (childAt.getText().toString().equals(temp)) {   //重复
                ToastUtils.show(R.string.repetitive_topic_tips);
                return;
            }
        }
        if (activity == null) return;
        // Inflated against topicLayout for its layout params but not attached, because addView
        // attaches it next.
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.include_topic_view, binding.topicLayout, false);
        textView.setText(temp);
        binding.topicLayout.addView(textView);
    }

    @Override
    public void onContinueClick() {
        startStreaming(anchorView);
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onGotoWebView() {
        //打开流量包
        ARouter
                .getInstance()
                .build("/app/free/flow")
                .navigation();
    }

    @Bindable
    public boolean isLocating() {
        return locationClient != null;
    }

    @Bindable
    public String getLocationText() {
        // Running with no city yet gives " 定位中", running with city X gives " X", and no client
        // gives " 定位关"; each value starts with a space.
        if (isLocating()) {
            return city == null ? " 定位中" : " " + city;
        } else {
            return " 定位关";
        }
    }

    @Bindable
    public String getCity() {
        return city;
    }

    @Bindable
    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    /**
     * Changes only the flag; it does not start or stop the location client.
     */
    public void toggleLocation() {
        locationEnabled = !locationEnabled;
        notifyPropertyChanged(BindingIds.locationEnabled);
    }

    /**
     * Works as a switch: with no client it creates one and starts a single fix; with a client it
     * releases it and clears the city. If the permission is denied it shows a toast and changes
     * nothing.
     */
    public void requestLocation() {
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(
                        isGranted -> {
                            if (!isGranted) {
                                ToastUtils.show(activity, "分享位置需要定位权限，请在设置中打开");
                                return;
                            }
                            if (locationClient == null) {
                                locationClient = new AMapLocationClient(activity.getApplicationContext());
                                //设置定位回调监听
                                locationClient.setLocationListener(this);
                                //初始化定位参数
                                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                                //设置定位模式为低功耗模式
                                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                                //设置是否返回地址信息
                                mLocationOption.setNeedAddress(true);
                                //设置是否只定位一次
                                mLocationOption.setOnceLocation(true);
                                //设置是否强制刷新WIFI
                                mLocationOption.setWifiActiveScan(true);
                                //设置定位间隔,单位毫秒
                                mLocationOption.setInterval(2000);
                                //给定位客户端对象设置定位参数
                                locationClient.setLocationOption(mLocationOption);
                                //启动定位
                                locationClient.startLocation();
                            } else {
                                locationClient.stopLocation();
                                locationClient.unRegisterLocationListener(this);
                                locationClient.onDestroy();
                                locationClient = null;
                                // Clearing the city means the next start shows the "locating" text
                                // until a new fix arrives.
                                city = null;
                                cityCode = null;
                            }

                            // Both properties depend on whether the client exists, so both are
                            // refreshed after either branch.
                            notifyPropertyChanged(BindingIds.locating);
                            notifyPropertyChanged(BindingIds.locationText);
                        },
                        RequestLocationErrorConsumer.INSTANCE
                );
    }

    @Bindable
    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    /**
     * Picking the current target clears it, and picking another replaces it: with QQ selected,
     * setShareMedia(QQ) gives null. A QQ or WeChat target whose app is missing is dropped to null
     * after a toast, which also loses the earlier choice; other platforms are taken without any
     * check.
     */
    public void setShareMedia(SHARE_MEDIA shareMedia) {
        if (shareMedia == this.shareMedia) this.shareMedia = null;
        else this.shareMedia = shareMedia;

        if (this.shareMedia != null) {
            switch (this.shareMedia) {
                case QQ:
                case QZONE:
                    if (!AppUtilsAliases.isQQInstalled()) {
                        ToastUtils.show("请安装QQ客户端");
                        this.shareMedia = null;
                    }
                    break;
                case WEIXIN:
                case WEIXIN_CIRCLE:
                    if (!AppUtilsAliases.isWeixinInstalled()) {
                        ToastUtils.show("请安装微信客户端");
                        this.shareMedia = null;
                    }
                    break;
            }
        }

        // Sent even when nothing changed, so bound views always re-read the value.
        notifyPropertyChanged(BindingIds.shareMedia);
    }

    /**
     * Receives the settings gathered on start; shareMedia may be null, and cityCode is "0" when
     * the city is unknown.
     */
    public interface LiveStartCallback {
        void onStartLive(SHARE_MEDIA shareMedia, View anchor, String title, List<String> topicList, String cityCode, boolean isLandscape, boolean locationEnabled);
    }
}
