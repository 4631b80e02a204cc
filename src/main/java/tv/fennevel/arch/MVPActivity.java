/*
 * Activity base that keeps one presenter behind a proxy. init binds it before the base init runs,
 * building the presenter from @Presenter only when the activity is a PresenterHost; the other
 * methods are empty hooks for subclasses.
 */
package tv.fennevel.arch;

import android.arch.lifecycle.LifecycleObserver;

import tv.fennevel.arch.controller.PresenterHost;

@SuppressWarnings("unused")
public abstract class MVPActivity<P> extends BaseCleanActivity {
	public P presenter;

	public void bindPresenter(P presenter){
		// The field holds the proxy, but the raw presenter is the one added as a lifecycle
		// observer, so lifecycle callbacks skip the point handler.
		this.presenter = ProxyFactory.createProxy(presenter);
		if (presenter instanceof LifecycleObserver) {
			getLifecycle().addObserver((LifecycleObserver) presenter);
		}
	}

	@Override
	protected void init() {
		bindPresenter();
		super.init();
	}

	protected void bindPresenter() {
		if (this instanceof PresenterHost) {
			PresenterBinder.bindPresenter((PresenterHost) this);
		}
	}

	public void onHiddenChanged(boolean hidden) {}
	public void onUserVisibleChanged(boolean userVisible) {}
	public void onParentHiddenChanged(boolean hidden) {}
	public void onVisibilityChanged2(boolean visibility) {}
	public void onFocusChanged(boolean focus) {}

	public void onPageHidden() {}
}
