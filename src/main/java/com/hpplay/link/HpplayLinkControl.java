/*
 * Acts as a process-wide facade for casting to receivers. It gates features on a registration key,
 * runs device discovery and holds the currently connected receiver. It forwards playback, volume,
 * seek, remote-key and web-push overlay commands to LinkConnectControl. initHpplayLink must run
 * first and accept the key, because isKeyNotOpen starts true and almost every method returns
 * early, null or false until then. castConnectDevice stores mCastDeviceInfo, which the mirror
 * methods require. castDisconnectDevice tears mirroring and photo play down, clears that receiver
 * and releases the controller, so forwarded commands do nothing until the next connect fetches it
 * again.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hpplay.airplay.PhotoCast;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.AuthorizationCodeCallBack;
import com.hpplay.callback.CastDeviceCallback;
import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.callback.ScreenCodeCallBack;
import com.hpplay.callback.TransportCallBack;
import com.hpplay.core.LinkInitializer;
import com.hpplay.discovery.CastDeviceDiscovery;
import com.hpplay.mirr.MirrorCast;
import com.hpplay.util.CastDeviceManager;
import com.hpplay.util.CastUtils;
import com.hpplay.util.LogUtil;

import java.util.List;

/**
 * 点播总接口初始化，显示窗口，兼容回调接口
 */
public class HpplayLinkControl {
    /**
     * Push type values. The pushType extra put by showHpplayWindow uses them, mTypePush holds one,
     * and castStartMediaPlay compares its type argument against PUSH_MUSIC.
     */
    public static final int ALL_PUSH = -1;//连接所有功能
    public static final int ONY_PUSH_VIDEO = 1;//只连接视频
    public static final int ONLY_MIRROR = 2;//只连接镜像
    public static final int PUSH_PHOTO = 3;//只连接图片
    public static final int PUSH_VIDEO = 4;//只连接视频
    public static final int PUSH_MUSIC = 5;//只连接音频
    /**
     * Callback from the latest showHpplayWindow call that opened the window; read by
     * getHpplayWindowPlayCallBack and cleared by castDisconnectDevice.
     */
    private HpplayWindowPlayCallBack mHpplayWindowPlayCallBack;
    /**
     * Built lazily by castServiceDiscovery; castServiceStopDiscovery drops it only while casting
     * is enabled.
     */
    private CastDeviceDiscovery mHpplayCastDevice;
    /**
     * Mirror session object, created on demand by castStartMirror and set back to null by
     * castStopMirror so the next start builds a fresh one.
     */
    private MirrorCast mHpplayCast;
    private static HpplayLinkControl mHpplayLink;
    private Context mContext;
    /**
     * Receiver chosen by the last connect; null means not connected, and the mirror methods return
     * early while it is null.
     */
    CastDeviceInfo mCastDeviceInfo;
    /**
     * Defaults to ALL_PUSH; HpplayMirrorFragment reads it to decide whether to keep its selected
     * row.
     */
    private int mTypePush = ALL_PUSH;
    private ScreenCodeCallBack mScreenCodeCallBack;
    /**
     * Starts true, so every gated method does nothing before a successful initHpplayLink.
     */
    private boolean isKeyNotOpen = true;
    /**
     * Package-private and never assigned in this class; castDisconnectDevice quits photo play when
     * it is non-null.
     */
    PhotoCast mPhotoCast;
    /**
     * Read before mirroring, media play and disconnect so photo play is stopped or quit first;
     * nothing in this class sets it.
     */
    boolean isStartImage = false;
    /**
     * Controller that receives every forwarded playback and web-push command; null after
     * castDisconnectDevice until castConnectDevice fetches it again.
     */
    private LinkConnectControl mHpplayLinkControl;

    /**
     * The no-argument constructor fetches the LinkConnectControl singleton eagerly.
     */
    public HpplayLinkControl() {
        mHpplayLinkControl = LinkConnectControl.getInstance();
    }

