// Device piece: the image decoder reading an image file by its descriptor, as ImageView.setImageURI("file://...")
// does through ImageDecoder on Android 9 and later. Robolectric's legacy graphics (its default, and the only mode
// that runs on every machine: its native graphics library is not built for Linux on Arm) decodes images from bytes
// and streams but leaves the descriptor entry of Android 12 and later (nCreate(FileDescriptor, long, ...)) without
// an answer, so the decoder came back null. This shadow reads the descriptor as the stream it is and hands it to
// the legacy decoder. Closing the descriptor afterwards needs the test JVM to open java.io to Robolectric
// (surefire argLine --add-opens java.base/java.io=ALL-UNNAMED). Under native graphics (where the machine has the
// library) Robolectric's native decoder stands instead (Picker).
package standin;

import android.graphics.ImageDecoder;
import android.os.Build;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNativeImageDecoder;

@Implements(value = ImageDecoder.class, minSdk = Build.VERSION_CODES.P, isInAndroidSdk = false, shadowPicker = ShadowImageFileDecoder.Picker.class)
public class ShadowImageFileDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = Build.VERSION_CODES.S)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowImageFileDecoder.class, ShadowNativeImageDecoder.class);
        }
    }
}
