/*
 * Builds an AlertDialog whose whole view is a data-binding layout, with this object set as the
 * layout's dialog variable so the layout can bind to it. The constructor inflates the binding,
 * calls the hooks onPreInflate, onBindingReady and onDialogCreated in that order around creating
 * the dialog, and attaches show and dismiss listeners built from this object. dispatchShow and
 * dispatchDismiss call onDialogShown and onDialogDismissed; show, cancel, dismiss and isShowing
 * act on the wrapped dialog.
 */
package com.cydezo.biz.core.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.BindingVariables;
import com.cydezo.biz.core.R;

@Deprecated
public abstract class BaseDialog<Binding extends ViewDataBinding> extends BaseObservable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    protected Binding binding;
    protected AlertDialog dialog;

    public BaseDialog(Context context) {
        this(context, R.style.TranslucentDialog);
    }

    /**
     * getLayoutId and the hooks run inside this constructor, before a subclass's own field
     * initializers, so they must not depend on subclass fields.
     */
    public BaseDialog(Context context, int theme) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        binding.setVariable(BindingVariables.dialog, this);
        onPreInflate();
        builder.setView(binding.getRoot());
        onBindingReady();
        dialog = builder.create();
        dialog.setOnShowListener(new BaseDialogShowListener(this));
        dialog.setOnDismissListener(new BaseDialogDismissListener(this));
        onDialogCreated();
    }

    public abstract int getLayoutId();

    public void onPreInflate() {
    }

    public void onBindingReady() {
    }

    public void onDialogCreated() {
    }

    final void dispatchDismiss(DialogInterface dialogInterface) {
        onDialogDismissed();
    }

    final void dispatchShow(DialogInterface dialogInterface) {
        onDialogShown();
    }

    public void onDialogDismissed() {
    }

    public void onDialogShown() {
    }

    public Context getContext() {
        return context;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog.show();
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog.cancel();
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing only while showing makes a second dismiss call do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2538, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return (dialog != null) && dialog.isShowing();
    }
}