    /**
     * Leaves mHpplayLinkControl null, so forwarded commands return early until castConnectDevice
     * fetches the controller.
     */
    public HpplayLinkControl(ScreenCodeCallBack screenCodeCallBack) {
        this.mScreenCodeCallBack = screenCodeCallBack;
    }

    /**
     * 获取点播实例接口
     */
    synchronized public static HpplayLinkControl getInstance(ScreenCodeCallBack screenCodeCallBack) {

        // Only the first call to either getInstance creates the instance; a callback passed after
        // that is not stored.
        if (mHpplayLink == null) {
            mHpplayLink = new HpplayLinkControl(screenCodeCallBack);
        }
        return mHpplayLink;
    }

    synchronized public static HpplayLinkControl getInstance() {

        if (mHpplayLink == null) {
            mHpplayLink = new HpplayLinkControl();
        }
        return mHpplayLink;
    }

    /**
     * 点播初始化
     *
     * @param key     申请的注册key
     */
    synchronized public void initHpplayLink(Context context, String key) {
        // The application context is kept even when the key is rejected, so no Activity is held.
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        if (key == null || TextUtils.isEmpty(key) || context == null) {
            isKeyNotOpen = true;
        } else {
            try {
                // The key unlocks only when it equals the value CastUtils.getAppKey returns for
                // this app's package name.
                if (key.equals(CastUtils.getAppKey(context.getPackageName()))) {

                    isKeyNotOpen = false;
                } else {
                    isKeyNotOpen = true;
                }
            } catch (Exception e) {
                isKeyNotOpen = false;
            }
        }
        // LinkInitializer runs only once the key has been accepted.
        if (!isKeyNotOpen) {
            LinkInitializer.init(mContext, key);
        }
    }

    /**
     * 获取推送类型
     */
    public int getPushType() {
        return mTypePush;
    }

    /**
     * 设置点播类型
     */
    public void setPushType(int mTypePush) {
        this.mTypePush = mTypePush;
    }

    /**
     * Debug开关
     */
    public void setDebug(boolean openDebugMode) {
        LogUtil.setDebugEnabled(openDebugMode);

    }

    /**
     * 打开点播窗口，以镜像类型打开
     *
     * @param mHpplayWindowPlayCallBack 点播视频、图片播放回调
     */
    synchronized public void showHpplayWindow(Activity activity, HpplayWindowPlayCallBack mHpplayWindowPlayCallBack) {

        // Returns silently without an activity or while locked; the callback is stored only when
        // the window is actually started.
        if (isKeyNotOpen || activity == null) return;
        this.mHpplayWindowPlayCallBack = mHpplayWindowPlayCallBack;
        Intent intent = new Intent();
        // This variant sends no playurl, only ONLY_MIRROR and a mediaType of -1.
        intent.putExtra("pushType", HpplayLinkControl.ONLY_MIRROR);
        intent.putExtra("mediaType",-1);
        // An implicit intent with this action starts the window, so an activity must declare it or
        // startActivity throws ActivityNotFoundException.
        intent.setAction("hpplay.intent.action.link");
        activity.startActivity(intent);
    }

    /**
     * 显示窗口，点播视频、音频
     *
     * @param activity                  上下文
     * @param playUrl                   视频地址
     * @param mHpplayWindowPlayCallBack 点播视频回调
     * @param mediaType                 媒体类型
     */
    synchronized public void showHpplayWindow(Activity activity, String playUrl,
                                              HpplayWindowPlayCallBack mHpplayWindowPlayCallBack, int mediaType) {
        if (isKeyNotOpen || activity == null) return;
        this.mHpplayWindowPlayCallBack = mHpplayWindowPlayCallBack;
        Intent intent = new Intent();
        intent.putExtra("playurl", playUrl);
        intent.putExtra("mediaType", mediaType);//传音视频点播类型
        // Sends the caller's URL and media type with pushType ALL_PUSH.
        intent.putExtra("pushType", HpplayLinkControl.ALL_PUSH);
        intent.setAction("hpplay.intent.action.link");
        activity.startActivity(intent);
    }

