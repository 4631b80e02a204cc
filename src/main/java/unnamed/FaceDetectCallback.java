package unnamed;

/** What the face presenter asks of its screen; any thread may call. */
public interface FaceDetectCallback {
    void showDetecting();

    void showError(int errorCode);

    void showTip(String tip);

    void showMessage(String message, boolean forever);

    void showDetectingState();

    void showToast(String message);

    void close();

    void showLoading();

    void hideLoading();

    void showSuccess();
}
