/*
 * Fragment counterpart of the controller host: it registers controllers, sorts them by the
 * @Priority on handleBackPress and forwards fragment lifecycle events to them. initControllers and
 * the sort both run in onCreate, so controllers are in place before any view exists. Controllers
 * implementing ViewLifecycleListener are also added to viewListeners and hear about view creation
 * and destruction. Back presses reach the controllers through this fragment's own handleBackPress,
 * which tells its caller whether any controller intercepted.
 */
package tv.fennevel.arch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.lib.util.log.Logger;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.arch.controller.PresenterHost;
import tv.fennevel.arch.annotation.Priority;

public abstract class ControllerFragment extends BaseCleanFragment implements BackPressHandler, ControllerHost {
	public ArrayMap<String, Object> services = new ArrayMap<>();
	public ArrayMap<String, BaseController> controllerMap = new ArrayMap<>();
	// UIController 的List封装， 主要用于优先分发等
	private ArrayList<BaseController> controllerList = new ArrayList<>();

	/**
	 * Controllers implementing this are added as view listeners automatically in addController.
	 */
	public interface ViewLifecycleListener {
		void onViewCreated(View view);
		void onViewDestroyed();
	}
	private List<ViewLifecycleListener> viewListeners = new ArrayList<>();

	public void addViewListener(ViewLifecycleListener listener) {
		if (viewListeners == null) {
			viewListeners = new ArrayList<>();
		}
		viewListeners.add(listener);
	}

	@SuppressWarnings("unchecked")
	@Nullable
	@Override
	public <T> T getService(@NonNull Class<T> clazz) {
		return (T) services.get(clazz.getCanonicalName());
	}

	@Override
	public void addController(@NonNull BaseController controller) {
		Class presenterClass = null;
		if (controller instanceof PresenterHost) {
			presenterClass = PresenterBinder.findPresenterClass(controller.getClass());
		}
		addController(controller, presenterClass);
	}

	/**
	 * 请勿用{@link #addController(BaseController)} 方法
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <V extends PresenterHost> void addController(@NonNull BaseController controller, Class<V> presenterClass) {
		controllerList.add(controller);
		controllerMap.put(controller.getClass().getCanonicalName(), controller);

		Object proxy = ProxyFactory.createProxy(controller);
		// Unlike the activity host, the proxy is also stored under the controller's own class
		// name, and a presenter class adds a second key for the same proxy.
		services.put(controller.getClass().getCanonicalName(), proxy);
		if (presenterClass != null) {
			services.put(presenterClass.getCanonicalName(), proxy);
		}
		// 注册生命周期
		if (controller instanceof ViewLifecycleListener) {
			// Listeners are notified in registration order, since viewListeners is not re-sorted
			// with the controllers.
			addViewListener((ViewLifecycleListener) controller);
		}
	}

	@SuppressWarnings("unused")
	public abstract void initControllers();

	@Override
	public int getControllerCount() {
		return controllerMap.size();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Controllers are created and sorted once per onCreate; initView is not called from here.
		initControllers();
		sortControllers();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Listeners receive whatever super returns, which may be null.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (viewListeners != null && viewListeners.size() > 0) {
			for (ViewLifecycleListener listener : viewListeners) {
				listener.onViewCreated(v);
			}
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (viewListeners != null && viewListeners.size() > 0) {
			for (ViewLifecycleListener listener : viewListeners) {
				listener.onViewDestroyed();
			}
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		for (BaseController uiController : controllerMap.values()) {
			if (uiController != null) {
				uiController.onCreate(outState);
			}
		}
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		for (BaseController uiController : controllerMap.values()) {
			if (uiController != null) {
				uiController.onSaveInstanceState(savedInstanceState);
			}
		}
	}

	/**
	 * 初始化View
	 */
	@Override
	public void initView() {
		for (BaseController uiController : controllerMap.values()) {
			if (uiController != null) {
				uiController.initView();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to every controller in controllerMap order, without calling super.
		for (BaseController controller : controllerMap.values()) {
			if (controller != null) {
				controller.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public boolean handleBackPress() {
		// Same rules as the activity: any true from a controller reached marks the press
		// intercepted, and a pending controller stops the loop and has its flag cleared.
		boolean interceptor = false;
		for (BaseController uiController : controllerList) {
			if (uiController == null) {
				continue;
			}
			if (uiController.handleBackPress()) {
				interceptor = true;
			}
			if (uiController.isPending()) {
				Logger.printMessage(uiController.getClass().getSimpleName() + " abort BackPressed");
				uiController.setPending(false);
				break;
			}
		}
		// No before or after listeners and no extra hook here; the caller decides what to do with
		// the result.
		return interceptor;
	}

	@SuppressWarnings("unchecked")
	private void sortControllers() {
		if (controllerList == null || controllerList.size() < 2) {
			return;
		}
		Observable.just(controllerList)
				.observeOn(io.reactivex.schedulers.Schedulers.trampoline())
				.subscribe(new ApiObserver<ArrayList<BaseController>>(BaseViewModel.get(this)) {
					@Override
					public void onNext(@NonNull ArrayList<BaseController> value) {
						sort(value);
					}

					public void sort(ArrayList<BaseController> value) {
						Collections.sort(controllerList, (o1, o2) -> {
							int p1 = getPriority(o1);
							int p2 = getPriority(o2);
							// Higher @Priority first; equal values keep registration order.
							return p2 - p1;
						});
					}
				});
	}

	private int getPriority(@NonNull BaseController o1) {
		Method[] backPressMethods = BackPressHandler.class.getMethods();
		if (backPressMethods.length > 0) {
			String backPressMethod = backPressMethods[0].getName();
			Method[] methods = o1.getClass().getMethods();
			for (Method method : methods) {
				if (method == null) {
					continue;
				}
				Priority priority = method.getAnnotation(Priority.class);
				if (priority != null
						&& TextUtils.equals(backPressMethod, method.getName())
				) {
					return priority.value();
				}
			}
		}
		return 0;
	}
}