    /**
     * 显示窗口，播放视频、音频
     *
     * @param activity                  上下文
     * @param playUrl                   视频播放
     * @param type                      未使用
     * @param mHpplayWindowPlayCallBack 点播视频回调
     * @param mediaType                 媒体类型
     */
    synchronized public void showHpplayWindow(Activity activity, String playUrl, int type,
                                              HpplayWindowPlayCallBack mHpplayWindowPlayCallBack, int mediaType) {
        // The type argument is not read; this variant differs from the previous one only by
        // sending ONY_PUSH_VIDEO as pushType.
        if (isKeyNotOpen || activity == null) return;
        this.mHpplayWindowPlayCallBack = mHpplayWindowPlayCallBack;
        Intent intent = new Intent();
        intent.putExtra("playurl", playUrl);
        intent.putExtra("pushType", HpplayLinkControl.ONY_PUSH_VIDEO);
        intent.putExtra("mediaType",mediaType);
        intent.setAction("hpplay.intent.action.link");
        activity.startActivity(intent);
    }

    /**
     * 获取点播视频回调接口
     */
    public HpplayWindowPlayCallBack getHpplayWindowPlayCallBack() {
        return mHpplayWindowPlayCallBack;
    }

    /**
     * 关闭点播窗口
     */
    synchronized public void dismissHpplayWindow() {
        if (isKeyNotOpen && HpplayLinkActivity.instance == null) return;

        // A null HpplayLinkActivity.instance or any failure inside dismissWindow lands in this
        // catch and is only printed.
        try {
            HpplayLinkActivity.instance.dismissWindow();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 发送查询授权码
     */
    synchronized public void sendScreenCode(AuthorizationCodeCallBack mAuthorizationCodeCallBack) {
        // Both screen-code methods do nothing when the instance was built without a
        // ScreenCodeCallBack, for example through getInstance().
        if (mScreenCodeCallBack != null)
            mScreenCodeCallBack.onAuthorizationCode(mAuthorizationCodeCallBack);
    }

    /**
     * 接收端拒绝连接，发送给推送端
     */
    synchronized public void connectRefuse(int type) {
        if (mScreenCodeCallBack != null)
            mScreenCodeCallBack.onConnectRefuse(type);
    }

    /**
     * 搜索推送端服务
     *
     * @param castDeviceServiceCallback 回调接口，用于返回当前服务
     */
    synchronized public void castServiceDiscovery(Context context, CastDeviceServiceCallback castDeviceServiceCallback) {

        if (context == null) return;
        // The application context replaces any stored one even before the key and network checks.
        mContext = context.getApplicationContext();
        // Returns when the key is locked, or when both the network check and the Wi-Fi check fail.
        if (isKeyNotOpen || !CastUtils.isNetworkAvailable(mContext)
                && !CastUtils.isWifiConnected((WifiManager)context.getSystemService(Context.WIFI_SERVICE))) {
            return;
        }
        // When casting is already enabled, the cached device list is reported at once instead of
        // searching again. It goes through the callback if one is given, otherwise through a
        // broadcast whose action depends on whether the list is empty.
        if (CastDeviceManager.isCastEnabled) {
            if (castDeviceServiceCallback != null) {
                if (CastDeviceManager.getInstance().getDeviceList().size() > 0)
                    castDeviceServiceCallback.onCastDeviceServiceAvailable(CastDeviceManager.getInstance().getDeviceList());
                else
                    castDeviceServiceCallback.onNoneCastDeviceService();
            } else {
                CastUtils.sendBroadcast(CastDeviceManager.getInstance().getDeviceList().size() > 0 ? "com.hpplaysdk.happycast.UPDATE_DEVICE" : "com.hpplaysdk.happycast.notedevice");
            }
        } else {
            // The discovery object is built once with the first callback; later calls reuse it and
            // their callback is not passed on.
            if (mHpplayCastDevice == null)
                mHpplayCastDevice = new CastDeviceDiscovery(context, castDeviceServiceCallback);
            mHpplayCastDevice.startDiscovery();

        }
    }

    /**
     * 停止搜索
     */
    synchronized public void castServiceStopDiscovery() {
        if (isKeyNotOpen || mHpplayCastDevice == null) return;

        // Outside the cast-enabled state the discovery object is kept for the next
        // castServiceDiscovery.
        if (CastDeviceManager.isCastEnabled) {
            mHpplayCastDevice.stopDiscovery();
            mHpplayCastDevice = null;
        }
    }

    /**
     * 获取可连接的设备列表
     */
    public List<CastDeviceInfo> getBrowseDeviceList() {
        // Returns null, not an empty list, while locked.
        if (isKeyNotOpen) return null;
        return CastDeviceManager.getInstance().getDeviceList();
    }

    public Context getContext() {
        return isKeyNotOpen ? null : mContext;
    }

    /**
     * 连接设备，已连接同一设备时不重复连接
     */
    synchronized public void castConnectDevice(CastDeviceInfo deviceInfo, ConnectStateCallback mConnectStateCallback) {
        // A repeat connect to the held receiver is ignored. Both IP and link name must match, so
        // the same IP with another name counts as a new device.
        if (isKeyNotOpen || deviceInfo == null ||
                (mCastDeviceInfo != null && mCastDeviceInfo.getDeviceIp().equals(deviceInfo.getDeviceIp()) &&
                        mCastDeviceInfo.getHpplayLinkName().equals(deviceInfo.getHpplayLinkName())))
            return;
        // Disconnecting first clears mCastDeviceInfo and releases the old controller, which is why
        // the controller is fetched again below and the new device is stored only afterwards.
        castDisconnectDevice();
        if (mHpplayLinkControl == null)
            mHpplayLinkControl = LinkConnectControl.getInstance();

        mCastDeviceInfo = deviceInfo;
        mHpplayLinkControl.connectDevice(mContext, deviceInfo, mConnectStateCallback);
    }

    /**
     * 返回当前连接的设备
     *
     * @return 返回null则未连接
     */
    public CastDeviceInfo getCastDeviceInfo() {
        return isKeyNotOpen ? null : mCastDeviceInfo;
    }

    public LinkConnectControl getHpplayLinkConnectControl() {
        return mHpplayLinkControl;
    }

    /**
     * 开始镜像，5.0以上使用
     */
    synchronized public void castStartMirror(Activity activity, MirrorStateCallback remoteScreenCallback) {
        if (isKeyNotOpen) return;
        if(Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) return;
        // Mirroring needs API 21 or higher, a connected receiver and no mirror session already
        // running.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || CastUtils.isMirroring || mCastDeviceInfo == null) {
            return;
        }
        // Any photo play is stopped before mirroring starts.
        if(isStartImage){
            stopPhotoPlay(null,0);
        }
        if (mHpplayCast == null)
            mHpplayCast = new MirrorCast();

        mHpplayCast.startMirror(activity, mCastDeviceInfo,remoteScreenCallback);
    }

    synchronized public void castStartMirror(Activity activity, MirrorStateCallback remoteScreenCallback, int width, int height, int baudrate) {
        if (isKeyNotOpen) return;
        if(Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || CastUtils.isMirroring || mCastDeviceInfo == null) {
            return;
        }
        if(isStartImage){
            stopPhotoPlay(null,0);
        }
        // An existing MirrorCast is reused, so width, height and baudrate take effect only when
        // none exists yet, e.g. after castStopMirror nulled it.
        if (mHpplayCast == null)
            mHpplayCast = new MirrorCast(width, height, baudrate);

        mHpplayCast.startMirror(activity, mCastDeviceInfo,remoteScreenCallback);
    }

    /**
     * 连接指定接收端并开始镜像，5.0以上使用
     * MirrorStateCallback remoteScreenCallback 镜像回调接口
     * CastDeviceInfo castDeviceInfo            需要连接的接收端
     * ConnectStateCallback connectStateCallback 连接状态回调接口
     */
    synchronized public void castStartMirror(Activity activity, MirrorStateCallback remoteScreenCallback, CastDeviceInfo castDeviceInfo, ConnectStateCallback connectStateCallback) {
        if (isKeyNotOpen) return;
        if(Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) return;
        // This overload does not check CastUtils.isMirroring and takes the receiver from its
        // argument instead of requiring a stored one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || castDeviceInfo == null) {
            return;
        }
        if(isStartImage){
            stopPhotoPlay(null,0);
        }
        if (mHpplayCast == null)
            mHpplayCast = new MirrorCast();

        if (mCastDeviceInfo == null) {
            // The given receiver replaces any stored one and is connected when controller and
            // context exist. Mirroring starts at once without waiting for connectStateCallback.
            mCastDeviceInfo = castDeviceInfo;
            if (mHpplayLinkControl != null && mContext != null)
                mHpplayLinkControl.connectDevice(mContext, castDeviceInfo, connectStateCallback);
            mHpplayCast.startMirror(activity, castDeviceInfo,remoteScreenCallback);
        } else {
            mCastDeviceInfo = castDeviceInfo;
            if (mHpplayLinkControl != null && mContext != null)
                mHpplayLinkControl.connectDevice(mContext, castDeviceInfo, connectStateCallback);
            mHpplayCast.startMirror(activity, castDeviceInfo,remoteScreenCallback);
        }
    }

