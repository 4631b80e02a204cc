/*
 * Runs a network diagnosis for the app and shows its log as it grows. initViews builds the
 * diagnosis service from app, user, device and carrier details, then asks the API for the device's
 * public IP. Both the success and the error callback of that request start the service, so a
 * diagnosis runs once the request ends either way. The service's listener appends each log chunk
 * to the title view and, when the run ends, marks the diagnosis finished and drops the service
 * reference. After that, a tap on the summary can open the log-upload screen, and a successful
 * result there switches the summary to its done text.
 */
package com.cydezo.module.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.binding.AppDiagnosticBinding;
import la.ixlevel.live.models.PublicIp;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;

import la.ixlevel.live.callback.UserInfoCache;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/setting/diagnostic/network")
public class AppDiagnosticActivity extends BindableToolbarActivity<AppDiagnosticBinding> {

    private static final String LOG_TAG = "AppDiagnosticActivity";
    /**
     * Request code that onActivityResult matches to recognise the result of the log-upload screen.
     */
    private static final int REQUEST_UPLOAD_LOG = 0x92;

    /**
     * Set to null by the finish callback, so onDestroy only cancels a run that is still in
     * progress.
     */
    private LDNetDiagnoService diagnoService;
    private boolean diagnosisFinished; // 诊断全部完成为 true
    /**
     * Set only when the upload screen returns RESULT_OK. Together with diagnosisFinished it lets
     * onUploadLogClick open the upload screen only after the run ends and only until one upload
     * succeeds.
     */
    private boolean logUploaded;

    @Override
    public int getLayoutId() {
        return R.layout.module_setting_activity_app_diagnostic;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Lets titleView scroll its own text as log chunks keep being appended to it.
        binding.titleView.setMovementMethod(ScrollingMovementMethod.getInstance());

        binding.setSummary(getString(R.string.diagnostic_start));
        binding.summaryView.setOnClickListener(new AppDiagnosticClickListener(this));

        Context context = getApplicationContext();
        // getSystemService can return null, so the carrier argument falls back to "unknown".
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        this.diagnoService = new LDNetDiagnoService(context,  // context
                AppUtilsAliases.getAppName(),
                AppUtilsAliases.getAppName(),
                AppUtilsAliases.getAppVersion(),
                UserInfoCache.getNo(),
                DeviceUtils.getDeviceId(),
                "www.streaming-site.example", // domain
                tm != null ?
                        tm.getNetworkOperatorName() : "unknown", // carrier
                "skipped",
                "skipped",
                "skipped",
                new LDNetDiagnoListener() {
                    @Override
                    public void OnNetDiagnoFinished(String log) {
                        // Dropping the reference here keeps onDestroy from cancelling a service
                        // that has already finished.
                        diagnoService = null;
                        if (log != null) {
                            Logger.i(LOG_TAG, log);
                        }

                        binding.setSummary(getString(R.string.diagnostic_finished));
                        diagnosisFinished = true;
                    }

                    @Override
                    public void OnNetDiagnoUpdated(String log) {
                        // Each update is appended to the text already shown. Scrolling to the
                        // bottom afterwards keeps the newest line in view.
                        binding.titleView.setText(binding.titleView.getText() + log);
                        binding.scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });

        // The diagnosis does not start here. fetchPublicIp's callbacks call execute after the IP
        // request ends.
        fetchPublicIp();
    }

    final void onUploadLogClick(View v) {
        if (diagnosisFinished && !logUploaded) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/setting/log/upload")
                    .navigation(this, REQUEST_UPLOAD_LOG);
        }
    }

    private void fetchPublicIp() {
        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class)
                .fetchPublicIp()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPublicIpSuccess, this::onPublicIpError));
    }

    void onPublicIpSuccess(GeneralResponse<PublicIp> response) throws Exception {
        // The IP is passed to the service and the run started only if checkResponse returns
        // without throwing.
        ApiMigrater.checkResponse(response);

        this.diagnoService.setUserPublicIp(response.data.ip);
        this.diagnoService.execute();
    }

    void onPublicIpError(Throwable err) throws Exception {
        // On failure the diagnosis still runs, just without a public IP set.
        this.diagnoService.execute();
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsClient.getInstance().trackEvent(3360, event -> {
            event.category = "page";
            event.eventId = "view";
            return event;
        });
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().trackEvent(3360, event -> {
            event.category = "page";
            event.eventId = "leave";
            return event;
        });

        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the upload request counts; a cancelled upload leaves the summary
        // and logUploaded unchanged.
        if (requestCode == REQUEST_UPLOAD_LOG && resultCode == RESULT_OK) {
            binding.setSummary(getString(R.string.diagnostic_done));
            logUploaded = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (diagnoService != null) {
            diagnoService.cancel(true);
        }
    }
}
