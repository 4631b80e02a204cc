package com.cydezo.module.setting.activity;

import static com.cydezo.module.setting.activity.Steps.awaitNext;
import static com.cydezo.module.setting.activity.Steps.open;
import static com.cydezo.module.setting.activity.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cydezo.lib.util.log.LogConfig;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Settings → network diagnosis (/setting/diagnostic/network) → log upload (/setting/log/upload). */
@RunWith(RobolectricTestRunner.class)
public class AppDiagnosticActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void diagnosisReportsThePublicAddressThenOffersTheLogUpload() throws Exception {
        try (BackendServer backend = BackendServer.start(Store.seeded())) {
            EnvConfig.setBackend(backend.url());
            AppDiagnosticActivity activity = open("/setting/diagnostic/network");
            TextView summary = activity.binding.summaryView;
            TextView log = activity.binding.titleView;
            // the address the backend saw goes into the report, then the diagnosis finishes
            assertTrue(until(() -> "Diagnosis finished, uploading the report".contentEquals(summary.getText())));
            assertTrue(log.getText().toString().contains("public ip: 127.0.0.1"));

            summary.performClick();
            Intent upload = awaitNext();
            assertEquals(LogUploaderActivity.class.getName(), upload.getComponent().getClassName());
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
}
