/*
 * Public entry point of the push layer: it chooses a vendor by ROM check (Xiaomi on MIUI, Meizu on
 * Flyme, Umeng otherwise) and routes initialization, tag subscription and alias binding through
 * that choice. The app gets the singleton, may call setDebug, then calls init and registers one
 * OnMessageReceiverListener. Vendor callbacks reach it through DataTransferStation, which calls
 * the package-private methods below either to store registration ids in static fields or to hand a
 * QmMessageModel to the listener. Meizu tag and alias calls reuse the stored Meizu push id, so
 * they depend on meizuPushId having run first.
 */
package com.fennevel.live.bizpush.common;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;
import com.fennevel.live.bizpush.common.util.RomUtil;
import com.fennevel.live.bizpush.meizu.MeizuPushManager;
import com.fennevel.live.bizpush.umeng.UmengPushManager;
import com.fennevel.live.bizpush.xiaomi.XiaomiPushManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.xiaomi.mipush.sdk.MiPushClient;

public class QmPushInstance {
    private Context mContext;
    /**
     * Single listener slot; while it is null, every message and click is dropped.
     */
    private OnMessageReceiverListener mOnMessageReceiverListener;
    /**
     * Static so that UmengPushManager can read it through isDebug() without an instance.
     */
    private static boolean isDebug;
    private static String mMiuiRegId = "";
    /**
     * Empty until meizuPushId runs; every Meizu tag and alias call passes its current value.
     */
    private static String mMeizuPushID = "";
    private static QmPushInstance mQmPushInstance;