    /**
     * 处理镜像授权结果
     */
    synchronized public void castStartMirrorResult(int requestCode, int resultCode, Intent data) {
        if (isKeyNotOpen) return;
        if(Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || mCastDeviceInfo == null) {
            return;
        }
        // Only request code 1 with RESULT_OK and non-null data is passed on; any other result,
        // such as RESULT_CANCELED, is dropped without notice.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && mHpplayCast != null && data != null)
            mHpplayCast.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 停止镜像，5.0以上
     */
    synchronized public void castStopMirror() {
        if (isKeyNotOpen) return;
        if(Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) return;
        // Returns when no mirror session runs, so a second call in a row does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || mCastDeviceInfo == null || !CastUtils.isMirroring) {
            return;
        }
        if (mHpplayCast == null)
            mHpplayCast = new MirrorCast();
        mHpplayCast.stopMirror();
        // Clearing the field makes the next castStartMirror build a new MirrorCast with its own
        // size arguments.
        mHpplayCast = null;
    }

    /**
     * 获取镜像状态
     */
    public boolean getMirrorState() {
        // Reads the shared CastUtils flag and, unlike most getters here, ignores the key state.
        return CastUtils.isMirroring;
    }


    synchronized public void startPhotoPlay(ExecuteResultCallBack mExecuteResultCallBack, int index, String photoUrl) {

        // Photo commands skip the key check; each builds a task bound to this instance and does
        // not keep it.
        new StartPhotoPlayTask(this, mExecuteResultCallBack, index, photoUrl);
    }


