/*
 * Handles WebView chrome callbacks for H5 pages. A file-upload request stores its callback and
 * opens a system chooser that offers a generic file picker plus a camera capture. The host
 * Activity must forward its result to onActivityResult, which hands the chosen Uri to whichever
 * callback is pending. The two callback fields hold the request from either the array-based
 * onShowFileChooser path or the single-Uri openFileChooser path, and each is cleared once it has
 * been answered. mCameraTemp is the one file the camera writes into; it is deleted before each
 * launch, so its existence afterwards marks a new photo. The other callbacks only log, and only in
 * debuggable builds.
 */
package com.cydezo.module.h5.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.RequestCodes;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

@Keep
public class SyliveWebChromeClient extends WebChromeClient {
    /**
     * Hot-patch redirect consulted by each PatchProxy.proxy call in this class; when a call
     * reports the method as supported, the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pending callback from onShowFileChooser, which expects an array of Uris; null when no such
     * request is waiting.
     */
    private ValueCallback<Uri[]> mFilePathCallback0 = null;
    /**
     * Pending callback from the openFileChooser overloads, which expects a single Uri.
     */
    private ValueCallback<Uri> mFilePathCallback1 = null;

    private static final String TAG = SyliveWebChromeClient.class.getSimpleName();
    private final Activity mActivity;
    /**
     * Camera output target, fixed for this client's lifetime; its name repeats elapsedRealtime
     * twice, so a time of 12345 gives tmp_12345-12345 in the app temp directory.
     */
    private final File mCameraTemp;

    public SyliveWebChromeClient(Activity activity) {
        mActivity = activity;

        long time = SystemClock.elapsedRealtime();
        mCameraTemp = new File(PathUtils.getTempDir(BaseApplication.getContext()), "tmp_" + time + "-" + time);
    }

