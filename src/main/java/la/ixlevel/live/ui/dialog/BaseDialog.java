/*
 * Wraps an AlertDialog whose content view comes from a data-binding layout, and sets the wrapper
 * itself as a binding variable so the layout can reach it. The constructor runs a fixed sequence.
 * It inflates getLayoutId(), binds, and calls onBindingCreated, onBuilderReady and onDialogCreated
 * around building the dialog. Show and dismiss events go to onShow and onDismiss. Rx subscriptions
 * made through the SubscribeScope methods are kept in a SubscriptionManager that is created on
 * first use, and dismiss() clears and drops it.
 */
package la.ixlevel.live.ui.dialog;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.dalnolia.live.tv.R;

import la.ixlevel.live.utils.SubscribeScope;
import la.ixlevel.live.utils.SubscriptionManager;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public abstract class BaseDialog<Binding extends ViewDataBinding> extends BaseObservable implements SubscribeScope{
    protected Context context;
    protected Binding binding;
    protected AlertDialog dialog;
    protected SubscriptionManager subscriptions;

    public BaseDialog(Context context) {
        this(context, R.style.TranslucentDialog);
    }


    /**
     * The hooks and getLayoutId run from this constructor, before the subclass's field
     * initializers and constructor body, so overrides must not rely on subclass fields set there.
     */
    public BaseDialog(Context context, int theme) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        // Inflated with no parent and not attached; the root is handed to the builder as the
        // dialog's whole view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        binding.setVariable(50, this);
        // Hook order matters: onBindingCreated sees binding set but dialog still null,
        // onBuilderReady can still change the builder before create(), and onDialogCreated is the
        // first hook where dialog is non-null.
        onBindingCreated();
        builder.setView(binding.getRoot());
        onBuilderReady();
        dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> onShow());
        dialog.setOnDismissListener(dialogInterface -> onDismiss());
        onDialogCreated();
    }

    protected void onBindingCreated() {

    }

    protected void onBuilderReady() {

    }


    protected void onDialogCreated() {

    }

    protected void onShow() {

    }

    protected void onDismiss() {

    }

    protected abstract @LayoutRes int getLayoutId();



    public Context getContext() {
        return context;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    /**
     * Subscriptions are cleared even when the dialog is not showing; nulling the manager lets a
     * later subscribe call build a fresh one through getSubscriptions.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Double-checked creation under this object's monitor, so concurrent first callers end up
     * sharing a single manager.
     */
    public SubscriptionManager getSubscriptions() {
        if (subscriptions == null) {
            synchronized (this) {
                if (subscriptions == null) {
                    subscriptions = new SubscriptionManager();
                }
            }
        }
        return subscriptions;
    }

    @Override
    public  <T> Subscription subscribe(Observable<T> observable) {
        return getSubscriptions().subscribe(observable);
    }

    @Override
    public  <T> Subscription subscribe(Observable<T> observable, Action1<T> onNextAction) {
        return getSubscriptions().subscribe(observable, onNextAction);
    }

    @Override
    public  <T> Subscription subscribe(Observable<T> observable, Action1<T> onNextAction, Action1<Throwable> onErrorAction) {
        return getSubscriptions().subscribe(observable, onNextAction, onErrorAction);
    }

    @Override
    public  <T> Subscription subscribe(Observable<T> observable, Action1<T> onNextAction, Action1<Throwable> onErrorAction, Action0 onCompletedAction) {
        return getSubscriptions().subscribe(observable, onNextAction, onErrorAction, onCompletedAction);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        getSubscriptions().add(subscription);
    }
}
