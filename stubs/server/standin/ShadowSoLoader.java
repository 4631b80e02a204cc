// Device piece: Fresco starts SoLoader, which lists the app's native library folders. Under Robolectric the app has
// no native library folder (ApplicationInfo.nativeLibraryDir is null) and no .so files, so this shadow makes the
// start a no-op; Fresco then decodes through Android's BitmapFactory as it does on API 21 and later.
package standin;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }
}
