package la.ixlevel.live.media;

/**
 * 推流设置：摄像头、对焦、闪光灯、美颜、镜像、静音和编码方式。镜像的读取按当前摄像头取前置或后置的值。
 */
public class PushSettings {

    private boolean frontCamera = true;
    private boolean frontAutofocus = true;
    private boolean backAutofocus = true;
    private boolean flashOn;
    private boolean videoEnabled = true;
    private int beautyType;
    private boolean frontPreviewMirror = true;
    private boolean frontEncodingMirror;
    private boolean backPreviewMirror;
    private boolean backEncodingMirror;
    private boolean muted;
    private boolean hardwareEncoder = true;
    private boolean noiseSuppressed;

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public boolean isFrontAutofocus() {
        return frontAutofocus;
    }

    public void setFrontAutofocus(boolean frontAutofocus) {
        this.frontAutofocus = frontAutofocus;
    }

    public boolean isBackAutofocus() {
        return backAutofocus;
    }

    public void setBackAutofocus(boolean backAutofocus) {
        this.backAutofocus = backAutofocus;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public int getBeautyType() {
        return beautyType;
    }

    public void setBeautyType(int beautyType) {
        this.beautyType = beautyType;
    }

    public void setFrontPreviewMirror(boolean frontPreviewMirror) {
        this.frontPreviewMirror = frontPreviewMirror;
    }

    public void setFrontEncodingMirror(boolean frontEncodingMirror) {
        this.frontEncodingMirror = frontEncodingMirror;
    }

    public void setBackPreviewMirror(boolean backPreviewMirror) {
        this.backPreviewMirror = backPreviewMirror;
    }

    public void setBackEncodingMirror(boolean backEncodingMirror) {
        this.backEncodingMirror = backEncodingMirror;
    }

    /**
     * 当前摄像头的预览镜像。
     */
    public boolean isMirror() {
        return frontCamera ? frontPreviewMirror : backPreviewMirror;
    }

    /**
     * 当前摄像头的编码镜像。
     */
    public boolean isEncodingMirror() {
        return frontCamera ? frontEncodingMirror : backEncodingMirror;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isHardwareEncoder() {
        return hardwareEncoder;
    }

    public void setHardwareEncoder(boolean hardwareEncoder) {
        this.hardwareEncoder = hardwareEncoder;
    }

    public boolean isNoiseSuppressed() {
        return noiseSuppressed;
    }

    public void setNoiseSuppressed(boolean noiseSuppressed) {
        this.noiseSuppressed = noiseSuppressed;
    }
}
