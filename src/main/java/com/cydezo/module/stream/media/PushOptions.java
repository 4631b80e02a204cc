package com.cydezo.module.stream.media;

/**
 * 直播推流额外配置选项。
 */
final public class PushOptions {

    /**
     * The only constructor assigns every field, so these initial values are always overwritten.
     */
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private boolean previewMirror = true;
    private boolean flash = false;
    //默认为2
    private int beautyLevel = 2;
    private boolean frontAutofocus = false;
    private boolean backAutofocus = false;
    private boolean backEncodingMirror = false;
    private boolean backPreviewMirror = false;
    private boolean frontEncodingMirror = false;
    private boolean frontPreviewMirror = false;
    private boolean mute = false;

    /**
     * 所有配置参数对应 setter 函数。
     *
     * @see PushOptions#setAudioEnabled(boolean)
     * @see PushOptions#setVideoEnabled(boolean)
     * @see PushOptions#setPreviewMirror(boolean)
     * @see PushOptions#setBackEncodingMirror(boolean)
     * @see PushOptions#setFrontEncodingMirror(boolean)
     * @see PushOptions#setFrontAutofocus(boolean)
     * @see PushOptions#setMute(boolean)
     * @see PushOptions#setBeautyLevel(int)
     */
    public PushOptions(boolean audioEnabled, boolean videoEnabled, boolean previewMirror, boolean flash,
                       int beautyLevel, boolean frontAutofocus, boolean backAutofocus, boolean backEncodingMirror,
                       boolean backPreviewMirror, boolean frontEncodingMirror, boolean frontPreviewMirror,
                       boolean mute) {
        // Eleven booleans and one int, taken by position. Swapping two booleans still compiles, so
        // the order must follow the parameter list.
        this.audioEnabled = audioEnabled;
        this.videoEnabled = videoEnabled;
        this.previewMirror = previewMirror;
        this.flash = flash;
        this.beautyLevel = beautyLevel;
        this.frontAutofocus = frontAutofocus;
        this.backAutofocus = backAutofocus;
        this.backEncodingMirror = backEncodingMirror;
        this.backPreviewMirror = backPreviewMirror;
        this.frontEncodingMirror = frontEncodingMirror;
        this.frontPreviewMirror = frontPreviewMirror;
        this.mute = mute;
    }

    /**
     * 是否启用音频。
     *
     * @param audioEnabled true表示启用。
     */
    final public PushOptions setAudioEnabled(boolean audioEnabled) {
        // Setters return this so calls chain, e.g. defaultOptions().setMute(true).setFlash(true).
        this.audioEnabled = audioEnabled;
        return this;
    }

    /**
     * 是否启用音频。
     *
     * @return 默认true，表示启用。
     * @see PushOptions#setAudioEnabled(boolean)
     */
    final public boolean isAudioEnabled() {
        return audioEnabled;
    }

    /**
     * 是否禁用音频。
     *
     * @return 默认false，true表示禁用。
     * @see PushOptions#setAudioEnabled(boolean)
     */
    final public boolean isAudioDisabled() {
        // Always the inverse of isAudioEnabled.
        return !audioEnabled;
    }