    /**
     * The host Activity must call this from its own onActivityResult; a true result means the
     * request code belonged to this client and was consumed.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode),intent}, this, changeQuickRedirect, false, 7183, new Class[]{int.class,int.class,Intent.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        if (REQUEST_FILE_CHOOSER == requestCode){
            // A result with no pending callback is still consumed.
            if (mFilePathCallback0 == null && mFilePathCallback1 == null)
                return true;

            Uri result = null;
            // The temp file is deleted each time the chooser opens, so if it exists now the camera
            // wrote a photo; resultCode is not consulted on this branch.
            if (mCameraTemp.exists()) {
                // From Android N on, the Uri comes from FileProvider with authority packageName +
                // ".fileprovider", matching how createCameraIntent built the camera output Uri.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    result = FileProvider.getUriForFile(BaseApplication.getContext(),
                            BaseApplication.getContext().getApplicationInfo().packageName + ".fileprovider",
                            mCameraTemp);
                } else {
                    result = Uri.fromFile(mCameraTemp);
                }
            } else if (Activity.RESULT_OK == resultCode && null != intent) {
                result = intent.getData();
            }
            Logger.log(TAG, (Object) (", [onActivityResult], file: " + (null == result ? "null" : result.toString())));

            // The callback is invoked even when result is null, so the pending request always gets
            // an answer, and is cleared afterwards so a later result cannot answer it again.
            if (mFilePathCallback0 != null) {
                mFilePathCallback0.onReceiveValue(null == result ? null : new Uri[]{result});
                mFilePathCallback0 = null;
            }
            if (mFilePathCallback1 != null) {
                mFilePathCallback1.onReceiveValue(result);
                mFilePathCallback1 = null;
            }
            return true;
        } else if (REQUEST_IMAGE_CHOOSER == requestCode){
            return true;
        }
        return false;
    }

    /**
     * Both codes are drawn from RequestCodes.next() when the class is initialized, the
     * file-chooser code first.
     */
    private static final int REQUEST_FILE_CHOOSER = RequestCodes.next();
    private static final int REQUEST_IMAGE_CHOOSER = RequestCodes.next();

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if(PatchProxy.proxy(new Object[]{webView,new Integer(newProgress)}, this, changeQuickRedirect, false, 7184, new Class[]{WebView.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        // The base handling runs in every build; only the log line depends on the debuggable flag.
        super.onProgressChanged(webView, newProgress);
        if(!AppEnv.isDebuggable())
            return;
        Logger.log(TAG, (Object) (", [onProgressChanged], newProgress: " + newProgress));
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if(PatchProxy.proxy(new Object[]{view,title}, this, changeQuickRedirect, false, 7185, new Class[]{WebView.class,String.class}, Void.TYPE).isSupported){
            return;
        }
        if(!AppEnv.isDebuggable())
            return;
        Logger.log(TAG, (Object) (", [onReceivedTitle], title: " + title));
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap bitmap) {
        if(PatchProxy.proxy(new Object[]{view,bitmap}, this, changeQuickRedirect, false, 7186, new Class[]{WebView.class,Bitmap.class}, Void.TYPE).isSupported){
            return;
        }
        if(!AppEnv.isDebuggable())
            return;
        Logger.log(TAG, (Object) (", [onReceivedIcon], icon: " + bitmap));
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if(PatchProxy.proxy(new Object[]{view,url,new Byte(precomposed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7187, new Class[]{WebView.class,String.class,boolean.class}, Void.TYPE).isSupported){
            return;
        }
        if(!AppEnv.isDebuggable())
            return;
        Logger.log(TAG, (Object) (", [onReceivedTouchIconUrl], url: " + url + ", precomposed: " + precomposed));
    }

    @Override
    public void onRequestFocus(WebView view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7188, new Class[]{WebView.class}, Void.TYPE).isSupported){
            return;
        }
        if(!AppEnv.isDebuggable())
            return;
        Logger.log(TAG, (Object) ", [onRequestFocus] ...");
    }

    @Override
    public void onCloseWindow(WebView window) {
        if(PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 7189, new Class[]{WebView.class}, Void.TYPE).isSupported){
            return;
        }
        if(!AppEnv.isDebuggable())
            return;
        Logger.log(TAG, (Object) ", [onCloseWindow] ...");
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 7190, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        // In non-debuggable builds this returns false, so the WebView's default handling runs. In
        // debuggable builds the call is logged, answered without a dialog and reported as handled.
        // The same pattern applies to the JS dialog and console callbacks below.
        if(!AppEnv.isDebuggable())
            return false;
        Logger.log(TAG, (Object) (", [onJsAlert], url: " + url + ", message: " + message));
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 7191, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        if(!AppEnv.isDebuggable())
            return false;
        Logger.log(TAG, (Object) (", [onJsConfirm], url: " + url + ", message: " + message));
        // cancel makes the page's confirm() call see false, with no dialog shown.
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 7192, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        if(!AppEnv.isDebuggable())
            return false;
        Logger.log(TAG, (Object) (", [onJsPrompt], url: " + url + ", message: " + message + ", defaultValue: " + defaultValue));
        // cancel answers the prompt as dismissed, so defaultValue is not used.
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 7193, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        if(!AppEnv.isDebuggable())
            return false;
        Logger.log(TAG, (Object) (", [onJsBeforeUnload], url: " + url + ", message: " + message));
        // confirm lets the page unload without asking the user.
        result.confirm();
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 7194, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        if(!AppEnv.isDebuggable())
            return false;
        Logger.log(TAG, (Object) (", [onConsoleMessage], messageLevel: " + consoleMessage.messageLevel() + ", message: " + consoleMessage.message() + ", sourceId: " + consoleMessage.sourceId() + ", lineNumber: " + consoleMessage.lineNumber()));
        // Returning true marks the console message as handled.
        return true;
    }

    /**
     * fileChooserParams are not read, so every request opens the same chooser.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 7195, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        // Replaces any earlier pending array callback; returning true tells the WebView that
        // onActivityResult will answer it.
        mFilePathCallback0 = filePathCallback;
        requestFileChooser();

        return true;
    }

    /**
     * Chains to the two-argument overload with an empty accept type.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        if(PatchProxy.proxy(new Object[]{filePathCallback}, this, changeQuickRedirect, false, 7196, new Class[]{ValueCallback.class}, Void.TYPE).isSupported){
            return;
        }
        openFileChooser(filePathCallback, "");
    }

    /**
     * The raw ValueCallback is passed on unchecked, and any Throwable raised further down the
     * chain is logged and swallowed.
     */
    public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
        if(PatchProxy.proxy(new Object[]{filePathCallback, acceptType}, this, changeQuickRedirect, false, 7197, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        try {
            openFileChooser(filePathCallback, "", "");
        } catch (Throwable t) {
            Logger.log(TAG, t);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        if(PatchProxy.proxy(new Object[]{filePathCallback, acceptType, capture}, this, changeQuickRedirect, false, 7198, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        // As in onShowFileChooser, only the callback is kept; acceptType and capture are not read.
        mFilePathCallback1 = filePathCallback;
        requestFileChooser();
    }

    private static Intent createCamcorderIntent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7199, new Class[]{}, Intent.class);
        if(proxyResult.isSupported){
            return (Intent) proxyResult.result;
        }
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    /**
     * Builds an image-capture intent whose EXTRA_OUTPUT points at cameraTemp, choosing between a
     * FileProvider Uri and a file Uri the same way onActivityResult does.
     */
    private static Intent createCameraIntent(final File cameraTemp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cameraTemp}, null, changeQuickRedirect, true, 7200, new Class[]{File.class}, Intent.class);
        if(proxyResult.isSupported){
            return (Intent) proxyResult.result;
        }
        final Uri result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = FileProvider.getUriForFile(BaseApplication.getContext(),
                    BaseApplication.getContext().getApplicationInfo().packageName + ".fileprovider",
                    cameraTemp);
        } else {
            result = Uri.fromFile(cameraTemp);
        }

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Deleting the file here is what lets onActivityResult treat its later existence as a
        // fresh photo.
        cameraTemp.delete();

        intent.putExtra(MediaStore.EXTRA_OUTPUT, result);
        return intent;
    }

    private Intent createSoundRecorderIntent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7201, new Class[]{}, Intent.class);
        if(proxyResult.isSupported){
            return (Intent) proxyResult.result;
        }
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * The given intents become extra entries in the system chooser; the caller adds the main
     * intent through EXTRA_INTENT.
     */
    private static Intent createChooserIntent(Intent... intents) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intents}, null, changeQuickRedirect, true, 7202, new Class[]{Intent[].class}, Intent.class);
        if(proxyResult.isSupported){
            return (Intent) proxyResult.result;
        }
        final Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return chooser;
    }

    private void requestFileChooser() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7203, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        // The chooser launch is posted to the main handler, so it runs on the main thread
        // whichever thread made the request.
        ThreadUtils.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7204, new Class[]{}, Void.TYPE).isSupported){
                    return;
                }
                final Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileIntent.setType("*/*");
                // The chooser's main target is a picker for any openable file type, and the camera
                // is added beside it; building the camera intent also deletes mCameraTemp.
                final Intent chooserIntent = SyliveWebChromeClient.createChooserIntent(SyliveWebChromeClient.createCameraIntent(mCameraTemp));
                chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "请选择");

                // The result goes to the host Activity, which must pass it to onActivityResult for
                // the pending callback to be answered.
                mActivity.startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
            }
        });
    }
}
