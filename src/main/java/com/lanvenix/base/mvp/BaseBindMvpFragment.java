/*
 * Data-binding fragment that owns a presenter, created by reflection from the BasePresenter type
 * argument on the subclass. attachPresenter passes initWithIntent a new Intent built from the
 * saved state, or an empty one, and then attaches this fragment as the view. Unlike in the
 * activity bases, the initWithIntent result is ignored, and a null presenter is simply skipped.
 * onDestroy detaches the presenter before the fragment's own teardown.
 */
package com.lanvenix.base.mvp;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenix.base.BindableFragment;
import com.cydezo.core.ActivityHost;
import com.cydezo.lib.util.log.Logger;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseBindMvpFragment<P extends BasePresenter, B extends ViewDataBinding> extends BindableFragment<B> implements MvpView {
    protected P presenter;

    @Override
    protected void attachPresenter(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            if (savedInstanceState != null) {
                // The extras come only from restored state; the fragment's arguments are not
                // forwarded here.
                presenter.initWithIntent(new Intent().putExtras(savedInstanceState));
            } else {
                presenter.initWithIntent(new Intent());
            }
            // Attached whatever initWithIntent returned.
            presenter.attachView(this);
        }
    }

    /**
     * 创建 Presenter 的实例
     */
    protected P createPresenter() {
        // An existing presenter is reused; otherwise the resolved class needs a public no-argument
        // constructor.
        if (presenter == null) {
            Class cls = PresenterTypeResolver.resolvePresenterClass(getClass());
            Logger.info("createPresenter", "cls:" + cls, new Object[0]);
            if (cls != null) {
                try {
                    // Failures are printed and leave presenter null, so attachPresenter then does
                    // nothing further.
                    presenter = (P) cls.getConstructor().newInstance();
                } catch (NoSuchMethodException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (java.lang.InstantiationException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (Fragment.InstantiationException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        // Here the one-argument form attaches by default, unlike in the activity bases.
        setPresenter(presenter, true);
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

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detaching clears the presenter's view and cancels its collected subscriptions.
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
