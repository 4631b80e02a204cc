/*
 * Routes a view click to AppDiagnosticActivity.onUploadLogClick, passing along the clicked view;
 * the activity reference is fixed at construction.
 */
package com.cydezo.module.setting.activity;

import android.view.View;

/**
 * APP 诊断
 */
public final class AppDiagnosticClickListener implements View.OnClickListener {
    private final AppDiagnosticActivity activity;

    AppDiagnosticClickListener(AppDiagnosticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onUploadLogClick(v);
    }
}
