// Device piece: a device that gives this app (targetSdkVersion 28) legacy external storage, as Android 10 and later do
// for apps that target below Q. There DownloadManager.Request.setDestinationInExternalPublicDir accepts any folder of
// the shared storage and creates it (DownloadGameService saves to "quanmintv"); only apps targeting Q or later are held
// to the standard folders. Robolectric's ShadowRequest holds every app to them on SDK 29+ ("Not one of standard
// directories"), so this shadow applies the device's rule and leaves the rest of the request to Robolectric's.
package standin;

import android.app.DownloadManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

@Implements(DownloadManager.Request.class)
public class ShadowLegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {

    @RealObject
    private DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            return super.setDestinationInExternalPublicDir(dirType, subPath);
        }
        File dir = Environment.getExternalStoragePublicDirectory(dirType);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
        }
        setDestinationFromBase(dir, subPath);
        return request;
    }
}
