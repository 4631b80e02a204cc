/*
 * Fragment base that keeps one presenter behind a proxy, bound in onCreate after the base class
 * has run its own onCreate. Binding builds the presenter from @Presenter only when the fragment is
 * a PresenterHost; the remaining methods are empty hooks.
 */
package tv.fennevel.arch;

import android.arch.lifecycle.LifecycleObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;

import tv.fennevel.arch.controller.PresenterHost;

@SuppressWarnings("unused")
public abstract class MVPFragment<P> extends BaseCleanFragment {
	protected P presenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindPresenter();
	}

	public void setPresenter(P presenter){
		// Only the proxy is stored; the lifecycle observer is the raw presenter.
		this.presenter = ProxyFactory.createProxy(presenter);
		if (presenter instanceof LifecycleObserver) {
			getLifecycle().addObserver((LifecycleObserver) presenter);
		}
	}

	protected void bindPresenter() {
		if (this instanceof PresenterHost) {
			PresenterBinder.bindPresenter((PresenterHost) this);
		}
	}

	public void onVisibilityChanged(boolean visibility) {}
	public void onFocusChanged(boolean focus) {}
	public void onConfigChanged(boolean portrait) {}
	public void onPrepared() {}
	public void onPauseChanged(boolean pause) {}
	public void onStopChanged(boolean isStop) {}

}
