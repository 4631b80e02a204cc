/*
 * Runs a network diagnosis on screen and lets the user upload its log once the run has ended.
 * setupViews builds the diagnosis service from the user id, device id and carrier name. The
 * service's listener appends each progress chunk to a scrolling text view, and when the run ends
 * it sets the finished status and drops the service reference. startDiagnosis first asks the API
 * for the public IP, then starts the run whether or not that lookup succeeds. A successful result
 * from the log uploader sets the final status and stops further uploads.
 */
package la.ixlevel.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.databinding.ActivityAppDiagnosticBinding;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;
import com.cydezo.lib.util.DeviceUtils;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import com.cydezo.lib.util.log.Logger;

public class AppDiagnosticActivity extends BindableToolbarActivity<ActivityAppDiagnosticBinding> {
    private static final String LOG_TAG = "AppDiagnosticActivity";
    /**
     * Request code that routes the uploader's result back into onActivityResult.
     */
    private static final int REQUEST_LOG_UPLOAD = 0x92;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppDiagnosticActivity.class));
    }

    private LDNetDiagnoService diagnoService;
    /**
     * Set only by the finish callback; the upload button ignores clicks until it is true.
     */
    private boolean diagnosisFinished;
    /**
     * Set only when the uploader returns RESULT_OK, so a cancelled upload leaves the button
     * usable.
     */
    private boolean logUploaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_diagnostic;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        binding.logText.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.setStatus(getString(R.string.diagnostic_start));

        binding.uploadButton.setOnClickListener(view -> {
            // Clicks during the run, or after a successful upload, do nothing.
            if (diagnosisFinished && !logUploaded) {
                startActivityForResult(LogUploaderActivity.createIntent(AppDiagnosticActivity.this), REQUEST_LOG_UPLOAD);
            }
        });

        // getSystemService can return null here; the carrier name then falls back to "unknown".
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        diagnoService = new LDNetDiagnoService(this.getApplicationContext(),
                "com.example.live.tv",
                "com.example.live.tv",
                "3.5.31",
                UserInfoCache.getUserId(),
                DeviceUtils.getDeviceId(),
                "www.live-app.example",
                tm == null ? "unknown" : tm.getNetworkOperatorName(),
                "skipped",
                "skipped",
                "skipped",
                new LDNetDiagnoListener() {
                    // 网络诊断过程结束
                    @Override
                    public void OnNetDiagnoFinished(String log) {
                        // Clearing the reference records that the run ended, so onDestroy has
                        // nothing left to cancel.
                        diagnoService = null;
                        if (log != null) {
                            Logger.d(LOG_TAG, log);
                        }
                        binding.setStatus(getString(R.string.diagnostic_finished));
                        diagnosisFinished = true;
                    }

                    // 网络诊断工具输出结果
                    @Override
                    public void OnNetDiagnoUpdated(String netDiagnosisLogInfo) {
                        // Each update is appended to the existing text, and the scroll to the
                        // bottom keeps the newest output in view.
                        binding.logText.setText(binding.logText.getText() + netDiagnosisLogInfo);
                        binding.scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
        startDiagnosis();
    }

    private void startDiagnosis() {
        // The error branch also calls execute, so a failed IP lookup only leaves the public IP
        // unset.
        subscribe(ApiClient.getInstance().fetchPublicIp(),
                response -> {
                    response.assertSuccessful();
                    diagnoService.setUserPublicIp(response.getData().ip);
                    diagnoService.execute();
                },
                e -> diagnoService.execute()
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.pageStart(getString(R.string.page_diagnose));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.pageEnd(getString(R.string.page_diagnose));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOG_UPLOAD && resultCode == RESULT_OK) {
            binding.setStatus(getString(R.string.diagnostic_done));
            logUploaded = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still non-null only if the finish callback has not run, so leaving the screen mid-run
        // cancels the diagnosis.
        if (diagnoService != null) {
            diagnoService.cancel(true);
        }
    }
}