    synchronized public void stopPhotoPlay(ExecuteResultCallBack mExecuteResultCallBack, int index) {

        new StopPhotoPlayTask(this, mExecuteResultCallBack, index);
    }


    synchronized public void quitPhotoPlay(ExecuteResultCallBack mExecuteResultCallBack, int index) {

        new QuitPhotoPlayTask(this, mExecuteResultCallBack, index);
    }

    /**
     * 设置连接设备回调
     */
    synchronized public void castDeviceCallback(CastDeviceCallback mLongHpplayDeviceCallBack) {
        // Does nothing while the controller is null, e.g. between castDisconnectDevice and the
        // next castConnectDevice.
        if (isKeyNotOpen || mHpplayLinkControl == null) return;
        mHpplayLinkControl.setCastDeviceCallback(mLongHpplayDeviceCallBack);
    }


    synchronized public void setTransportCallBack(TransportCallBack mTransportCallBack) {
        if (isKeyNotOpen || mHpplayLinkControl == null) return;
        mHpplayLinkControl.setTransportCallBack(mTransportCallBack);
    }

    /**
     * 设置后台播放
     */
    public void setIsBackgroundPlay(ExecuteResultCallBack back,int requestId,boolean isBackgroundPlay){
        if(isKeyNotOpen || mHpplayLinkControl == null){
            return;
        }
        mHpplayLinkControl.setIsBackgroundPlay(back,requestId,isBackgroundPlay);
    }

