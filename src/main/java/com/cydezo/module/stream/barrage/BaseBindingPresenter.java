/*
 * Base for presenters tied to an Android data-binding layout. The constructor rejects a null
 * activity or binding, looks up the activity's BaseViewModel, calls the onBindView hook with the
 * binding's root view, and only then registers itself as the layout's presenter variable.
 * Subclasses use runOnMainThread to reach views from any thread, and addDisposable to pass Rx
 * subscriptions to the view model through its add method. getRootView, runOnMainThread,
 * addDisposable and checkNotNull each ask Robust's PatchProxy first and skip their own body when a
 * patch handles the call.
 */
package com.cydezo.module.stream.barrage;

import android.databinding.BaseObservable;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.BindingVariables;
import com.cydezo.lib.util.ThreadUtils;

import io.reactivex.disposables.Disposable;
import tv.fennevel.arch.BaseViewModel;

/**
 * 基准的BindingPresenter
 */
public abstract class BaseBindingPresenter<Binding extends ViewDataBinding> extends BaseObservable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected FragmentActivity         activity;
    protected BaseViewModel            viewModel;
    protected Binding                  binding;

    public BaseBindingPresenter(FragmentActivity activity, Binding binding) {
        checkNotNull(activity);
        checkNotNull(binding);

        this.activity = activity;
        this.viewModel = BaseViewModel.get(activity);
        this.binding = binding;

        // onBindView is called from inside the base constructor, so an override runs before the
        // subclass's field initializers and constructor body, and it runs before the presenter
        // variable is set on the binding.
        this.onBindView(this.getRootView());

        binding.setVariable(BindingVariables.presenter, this);
    }

    public void onInit() {

    }

    public Binding getBinding() {
        return binding;
    }

    public void onBindView(View rootView) {
    }

    public View getRootView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14337, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return binding.getRoot();
    }

    /**
     * 运行在主线程
     */
    public final void runOnMainThread(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 14338, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Off the main thread the task is posted to the main handler and runs later. On the main
        // thread it runs synchronously, before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postOnMainHandler(task);
        } else {
            task.run();
        }
    }

    public void addDisposable(Disposable d) {
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 14339, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
            return;
        }
        // viewModel comes from BaseViewModel.get(activity). When that is null, the disposable is
        // not recorded anywhere.
        if (viewModel != null) {
            viewModel.add(d);
        }
    }

    /**
     * Throws NullPointerException with the message "assertNull" for a null argument. The
     * constructor calls it before assigning any field.
     */
    private void checkNotNull(Object obj) throws NullPointerException {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14340, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (obj == null) {
            throw new NullPointerException("assertNull");
        }
    }
}
