// Device piece: a device's shared storage, where the public folders (Download, Pictures, an app's own such as
// "quanmintv") lie inside external storage: Environment.getExternalStoragePublicDirectory(type) is
// getExternalStorageDirectory()/type. Robolectric keeps the public folders in a temp folder of their own, outside
// external storage, so a FileProvider's external-path root (which is getExternalStorageDirectory()) matched none of
// the files saved there (DownloadReceiver's downloaded APK). This shadow puts them where a device has them and
// leaves the rest of Environment to Robolectric's.
package standin;

import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

@Implements(Environment.class)
public class ShadowSharedStorage extends ShadowEnvironment {

    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        setExternalStoragePublicDirectory(getExternalStorageDirectory().toPath());
        return ShadowEnvironment.getExternalStoragePublicDirectory(type);
    }
}