    /**
     * 视频播放
     * ExecuteResultCallBack back; 结果回调
     * int hashCode; 自定义回调状态，用于区分不同回调
     * String playUrl; 播放视频地址
     * int playProgress; 播放进度
     */
    public void castStartMediaPlay(ExecuteResultCallBack back, int hashCode, String playUrl,
                                   int playProgress) {
        // Passes type 0, which is not PUSH_MUSIC, so this overload always takes the video path.
        castStartMediaPlay(back, hashCode, playUrl, 0, playProgress);
    }

    /**
     * @param type 播放类型，5可用于播放音频
     */
    synchronized public void castStartMediaPlay(ExecuteResultCallBack back, int hashCode, String playUrl,
                                                int type, int playProgress) {
        if (isKeyNotOpen || mHpplayLinkControl == null) {
            return;
        }
        // Mirroring and photo play are stopped before the media URL is pushed.
        if (CastUtils.isMirroring) {
            castStopMirror();
        }
        if(isStartImage){
            stopPhotoPlay(null,0);
        }
        // The music path is taken only when type is PUSH_MUSIC and the controller reports music
        // push; type 5 to a receiver without it falls back to startMediaPlay.
        if (type == PUSH_MUSIC && mHpplayLinkControl.isMusicPush()){
            mHpplayLinkControl.startMediaPlayMusic(back, hashCode, playUrl, playProgress);

        }else {
            mHpplayLinkControl.startMediaPlay(back, hashCode, playUrl, playProgress);
        }
    }

    /**
     * 停止播放
     */
    synchronized public void stopPlay(ExecuteResultCallBack mExecuteResultCallBack, int index) {

        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.stopPlay(mExecuteResultCallBack, index);

    }

