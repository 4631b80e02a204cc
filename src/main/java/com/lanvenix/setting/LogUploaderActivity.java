/*
 * Minimal activity, opened through createIntent, that can show a non-cancelable progress dialog
 * and dismisses any dialog still showing when it is destroyed.
 */
package com.lanvenix.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class LogUploaderActivity extends Activity {
    public static Intent createIntent(Context context) {
        return new Intent(context, LogUploaderActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private ProgressDialog progressDialog;

    private void showProgress() {
        // Each call creates a new dialog and replaces the field, so only the latest dialog can be
        // dismissed later.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        // Clearing the field makes repeated calls harmless.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        dismissProgress();
        super.onDestroy();
    }
}
