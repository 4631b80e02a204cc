// Stand-in for the log upload to the cloud (com.cydezo.biz.strategy.logupload.LogUploader, which hands the stream
// engine's log folder to Baidu's BOS client when a live ends): the BOS host can't be reached from here, so this
// shadow keeps the folder it was asked to upload instead of sending it. Use it with
// @Config(instrumentedPackages = "com.cydezo.biz.strategy.logupload", shadows = ShadowLogUploader.class).
package standin;

import android.content.Context;

import com.cydezo.biz.strategy.logupload.LogUploader;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LogUploader.class)
public class ShadowLogUploader {

    /** The log folders the app asked to upload, oldest first. */
    public static final List<File> UPLOADS = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void init(Context context) {
        UPLOADS.add(context.getExternalFilesDir("qslog0"));
    }
}