    /**
     * 音量大小控制
     */
    synchronized public void castDeviceVolume(ExecuteResultCallBack mExecuteResultCallBack, int index, boolean add) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.castDeviceVolume(mExecuteResultCallBack, index, add);
    }

    /**
     * 继续播放下一个
     */
    synchronized public void castMediaPlayIsNext(ExecuteResultCallBack mExecuteResultCallBack, int index, String positionTime, String nextUrl) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.castMediaPlayIsNext(mExecuteResultCallBack, index, positionTime, nextUrl);
    }

    /**
     * 音量大小控制
     */
    synchronized public void castDeviceVolume(ExecuteResultCallBack mExecuteResultCallBack, int index, int volume) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setDeviceVolume(mExecuteResultCallBack, index, volume);
    }

    /**
     * 播放控制，播放和暂停
     */
    synchronized public void castPlayControl(ExecuteResultCallBack mExecuteResultCallBack, int index, boolean play) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.castPlayControl(mExecuteResultCallBack, index, play);
    }

    /**
     * 拖动播放
     */
    synchronized public void castSeek(ExecuteResultCallBack mExecuteResultCallBack, int index, int second) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.castSeek(mExecuteResultCallBack, index, second);
    }

    /**
     * 设置电视端按键事件
     *
     * @param index                  回调标记
     * @param command                按键命令
     */
    synchronized public void setRemoteControl(ExecuteResultCallBack mExecuteResultCallBack, int index, String command) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;

        mHpplayLinkControl.setRemoteControl(mExecuteResultCallBack, index, command);

    }

    /**
     * 获取当前点播状态，是否连接成功
     */
    public boolean isConnect() {
        // Returns false instead of throwing when locked or disconnected.
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return false;
        return mHpplayLinkControl.isConnect();
    }

    /**
     * 是否支持网页推送
     */
    public boolean isHasWebPush() {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return false;
        return mHpplayLinkControl.isHasWebPush();
    }

    /**
     * 设置背景推送
     */
    synchronized public void sendOtherBeantoJSon(ExecuteResultCallBack back,int requestId,List<WebPushInfo> list,int push_type){
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.sendOtherBeantoJSon(back,requestId,list,push_type);

    }

    /**
     * 设置单个背景推送
     */
    synchronized public void sendOtherSingleBeantoJSon(ExecuteResultCallBack back,int requestId,WebPushInfo info,int bottom){
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.sendOtherSingleBeantoJSon(back,requestId,info,bottom);

    }

    /**
     * 设置前景推送
     */
    synchronized public void sendUserBeantoJSon(ExecuteResultCallBack back,int requestId,List<WebPushInfo> list,int push_type){
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.sendUserBeantoJSon(back,requestId,list,push_type);

    }

    /**
     * 设置单个前景推送
     */
    synchronized public void sendUserSingleBeantoJSon(ExecuteResultCallBack back,int requestId,WebPushInfo info,int bottom){
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.sendUserSingleBeantoJSon(back,requestId,info,bottom);

    }

    /**
     * 设置网页推送是否可见
     *
     * @param isVisible             是否可见
     */
    synchronized public void setWebPushVisibility(ExecuteResultCallBack executeResultCallBack,
                                                  int index, boolean isVisible) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushVisibility(executeResultCallBack, index, isVisible);
    }


    synchronized public void setWebPushPlay(ExecuteResultCallBack executeResultCallBack,
                                            int index, boolean play) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushPlay(executeResultCallBack, index, play);
    }


    synchronized public void setWebPushIsBottom(final ExecuteResultCallBack executeResultCallBack, final int index, final boolean isBottom) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushIsBottom(executeResultCallBack, index, isBottom);
    }

    /**
     * 改变最大行数
     *
     * @param maxState              最大行数
     */
    synchronized public void setWebPushMaxLine(ExecuteResultCallBack executeResultCallBack, int index, int maxState) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushMaxLine(executeResultCallBack, index, maxState);
    }

    synchronized public void setWebPushAlpha(ExecuteResultCallBack executeResultCallBack, int index, int alpha) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushAlpha(executeResultCallBack, index, alpha);
    }


    synchronized public void setWebPushSpeed(ExecuteResultCallBack executeResultCallBack, int index, float speed) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushSpeed(executeResultCallBack, index, speed);
    }

    /**
     * 文字是否可以重叠
     *
     * @param isOverlap             是否可以重叠
     */
    synchronized public void setWebPushOverlap(ExecuteResultCallBack executeResultCallBack, int index, boolean isOverlap) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushOverlap(executeResultCallBack, index, isOverlap);
    }

    /**
     * 设置字体大小
     *
     * @param mTextSize             字体大小
     */
    synchronized public void setWebPushSize(ExecuteResultCallBack executeResultCallBack, int index, int mTextSize) {
        if (isKeyNotOpen || mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushSize(executeResultCallBack, index, mTextSize);
    }

    /**
     * 断开当前连接
     */
    synchronized public void castDisconnectDevice() {

        // The whole teardown is skipped while locked.
        if (!isKeyNotOpen) {
            // Discovery is stopped only when there is no context or the local network is not
            // ready.
            if(mContext != null && CastUtils.isLocalNetworkReady(mContext)){

            }else{
                castServiceStopDiscovery();
            }
            // Mirroring and photo play are torn down while mCastDeviceInfo is still set, because
            // castStopMirror returns early once it is null.
            if (mCastDeviceInfo != null && CastUtils.isMirroring) {
                castStopMirror();
            }
            if(mPhotoCast != null || isStartImage){
                quitPhotoPlay(null,0);
            }
            mCastDeviceInfo = null;
            mHpplayWindowPlayCallBack = null;
            // Releasing and nulling the controller turns every forwarded command into a no-op
            // until castConnectDevice fetches it again.
            if(mHpplayLinkControl != null){

                mHpplayLinkControl.release();
                mHpplayLinkControl = null;
            }
        }
    }


}
