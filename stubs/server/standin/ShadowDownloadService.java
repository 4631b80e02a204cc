// Device piece: the system's download service behind DownloadManager. Robolectric's ShadowDownloadManager only keeps
// the queued requests; as on a device, this one also fetches each queued URL on its own thread into the request's
// destination file, marks the download successful (or failed when the fetch fails) and then sends
// ACTION_DOWNLOAD_COMPLETE with the download's id to the app that queued it (the app's DownloadReceiver).
package standin;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

@Implements(DownloadManager.class)
public class ShadowDownloadService extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest download = Shadow.extract(request);
        Context app = RuntimeEnvironment.getApplication();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int status = DownloadManager.STATUS_FAILED;
            try (InputStream in = new URL(download.getUri().toString()).openStream()) {
                File file = new File(download.getDestination().getPath());
                download.setTotalSize(Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING));
                download.setBytesSoFar(file.length());
                status = DownloadManager.STATUS_SUCCESSFUL;
            } catch (Exception e) {
                e.printStackTrace();
            }
            int result = status;
            main.post(() -> {
                download.setStatus(result);
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .setPackage(app.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            });
        }, "download-service").start();
        return id;
    }
}
