/*
 * Sets up Umeng push for QmPushInstance. init gets the PushAgent, applies the shared debug flag
 * and registers with Umeng on every ROM. It installs a message handler and a click handler only on
 * ROMs that are neither MIUI nor Flyme, and clicks go to DataTransferStation.umengMessageClick and
 * on to the app listener. disable turns the agent off only on MIUI and Flyme.
 */
package com.fennevel.live.bizpush.umeng;

import android.content.Context;

import com.fennevel.live.bizpush.common.DataTransferStation;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.fennevel.live.bizpush.common.util.LogUtil;
import com.fennevel.live.bizpush.common.util.RomUtil;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * @desc 友盟推送汇总类
 */
public class UmengPushManager {

    private static final String TAG = "a";
    /**
     * Null until init runs, which is why disable checks it.
     */
    private PushAgent pushAgent;
    private Context context;
    private static UmengPushManager instance;
    /**
     * Created on the first click with that callback's context and reused for later clicks.
     */
    private DataTransferStation dataTransferStation;

    private UmengPushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UmengPushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UmengPushManager.class) {
                if (instance == null) {
                    instance = new UmengPushManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 init
     */
    public void init() {
        pushAgent = PushAgent.getInstance(context);
        // 打印log
        pushAgent.setDebugMode(QmPushInstance.isDebug());
        // Defers wholly to the default handling for pass-through messages.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            /**
             * 自定义透传消息处理，processmessage
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
            }

        };
        // On MIUI and Flyme, QmPushInstance also sets up the vendor channel, so Umeng keeps its
        // default handlers there.
        if (!RomUtil.isMiui() && !RomUtil.isFlyme()) {
            pushAgent.setMessageHandler(messageHandler);
        }

        //设置自定义通知点击处理
        UmengNotificationClickHandler notificationClickHandler =
                new UmengNotificationClickHandler() {
                    @Override
                    public void dealWithCustomAction(final Context context, final UMessage msg) {
                        // The default click action runs first, and then the message is converted
                        // and forwarded.
                        super.dealWithCustomAction(context, msg);
                        if (dataTransferStation == null) {
                            dataTransferStation = new DataTransferStation(context);
                        }
                        dataTransferStation.umengMessageClick(msg);
                    }
                };
        if (!RomUtil.isMiui() && !RomUtil.isFlyme()) {
            pushAgent.setNotificationClickHandler(notificationClickHandler);
        }
        //注册推送服务 每次调用register都会回调该接口
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i(TAG, "UMENG_DECICE = " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.i(TAG, "umeng_regist_onFailure = " + s + s1);
            }
        });
    }

    /**
     * 关闭（仅在小米、魅族系统上）
     */
    public void disable() {
        // On other ROMs Umeng is the only channel, and this does nothing; it also does nothing if
        // init has not run.
        if (RomUtil.isMiui() || RomUtil.isFlyme()) {
            if (pushAgent == null) {
                return;
            }
            pushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }
    }
}
