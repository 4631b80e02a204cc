package la.ixlevel.live.media;

import android.content.Context;
import android.widget.ImageView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 直播推流接口（旧版）：初始化后开始、暂停、恢复、停止推流，切换摄像头并读写推流设置。
 */
public interface LivePusher {

    /**
     * 初始化推流，成功返回 true；已初始化时再次调用会抛出异常，release() 之后才能再次初始化。
     */
    boolean initialize(@Nonnull Context context,
                       @Nonnull PushSettings settings,
                       @Nonnull PushConfig config,
                       @Nonnull StreamParams params,
                       @Nonnull String streamUrl,
                       boolean pushAudio,
                       ImageView focusView,
                       @Nullable PushErrorCallback callback);

    void release();

    void resumePushing();

    void pausePushing();

    void startPushing();

    void stopPushing();

    void restartPushing();

    boolean isInitialized();

    void switchCamera();

    boolean isFrontCamera();

    boolean isFrontAutofocus();

    void setFrontAutofocus(boolean state);

    boolean isBackAutofocus();

    void setBackAutofocus(boolean state);

    boolean isFlashOn();

    void setFlash(boolean state);

    boolean isVideoEnabled();

    void setBeauty(int type);

    int getBeautyType();

    void setFrontPreviewMirror(boolean state);

    boolean isMuted();

    void setFrontEncodingMirror(boolean state);

    boolean isMirror();

    void setBackPreviewMirror(boolean state);

    boolean isEncodingMirror();

    void setBackEncodingMirror(boolean state);

    boolean isHardwareEncoder();

    void setMute(boolean state);

    boolean isNoiseSuppressed();

    /**
     * 当前推流码率，未初始化时为 0。
     */
    int getPushSpeed();

    void resumeLive();

    void onNetworkChanged();

    void onForeground();

    void onBackground();

    void onPushStalled();

    void onPushRecovered();

    void destroy();

    /**
     * 推流出错回调。错误码：5 推流重试次数用尽，7 心跳接口连续失败。
     */
    interface PushErrorCallback {

        void onError(int errorCode);

        /**
         * 回调为空时丢弃错误，否则在调用线程上直接通知。
         */
        final class PushErrorReporter {

            private PushErrorReporter() {
            }

            public static void report(@Nullable PushErrorCallback callback, int errorCode) {
                if (callback == null) {
                    return;
                }
                callback.onError(errorCode);
            }
        }
    }
}
