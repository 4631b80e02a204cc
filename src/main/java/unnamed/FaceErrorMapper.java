package unnamed;

/** The face screen's error codes and the messages shown for them. */
public final class FaceErrorMapper {

    public static final int ERROR_CAMERA = 1;
    public static final int ERROR_NO_DETECTOR = 2;

    private FaceErrorMapper() {
    }

    /** The message for a code, null for an unknown one. */
    public static String getMessage(int errorCode) {
        switch (errorCode) {
            case ERROR_CAMERA:
                return "无法打开相机，请检查相机权限";
            case ERROR_NO_DETECTOR:
                return "人脸识别服务不可用，请稍后重试";
            default:
                return null;
        }
    }
}
