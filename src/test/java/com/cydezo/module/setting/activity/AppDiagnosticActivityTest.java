package com.cydezo.module.setting.activity;

import static com.cydezo.module.setting.activity.Steps.awaitNext;
import static com.cydezo.module.setting.activity.Steps.login;
import static com.cydezo.module.setting.activity.Steps.open;
import static com.cydezo.module.setting.activity.Steps.start;
import static com.cydezo.module.setting.activity.Steps.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cydezo.lib.util.log.LogConfig;
import com.cydezo.module.setting.R;

import java.io.File;
import java.nio.file.Files;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.CloudServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Settings → network diagnosis (/setting/diagnostic/network) → log upload (/setting/log/upload). */
@RunWith(RobolectricTestRunner.class)
public class AppDiagnosticActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    @Test
    public void diagnosisReportsThePublicAddressThenUploadsTheLogs() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store); CloudServer cloud = CloudServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");
            // two days of the app's log
            File logs = new File(LogConfig.logDirectory);
            logs.mkdirs();
            Files.write(new File(logs, "20240101.log").toPath(), "day one".getBytes());
            Files.write(new File(logs, "20240102.log").toPath(), "day two".getBytes());
            open("/setting/system/setting").findViewById(R.id.layout_mysetting_network).performClick();
            AppDiagnosticActivity activity = start(awaitNext());
            TextView summary = activity.binding.summaryView;
            TextView log = activity.binding.titleView;
            // the address the backend saw goes into the report, then the diagnosis finishes
            assertTrue(until(() -> "Diagnosis finished, uploading the report".contentEquals(summary.getText())));
            assertTrue(log.getText().toString().contains("public ip: 127.0.0.1"));

            summary.performClick();
            Intent upload = awaitNext();
            Activity uploader = start(upload);
            assertTrue(until(uploader::isFinishing));
            assertTrue(ShadowToast.showedToast("上传成功, 请截图反馈客服"));
            // the cloud store holds both under the keys the app chose
            assertArrayEquals("day one".getBytes(), store.file("app_logs/" + me.uid + "/20240101.log"));
            assertArrayEquals("day two".getBytes(), store.file("app_logs/" + me.uid + "/20240102.log"));
            shadowOf(activity).receiveResult(upload, shadowOf(uploader).getResultCode(), null);
            assertTrue(until(() -> "Diagnosis done".contentEquals(summary.getText())));
        }
    }

    @Test
    public void logUploadWithoutLogsSaysSo() {
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logs");
        empty.mkdirs();
        LogConfig.logDirectory = empty.getAbsolutePath();
        Robolectric.buildActivity(LogUploaderActivity.class).setup();
        // nothing to send: the app says there is no log and sends nothing
        assertTrue(ShadowToast.showedToast("日志不存在"));
    }

    @Test
    public void logUploadWithoutALogFolderSaysSoAndCloses() {
        LogConfig.logDirectory = new File(RuntimeEnvironment.getApplication().getCacheDir(), "no-logs").getAbsolutePath();
        Activity uploader = Robolectric.buildActivity(LogUploaderActivity.class).setup().get();
        // no log folder: the app says so and goes back instead of staying on a blank screen
        assertTrue(ShadowToast.showedToast("无法获取到日志"));
        assertTrue(uploader.isFinishing());
    }
}
