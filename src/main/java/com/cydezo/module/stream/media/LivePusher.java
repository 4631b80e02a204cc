/*
 * Declares the contract for a live stream pusher. start takes a context, preview options, audio
 * and video configs, the push URL, a preview flag, a focus indicator view and an optional error
 * callback, and returns a boolean. The other methods control preview, push state, camera, mute,
 * beauty, flash, autofocus, mirroring and the encoder choice, or read them back. Errors come back
 * through PushErrorCallback as integer codes from -1 to 7. CallbackHelper.notifyError lets callers
 * report an error without checking the callback for null themselves.
 */
package com.cydezo.module.stream.media;

import android.content.Context;
import android.support.annotation.IntDef;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 直播推流接口。
 */
public interface LivePusher {

    /**
     * 开始直播推流
     *
     * @param context     上下文对象
     * @param options     预览配置
     * @param audioConfig 推流音频配置
     * @param videoConfig 推流视频配置
     * @param url         推流地址
     * @param preview     是否启用摄像头预览
     * @param callback    推流出错回调
     */
    boolean start(@Nonnull Context context, @Nonnull PushOptions options,
                  @Nonnull AudioConfig audioConfig, @Nonnull VideoConfig videoConfig,
                  @Nonnull String url, boolean preview, ImageView focusIndicator,
                  @Nullable PushErrorCallback callback);

    /**
     * 开始预览
     */
    void startPreview();

    /**
     * 停止预览
     */
    void stopPreview();

    /**
     * 停止直播推流
     */
    void stopPush();

    /**
     * 暂停直播推流
     */
    void pausePush();

    /**
     * 恢复直播推流
     */
    void resumePush();

    /**
     * 回收资源
     */
    void destroy();

    /**
     * 直播推流是否已经开始
     */
    boolean isPushing();

    /**
     * 前后摄像头切换
     */
    void switchCamera();

    /**
     * 静音 / 取消静音
     */

    void setMute(boolean mute);

    /**
     * 设置美颜等级
     */

    void setBeauty(int level);

    /**
     * 开关闪光灯
     */
    void setFlash(boolean flash);

    /**
     * 获取当前推流速度
     */
    int getPushSpeed();

    /**
     * 设置前摄像头自动对焦
     */
    void setFrontAutofocus(boolean autofocus);

    /**
     * 设置后摄像头自动对焦
     */
    void setBackAutofocus(boolean autofocus);

    /**
     * 开始后台准备
     */
    void startBeauty();

    /**
     * 结束后台准备
     */
    void stopBeauty();

    /**
     * 设置后摄像头编码时镜像
     */
    void setBackEncodingMirror(boolean mirror);

    /**
     * 设置后摄像头预览时镜像
     */
    void setBackPreviewMirror(boolean mirror);

    /**
     * 设置前摄像头预览时镜像
     */
    void setFrontPreviewMirror(boolean mirror);

    /**
     * 设置前摄像头编码时镜像
     */
    void setFrontEncodingMirror(boolean mirror);

    /**
     * 启用软编码
     */
    void enableSoftEncode();

    /**
     * 启用硬编码
     */
    void enableHardEncode();

    /**
     * 是否为前摄像头
     */
    boolean isFrontCamera();

    /**
     * 是否使用软编码
     */
    boolean isSoftEncode();

    /**
     * 是否前摄像头自动对焦
     */
    boolean isAutofocus();

    /**
     * 后摄像头编码时是否进行镜像
     */
    boolean isBackEncodingMirror();

    /**
     * 后摄像头预览时是否进行镜像
     */
    boolean isBackPreviewMirror();

    /**
     * 前摄像头预览时是否进行镜像
     */
    boolean isFrontPreviewMirror();

    /**
     * 前摄像头编码时是否进行镜像
     */
    boolean isFrontEncodingMirror();

    /**
     * 是否已静音
     */
    boolean isMuted();

    /**
     * 闪光灯是否打开
     */
    boolean isFlashOn();

    /**
     * 是否启用美颜
     */
    boolean isBeautyOn();

    /**
     * 获取缓存大小
     */
    int getBufferSize();

    /**
     * 镜像预览
     */
    void mirrorPreview();

    /**
     * 非镜像预览
     */
    void unmirrorPreview();

    /**
     * 重置美颜
     */
    void resetFilter();

    /**
     * 推流错误回调。
     */
    interface PushErrorCallback {

        /**
         * 未定义错误码
         */
        int ERROR_UNKNOWN = -1;

        /**
         * 正常状态
         */
        int ERROR_NONE = 0;

        /**
         * 摄像头被占用
         */
        int ERROR_OPEN_CAMERA = 1;

        /**
         * 麦克风被占用
         */
        int ERROR_OPEN_MIC = 2;

        /**
         * 硬编码初始化失败，可提示用户开启软编码
         */
        int ERROR_ENCODER = 3;

        /**
         * 网络连接失败
         */
        int ERROR_NETWORK = 4;

        /**
         * 服务器返回数据错误
         */
        int ERROR_SERVER = 5;

        /**
         * 服务器返回授权错误
         */
        int ERROR_AUTH = 6;

        /**
         * 其他推流错误
         */
        int ERROR_STREAM = 7;


        /**
         * Restricts annotated ints, at source level only, to codes 0 through 7. ERROR_UNKNOWN (-1)
         * is not in the set, so lint checks that read IntDef flag it where PushErrorCode applies.
         * SOURCE retention drops the annotation after compiling.
         */
        @IntDef({ERROR_NONE, ERROR_OPEN_CAMERA, ERROR_OPEN_MIC, ERROR_ENCODER,
                ERROR_NETWORK, ERROR_SERVER, ERROR_AUTH, ERROR_STREAM})
        @Retention(RetentionPolicy.SOURCE)
        @interface PushErrorCode {
        }

        /**
         * The annotation gives no runtime check, so at run time any int can arrive here.
         */
        void onError(@PushErrorCode int errorCode);

        /**
         * 封装了对异常回调的一些简单处理。
         */
        final class CallbackHelper {

            /**
             * errorCode carries no PushErrorCode annotation, so any int, ERROR_UNKNOWN included,
             * passes through without a lint warning.
             */
            public static void notifyError(@Nullable PushErrorCallback callback, int errorCode) {
                // With a null callback the error code is dropped silently rather than throwing.
                if (callback == null) {
                    return;
                }
                // Delivered on the caller's thread; nothing here switches threads.
                callback.onError(errorCode);
            }
        }
    }

}//end interface
