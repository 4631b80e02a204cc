/*
 * Holds both RxJava 2 disposables and older RxJava 1 subscriptions for a screen and clears them
 * when the ViewModel is cleared. The static get methods return the shared instance scoped to an
 * activity or fragment, or null for a null argument.
 */
package tv.fennevel.arch;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseViewModel extends ViewModel {

    protected static final int RETRYCOUNT = 1;

    @Deprecated
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private CompositeDisposable disposables = new CompositeDisposable();


    public static BaseViewModel get(FragmentActivity context) {
        if (context == null) {
            return null;
        }
        // ViewModelProviders returns the same instance for repeated calls on one activity, so work
        // added anywhere on that screen is cleared together.
        return ViewModelProviders.of(context).get(BaseViewModel.class);
    }

    public static BaseViewModel get(Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        return ViewModelProviders.of(fragment).get(BaseViewModel.class);
    }


    /**
     * Anything other than a Disposable or Subscription, including null, throws
     * IllegalArgumentException.
     */
    public void add(Object o) {
        if (o instanceof Disposable) {
            addDisposable((Disposable) o);
        } else if (o instanceof Subscription) {
            addSubscription((Subscription) o);
        } else {
            throw new IllegalArgumentException("参数有误,请传入可取消的订阅者");
        }
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Deprecated
    private void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        // clear cancels everything held while leaving both containers usable.
        if (subscriptions != null) {
            subscriptions.clear();
        }

        if (disposables != null) {
            disposables.clear();
        }
    }
}
