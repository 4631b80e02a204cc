/*
 * Data-binding activity that also acts as the view of a presenter. checkIntent creates the
 * presenter by reflection from the BasePresenter type argument declared on the subclass. The
 * presenter's initWithIntent result then decides whether the activity continues, and
 * beforeViewInit attaches this activity as its view. onDestroy unregisters the activity from the
 * event bus and detaches the presenter.
 */
package com.lanvenix.base.mvp;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenix.base.BindableActivity;
import com.cydezo.core.ActivityHost;
import com.cydezo.lib.util.log.Logger;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseBindMvpActivity<P extends BasePresenter, B extends ViewDataBinding> extends BindableActivity<B> implements MvpView {
    protected P presenter;

    @Override
    protected boolean checkIntent(Bundle savedInstanceState) {
        // When no presenter can be built, returning false makes BaseActivity finish the activity.
        presenter = createPresenter();
        if (presenter == null) {
            return false;
        }
        // On recreation the saved state is merged into the launching intent's extras, with saved
        // keys replacing equal ones, so initWithIntent sees the original extras and the restored
        // values together.
        return savedInstanceState != null ? presenter.initWithIntent(getIntent().putExtras(savedInstanceState)) : presenter.initWithIntent(getIntent());
    }

    @Override
    @CallSuper
    protected void beforeViewInit() {
        super.beforeViewInit();
        if (presenter != null) {
            // Attachment happens here rather than in checkIntent, so the presenter gets its view
            // only once the start has been accepted.
            presenter.attachView(this);
        }
    }

    protected P createPresenter() {
        // A presenter already set through setPresenter is reused. Only when none exists is the
        // type resolved and its public no-argument constructor called.
        if (presenter == null) {
            Class cls = PresenterTypeResolver.resolvePresenterClass(getClass());
            Logger.info("createPresenter", "cls:" + cls, new Object[0]);
            if (cls != null) {
                try {
                    // A reflection failure is printed and leaves presenter null, which makes
                    // checkIntent finish the activity.
                    presenter = (P) cls.getConstructor().newInstance();
                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (java.lang.InstantiationException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return presenter;
    }

    public void setPresenter(P presenter) {
        // Sets the presenter without attaching this view to it.
        setPresenter(presenter, false);
    }

    /**
     * 设置 presenter
     *
     * @param presenter    presenter实例
     * @param shouldAttach 是否应该绑定view
     */
    public void setPresenter(P presenter, boolean shouldAttach) {
        this.presenter = presenter;
        if (shouldAttach && presenter != null) {
            this.presenter.attachView(this);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // Event unregistration and presenter detachment both happen before the framework's own
        // destroy work.
        unregisterEventBus(this);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 获取当前的 MVP View 的界面。
     */
    @Override
    public ActivityHost getViewContext() {
        return this;
    }
}
