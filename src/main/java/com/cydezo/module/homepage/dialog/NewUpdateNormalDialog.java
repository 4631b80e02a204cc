/*
 * Dialog that shows update notes from a CheckUpdate and, on confirm, asks for external storage
 * write permission and starts downloading the update link. Every constructor ends in init, which
 * inflates the layout, fills the text only when a CheckUpdate was given, then makes this dialog
 * the click listener of both buttons. show starts DownloadGameService before displaying. With
 * forceUpdate set, show hides the cancel button and a back press only shows a toast. Cancel stores
 * the current time in preferences and dismisses.
 */
package com.cydezo.module.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.model.CheckUpdate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.game.DownloadGameService;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * 版本更新提示框
 */
public class NewUpdateNormalDialog extends Dialog implements View.OnClickListener {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class. When a call's result is
     * supported, the method returns early, with that result where it has a return value, instead
     * of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private Context context;
    /**
     * Set only by setForceUpdate. show reads it once for the button layout, so set it before show;
     * onKeyDown reads it on each back press.
     */
    private boolean forceUpdate;
    private TextView contentText;

    /**
     * Non-null only through the CheckUpdate constructor. When it is null, init skips fillContent,
     * leaving downloadUrl, apkPath and the content text unset.
     */
    private CheckUpdate updateInfo;

    private Button confirmButton;

    private Button cancelButton;

    /**
     * Copied from updateInfo.link in fillContent. onWritePermissionResult calls startsWith on it,
     * so the granted-permission path needs fillContent to have run, or it throws
     * NullPointerException.
     */
    private String downloadUrl;

    /**
     * External storage root, then a fixed folder, a fixed name prefix, the app version name and
     * ".apk", for example <root>/<folder>/<prefix><version>.apk.
     */
    private String apkPath;
    private boolean apkExists;

    public NewUpdateNormalDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NewUpdateNormalDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    public NewUpdateNormalDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    /**
     * Only constructor that sets updateInfo, and so the only one whose init fills the content. It
     * applies the transparent style and the window animation before init runs.
     */
    public NewUpdateNormalDialog(Context context, CheckUpdate updateInfo) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.normal_updata_dialogAnim);
        this.context = context;
        this.updateInfo = updateInfo;
        init();
    }

    /**
     * Order matters: bindViews must come first, because fillContent writes into contentText and
     * bindListeners uses the buttons, which are null until they are found.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bindViews(this.context);
        if (this.updateInfo != null) {
            fillContent(this.context);
        }
        bindListeners(this.context);
    }

    private void bindViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 7519, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout must contain the content TextView and both button ids, or findViewById
        // returns null and the later setText or setOnClickListener calls throw.
        setContentView(View.inflate(context, R.layout.new_update_dialog, null));
        this.contentText = (TextView) findViewById(R.id.umeng_update_content);
        this.confirmButton = (Button) findViewById(R.id.btn_ok);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
    }

    private void fillContent(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 7520, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.downloadUrl = this.updateInfo.link;
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append("/quanmintv/");
        sb.append("QMLive");
        sb.append(AppUtilsAliases.getVersionName());
        sb.append(".apk");
        this.apkPath = sb.toString();
        this.apkExists = checkApkFile(this.apkPath);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        // The tips hold literal backslash-n pairs; replace turns each two-character sequence into
        // a real newline, so "a\nb" is shown on two lines. A null tips value throws here.
        sb2.append(this.updateInfo.tips.replace("\\n", "\n"));
        this.contentText.setText(sb2.toString());
    }

    /**
     * Result is file.exists(), which is true for a file or a directory at that path. The isFile
     * call on the next line does not affect the result.
     */
    private boolean checkApkFile(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 7521, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        File file = new File(str);
        file.isFile();
        return file.exists();
    }

    private void bindListeners(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 7522, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7523, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The confirm path casts the context to HomepageActivity for RxPermissions, so any other
        // context type throws ClassCastException here. The permission result goes to an
        // UpdateConsumer built with this dialog, and errors go to ErrorLogConsumer.INSTANCE.
        int id = view.getId();
        if (id == R.id.btn_ok) {
            new RxPermissions((HomepageActivity) this.context).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new UpdateConsumer(this), ErrorLogConsumer.INSTANCE);
        } else if (id == R.id.btn_cancel) {
            // Records when the user declined, as epoch milliseconds under
            // UPDATA_CURRENT_TIMEMILLIS in the "Constant" preferences, before closing.
            PreferenceHelper.getInstance("Constant").put("UPDATA_CURRENT_TIMEMILLIS", System.currentTimeMillis());
            dismiss();
        }
    }

    /**
     * Three outcomes: a denied permission shows a toast and leaves the dialog open; a granted
     * permission with a link not starting with "http" shows a server-error toast and also leaves
     * it open; otherwise a start toast is shown, the link goes to the DownloadGameService
     * controller, and the dialog closes. "https" links pass the prefix test. A null Boolean throws
     * on unboxing.
     */
    final void onWritePermissionResult(Boolean bool) throws Exception {
        if (!bool) {
            ToastUtils.show(this.context.getString(R.string.write_extend_permission_denied));
        } else if (!this.downloadUrl.startsWith("http")) {
            ToastUtils.show(getContext().getApplicationContext(), this.context.getString(R.string.server_exception));
        } else {
            ToastUtils.show(this.context.getApplicationContext(), this.context.getString(R.string.start_download));
            DownloadGameService.getController().downloadUrl(this.downloadUrl);
            dismiss();
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forced mode removes the cancel option and restyles confirm as a plain red text button
        // that fills the freed width.
        if (this.forceUpdate) {
            this.cancelButton.setVisibility(View.GONE);
            this.confirmButton.setBackgroundDrawable(null);
            this.confirmButton.setTextColor(this.context.getResources().getColor(R.color.color_FA514E));
            // New params give full width and horizontal centering, replacing the button's original
            // RelativeLayout rules.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.confirmButton.setLayoutParams(layoutParams);
        }
        // Starts DownloadGameService each time show runs, before super.show. The confirm path
        // later hands downloads to that service's controller.
        this.context.startService(new Intent(this.context, DownloadGameService.class));
        super.show();
    }

    private void installApk(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 7525, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                File file = new File(str);
                if (file.exists()) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                    this.context.startActivity(intent);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void setForceUpdate(boolean z) {
        this.forceUpdate = z;
    }

    @Override
    public boolean onKeyDown(int i, @NonNull KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), keyEvent}, this, patchRedirect, false, 7526, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the first KEYCODE_BACK event, with repeat count 0, gets special handling. Other
        // keys, repeats and non-forced back presses use Dialog's default handling.
        if (i != KeyEvent.KEYCODE_BACK || keyEvent.getRepeatCount() != 0) {
            return super.onKeyDown(i, keyEvent);
        }
        // Returning true consumes the back press, so a forced-update dialog cannot be closed this
        // way and only a toast appears.
        if (this.forceUpdate) {
            ToastUtils.show(getContext().getApplicationContext(), "您的版本过低，更新才可以使用哦~");
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }
}