    private QmPushInstance(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity passed
        // to getInstance.
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation: only the context from the first call is used, and later contexts
     * are ignored.
     */
    public static QmPushInstance getInstance(Context context) {
        if (mQmPushInstance == null) {
            synchronized (QmPushInstance.class) {
                if (mQmPushInstance == null) {
                    mQmPushInstance = new QmPushInstance(context);
                }
            }
        }
        return mQmPushInstance;
    }

    /**
     * 初始化 推送
     * 小米: miuiKey, miuiKey2
     * 魅族: meizuAppId, meizuAppKey
     * 友盟推送总会初始化
     */
    public void init(String miuiKey, String miuiKey2, String meizuAppId, String meizuAppKey) {
        // The vendor managers are set up with the keys given here, and Umeng is initialized
        // afterwards on every ROM.
        if (RomUtil.isMiui()) {// 小米注册
            XiaomiPushManager.getInstance(mContext).init(miuiKey, miuiKey2);
        } else if (RomUtil.isFlyme()) {// 魅族注册
            MeizuPushManager.getInstance(mContext).init(meizuAppId, meizuAppKey);
        }
        // UmengPushManager reads isDebug during this init, so setDebug must come before init to
        // affect Umeng's log mode.
        UmengPushManager.getInstance(mContext).init();
    }

    /**
     * 设置debug模式 会有详细的 LOG
     */
    public void setDebug(boolean isDebug) {
        QmPushInstance.isDebug = isDebug;
    }

    /**
     * 是否Debug
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * 设置tags
     */
    public void setTopic(String tags, boolean mobPush) {
        // Every setTopic overload routes the same way: MIUI topics, Flyme tags, otherwise Umeng
        // tags. mobPush true subscribes and false unsubscribes.
        if (RomUtil.isMiui()) {
            if (mobPush) {
                MiPushClient.subscribe(mContext, tags, "");
            } else {
                MiPushClient.unsubscribe(mContext, tags, "");
            }
        } else if (RomUtil.isFlyme()) {
            if (mobPush) {
                // Uses the app id and key from CommConstants, not the meizuAppId and meizuAppKey
                // passed to init.
                PushManager.subScribeTags(mContext, CommConstants.MEIZU_APP_ID,
                        CommConstants.MEIZU_APP_KEY, mMeizuPushID, tags);
            } else {
                PushManager.unSubScribeTags(mContext, CommConstants.MEIZU_APP_ID,
                        CommConstants.MEIZU_APP_KEY, mMeizuPushID, tags);
            }
        } else {
            if (mobPush) {
                // Umeng reports its result to an empty callback, so the caller never learns of
                // success or failure.
                PushAgent.getInstance(mContext).getTagManager().add(
                        new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, ITagManager.Result result) {

                            }
                        }, tags);
            } else {
                PushAgent.getInstance(mContext).getTagManager().delete(
                        new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, ITagManager.Result result) {

                            }
                        }, tags);
            }
        }
    }

    /**
     * 设置tags
     */
    public void setTopic(int tags, boolean mobPush) {
        // The int is turned into its decimal text (42 becomes "42") and then handled exactly as in
        // the String overload.
        if (RomUtil.isMiui()) {
            if (mobPush) {
                MiPushClient.subscribe(mContext, tags + "", "");
            } else {
                MiPushClient.unsubscribe(mContext, tags + "", "");
            }
        } else if (RomUtil.isFlyme()) {
            if (mobPush) {
                PushManager.subScribeTags(mContext, CommConstants.MEIZU_APP_ID,
                        CommConstants.MEIZU_APP_KEY, mMeizuPushID, tags + "");
            } else {
                PushManager.unSubScribeTags(mContext, CommConstants.MEIZU_APP_ID,
                        CommConstants.MEIZU_APP_KEY, mMeizuPushID, tags + "");
            }
        } else {
            if (mobPush) {
                PushAgent.getInstance(mContext).getTagManager().add(
                        new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, ITagManager.Result result) {

                            }
                        }, tags + "");
            } else {
                PushAgent.getInstance(mContext).getTagManager().delete(
                        new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, ITagManager.Result result) {

                            }
                        }, tags + "");
            }
        }
    }

    /**
     * set tagsList
     */
    public void setTopic(String[] tagsList, boolean mobPush) {
        if (RomUtil.isMiui()) {
            if (mobPush) {
                // One vendor call per element; an empty array makes no call.
                for (String mtag : tagsList) {
                    MiPushClient.subscribe(mContext, mtag, "");
                }
            } else {
                for (String mtag : tagsList) {
                    MiPushClient.unsubscribe(mContext, mtag, "");
                }
            }
        } else if (RomUtil.isFlyme()) {
            if (mobPush) {
                for (String tag : tagsList) {
                    PushManager.subScribeTags(mContext, CommConstants.MEIZU_APP_ID,
                            CommConstants.MEIZU_APP_KEY, mMeizuPushID, tag);
                }
            } else {
                for (String tag : tagsList) {
                    PushManager.unSubScribeTags(mContext, CommConstants.MEIZU_APP_ID,
                            CommConstants.MEIZU_APP_KEY, mMeizuPushID, tag);
                }
            }
        } else {
            if (mobPush) {
                for (String tag : tagsList) {
                    PushAgent.getInstance(mContext).getTagManager().add(
                            new TagManager.TCallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, ITagManager.Result result) {

                                }
                            }, tag);
                }
            } else {
                for (String tag : tagsList) {
                    PushAgent.getInstance(mContext).getTagManager().delete(
                            new TagManager.TCallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, ITagManager.Result result) {

                                }
                            }, tag);
                }
            }
        }
    }

    /**
     * 清空所有标签
     */
    public void clearAllTopic() {
        if (RomUtil.isMiui()) {
            // Each topic the Xiaomi client returns is unsubscribed one by one.
            for (String str : MiPushClient.getAllTopic(mContext)) {
                MiPushClient.unsubscribe(mContext, str, "");
            }
        } else if (RomUtil.isFlyme()) {
            // Meizu and Umeng clear all tags in one call each, and the Umeng reset result is
            // ignored.
            PushManager.unSubScribeAllTags(mContext, CommConstants.MEIZU_APP_ID,
                    CommConstants.MEIZU_APP_KEY, mMeizuPushID);
        } else {
            PushAgent.getInstance(mContext).getTagManager().reset(
                    new TagManager.TCallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, ITagManager.Result result) {

                        }
                    });
        }
    }

    /**
     * 设置别名
     * setAccount
     */
    public void setUserAccount(String userId) {
        // Binds the user id as the MIUI account, the Meizu alias or the Umeng alias; the Umeng
        // alias type is passed as "".
        if (RomUtil.isMiui()) {
            MiPushClient.setUserAccount(mContext, userId, "");
        } else if (RomUtil.isFlyme()) {
            PushManager.subScribeAlias(mContext, CommConstants.MEIZU_APP_ID,
                    CommConstants.MEIZU_APP_KEY, mMeizuPushID, userId);
        } else {
            PushAgent.getInstance(mContext).addAlias(userId,
                    "", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {

                        }
                    });
        }
    }

    /**
     * 解除别名
     * unsetAccount
     */
    public void unsetUserAccount(String userId) {
        // Mirrors setUserAccount with the same routing.
        if (RomUtil.isMiui()) {
            MiPushClient.unsetUserAccount(mContext, userId, "");
        } else if (RomUtil.isFlyme()) {
            PushManager.unSubScribeAlias(mContext, CommConstants.MEIZU_APP_ID,
                    CommConstants.MEIZU_APP_KEY, mMeizuPushID, userId);
        } else {
            PushAgent.getInstance(mContext).removeAlias(userId,
                    "", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {

                        }
                    });
        }
    }

    /**
     * 关闭友盟推送
     */
    public void closeUmengPush() {
        // UmengPushManager.disable acts only on MIUI and Flyme, and only after its init, so on
        // other ROMs this call leaves Umeng running.
        UmengPushManager.getInstance(mContext).disable();
    }

    /**
     * 设置接收消息监听
     * setOnMessageReceiverListener
     */
    public void setOnMessageReceiverListener(OnMessageReceiverListener onMessageReceiverListener) {
        // Replaces any earlier listener; passing null stops delivery.
        mOnMessageReceiverListener = onMessageReceiverListener;
    }

    /**
     * 消息接受响应接口
     */
    public interface OnMessageReceiverListener {
        /**
         * Called for arrivals only from the Xiaomi and Meizu paths, since DataTransferStation
         * forwards Umeng clicks but not Umeng arrivals.
         */
        void onMessageReceiver(QmMessageModel mQmMessageModel);// 接收到消息

        void onMessageClick(QmMessageModel mQmMessageModel);// 点击消息
    }

    /**
     * These fields copy mMiuiRegId and mMeizuPushID when the class is first loaded. After that
     * they change only through the chained assignments in miuiRegId and meizuPushId.
     */
    public static class Constants {
        public static String MIUIREGID = mMiuiRegId;
        public static String MEIZUPUSHID = mMeizuPushID;
    }

    /**
     * miuiRegId
     */
    void miuiRegId(String regId) {
        // Writes the id into both the private field and the public Constants copy so the two stay
        // equal.
        mMiuiRegId = Constants.MIUIREGID = regId;
    }

    /**
     * miuiMessageArrived
     */
    void miuiMessageArrived(QmMessageModel mQmMessageModel) {
        // Every forwarder has this null check: with no listener set, the model is discarded.
        if (mOnMessageReceiverListener != null) {
            mOnMessageReceiverListener.onMessageReceiver(mQmMessageModel);
        }
    }

    /**
     * miuiMessageClick
     */
    void miuiMessageClick(QmMessageModel mQmMessageModel) {
        if (mOnMessageReceiverListener != null) {
            mOnMessageReceiverListener.onMessageClick(mQmMessageModel);
        }
    }

    /**
     * 魅族Push id
     */
    void meizuPushId(String pushId) {
        // Later Meizu tag and alias calls pass this id.
        mMeizuPushID = Constants.MEIZUPUSHID = pushId;
    }

    /**
     * 到达消息
     */
    void meizuMessageArrived(QmMessageModel mQmMessageModel) {
        if (mOnMessageReceiverListener != null) {
            mOnMessageReceiverListener.onMessageReceiver(mQmMessageModel);
        }
    }

    /**
     * 点击消息 (魅族)
     */
    void meizuMessageClick(QmMessageModel mQmMessageModel) {
        if (mOnMessageReceiverListener != null) {
            mOnMessageReceiverListener.onMessageClick(mQmMessageModel);
        }
    }

    /**
     * 点击消息 (友盟)
     */
    void umengMessaggeClick(QmMessageModel mQmMessageModel) {
        if (mOnMessageReceiverListener != null) {
            mOnMessageReceiverListener.onMessageClick(mQmMessageModel);
        }
    }

}