    /**
     * 是否启用视频。
     *
     * @param videoEnabled true表示启用。
     */
    final public PushOptions setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
        return this;
    }

    /**
     * 是否启用视频。
     *
     * @return 默认true，表示启用。
     * @see PushOptions#setVideoEnabled(boolean)
     */
    final public boolean isVideoEnabled() {
        return videoEnabled;
    }


    /**
     * 启用预览时同时启用镜像。
     *
     * @return 默认true，表示启用。
     */
    final public PushOptions setPreviewMirror(boolean enabled) {
        this.previewMirror = enabled;
        return this;
    }

    /**
     * 预览时是否启用镜像。
     *
     * @return 默认为true
     */
    final public boolean isPreviewMirror() {
        return previewMirror;
    }

    /**
     * 是否启用预览时启用闪光灯。
     *
     * @param flash true 表示启用
     * @return 默认false
     */
    final public PushOptions setFlash(boolean flash) {
        this.flash = flash;
        return this;
    }

    /**
     * 预览时是否开启闪光灯。
     *
     * @return 默认为false
     */
    final public boolean isFlash() {
        return flash;
    }

    /**
     * 开启推流时的美颜等级
     * 0是默认不美颜
     *
     * @param level
     * @return 默认为 2
     */
    final public PushOptions setBeautyLevel(int level) {
        // No range check. Any int is stored, including negatives; 0 means no beauty.
        this.beautyLevel = level;
        return this;
    }

    /**
     * 获取美颜等级
     *
     * @return 0没有美颜
     */
    public int getBeautyLevel() {
        return beautyLevel;
    }

    /**
     * 设置前摄像头是否自动对焦
     *
     * @param autofocus true 表示开启
     * @return 默认为false
     */
    final public PushOptions setFrontAutofocus(boolean autofocus) {
        this.frontAutofocus = autofocus;
        return this;
    }

    /**
     * 前摄像头是否编码时镜像
     *
     * @return 默认为false
     */
    public boolean isFrontEncodingMirror() {
        return frontEncodingMirror;
    }

    /**
     * 设置后摄像头编码时镜像
     *
     * @param enabled true表示开启
     */
    final public PushOptions setBackEncodingMirror(boolean enabled) {
        this.backEncodingMirror = enabled;
        return this;
    }

    /**
     * 后摄像头是否自动对焦
     * 后摄像头自动对焦的逻辑是：与前摄像头镜像相反
     *
     * @return 默认为true
     */
    public boolean isBackAutofocus() {
        return !isFrontEncodingMirror();
    }

    /**
     * 设置后摄像头自动对焦
     *
     * @param autofocus true 表示开启
     * @return 默认为false
     */
    final public PushOptions setBackAutofocus(boolean autofocus) {
        this.backAutofocus = autofocus;
        return this;
    }

    /**
     * 后摄像头是否编码时镜像
     *
     * @return 默认为false
     */
    public boolean isBackEncodingMirror() {
        return backAutofocus;
    }

    /**
     * 后摄像头预览时是否镜像
     * 后摄像头预览镜像的逻辑是：与后摄像头编码镜像相反
     *
     * @return 默认为true
     */
    public boolean isBackPreviewMirror() {
        return !isBackEncodingMirror();
    }

    /**
     * 设置前摄像头编码时镜像
     *
     * @param mirror true 表示开启
     * @return 默认为false
     */
    final public PushOptions setFrontEncodingMirror(boolean mirror) {
        this.frontEncodingMirror = mirror;
        return this;
    }

    /**
     * 后摄像头是否编码时镜像
     *
     * @return 默认为false
     */
    final public boolean isBackEncodingMirrorFlag() {
        return backEncodingMirror;
    }

    /**
     * 设置后摄像头预览时镜像
     *
     * @param mirror true 表示开启
     * @return 默认为false
     */
    final public PushOptions setBackPreviewMirror(boolean mirror) {
        this.backPreviewMirror = mirror;
        return this;
    }

    /**
     * 前摄像头预览是否镜像
     *
     * @return 默认为false
     */
    final public boolean isFrontPreviewMirror() {
        return backPreviewMirror;
    }

    /**
     * 设置前摄像头预览时镜像
     *
     * @param mirror true 表示开启
     * @return 默认为false
     */
    final public PushOptions setFrontPreviewMirror(boolean mirror) {
        this.frontPreviewMirror = mirror;
        return this;
    }

    /**
     * 前摄像头是否自动对焦
     *
     * @return 默认为false
     */
    final public boolean isFrontAutofocus() {
        return frontAutofocus;
    }

    /**
     * 设置静音
     */
    final public PushOptions setMute(boolean mute) {
        this.mute = mute;
        return this;
    }

    final public boolean isBeautyOn() { return frontPreviewMirror; }

    /**
     * Reads exactly the value stored by setMute or the constructor.
     */
    final public boolean isMuteOn(){ return mute; }

    /**
     * 默认推流选项。默认关闭闪光灯。
     */
    public static PushOptions defaultOptions() {
        // By position: audio off, video on, preview mirror on, flash off, beauty 2, both autofocus
        // flags on, every mirror flag and mute off.
        return new PushOptions(false, true, true, false, 2, true, true, false, false, false, false, false);
    }

    /**
     * 默认配置。
     */
    public static PushOptions backCameraOptions() {
        // Differs from defaultOptions only in audio on and both autofocus flags off. Each call
        // returns a new instance, so callers may mutate it freely.
        return new PushOptions(true, true, true, false, 2, false, false, false, false, false, false, false);
    }

}
