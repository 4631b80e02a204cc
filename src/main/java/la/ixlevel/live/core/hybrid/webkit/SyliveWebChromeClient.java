/*
 * Serves web page file-upload requests by opening a system chooser that offers a content picker
 * plus a camera capture into a temp file, then passes the chosen Uri back to the page.
 * onShowFileChooser (array callback) and the openFileChooser overloads (single Uri) store their
 * callback and call requestFileChooser. The owning activity must forward its results to
 * onActivityResult, which picks the file and fills the stored callbacks. The other overrides
 * return false or do nothing, so WebView keeps its default handling.
 */
package la.ixlevel.live.core.hybrid.webkit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.support.annotation.Keep;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.AppConstants;
import com.cydezo.lib.util.AppDirUtils;

import java.io.File;

import com.sylarix.FrameApplication;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.ThreadUtils;

@Keep
public class SyliveWebChromeClient extends WebChromeClient {

    private static final String TAG = SyliveWebChromeClient.class.getSimpleName();

    /**
     * Set once at class load, so onActivityResult compares incoming codes against fixed values.
     */
    private static final int REQUEST_FILE_CHOOSER = AppConstants.nextRequestCode();

    private static final int REQUEST_IMAGE_CHOOSER = AppConstants.nextRequestCode();

    private final File mCameraTemp;

    private final Activity mActivity;

    public SyliveWebChromeClient(Activity activity) {
        mActivity = activity;
        final long nano = SystemClock.elapsedRealtime();
        // The name repeats the elapsed-realtime value, e.g. 12345 gives "tmp_12345-12345"; every
        // chooser request from this instance reuses this one file.
        mCameraTemp = new File(AppDirUtils.getTempDir(FrameApplication.getContext()), "tmp_" + nano + "-" + nano);
    }

    /**
     * Returns true when the request code belongs to this client, telling the caller the result was
     * consumed.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (REQUEST_FILE_CHOOSER == requestCode) {
            // A result with no waiting callback is still reported as consumed but delivers
            // nothing.
            if (mFilePathCallback0 == null && mFilePathCallback1 == null) {
                return true;
            }
            Uri file = null;
            // An existing camera file takes priority over the result code and intent data;
            // createCameraIntent deletes it before each launch, so it only exists if something
            // recreated it after that launch.
            if (mCameraTemp.exists()) {
                file = Uri.fromFile(mCameraTemp);
            } else if (Activity.RESULT_OK != resultCode) {
                file = null;
            } else if (intent == null) {
                file = null;
            } else {
                file = intent.getData();
            }
            Logger.debug(TAG, "" + ", [onActivityResult], file: " + (file == null ? "null" : file.toString()));
            // Every callback that is set gets called; the array form gets null rather than an
            // empty array when no file was chosen.
            if (mFilePathCallback0 != null) {
                mFilePathCallback0.onReceiveValue(file == null ? null : new Uri[]{file});
            }
            if (mFilePathCallback1 != null) {
                mFilePathCallback1.onReceiveValue(file);
            }
            return true;
        } else if (REQUEST_IMAGE_CHOOSER == requestCode) {
            return true;
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap iconBitmap) {
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean meta) {
    }

    @Override
    public void onRequestFocus(WebView view) {

    }

    @Override
    public void onCloseWindow(WebView view) {

    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    private ValueCallback<Uri[]> mFilePathCallback0 = null;

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        // Returning true tells the WebView that this client will call filePathCallback.
        mFilePathCallback0 = filePathCallback;
        requestFileChooser();
        return true;
    }

    private ValueCallback<Uri> mFilePathCallback1 = null;

    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        this.openFileChooser(filePathCallback, "");
    }

    /**
     * The accept argument is not passed on; the three-argument overload gets empty strings, and
     * any Throwable is logged rather than thrown.
     */
    public void openFileChooser(ValueCallback filePathCallback, String accept) {
        try {
            //默认支持通配符
            openFileChooser(filePathCallback, "", "");
        } catch (Throwable t) {
            Logger.error(TAG, t);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String accept, String capture) {

        mFilePathCallback1 = filePathCallback;
        requestFileChooser();
    }

    private static Intent createCamcorderIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    private static Intent createCameraIntent(File targetFile) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Deleting the target first keeps a file left over from an earlier request from being
        // returned by onActivityResult.
        targetFile.delete();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(targetFile));
        return cameraIntent;
    }

    private Intent createSoundRecorderIntent() {
        return new Intent(Media.RECORD_SOUND_ACTION);
    }

    private static Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return chooser;
    }

    private void requestFileChooser() {
        // Posted to the UI thread before startActivityForResult; the camera intent goes in
        // EXTRA_INITIAL_INTENTS and the any-type picker in EXTRA_INTENT, so the chooser lists
        // both.
        ThreadUtils.runOnUiThread(() -> {
            Intent fit = new Intent(Intent.ACTION_GET_CONTENT);
            fit.addCategory(Intent.CATEGORY_OPENABLE);
            fit.setType("*/*");
            Intent chooser = createChooserIntent(createCameraIntent(mCameraTemp));
            chooser.putExtra(Intent.EXTRA_INTENT, fit);
            chooser.putExtra(Intent.EXTRA_TITLE, mActivity.getString(R.string.chooser_title));
            mActivity.startActivityForResult(chooser, REQUEST_FILE_CHOOSER);
        });
    }
}
