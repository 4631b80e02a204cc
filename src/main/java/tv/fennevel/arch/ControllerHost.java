/*
 * Contract for hosts that own UI controllers: register them, optionally tied to a presenter class,
 * count them, and look up the proxies published as services.
 */
package tv.fennevel.arch;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import tv.fennevel.arch.controller.PresenterHost;

public interface ControllerHost {
	@Nullable
	@SuppressWarnings("unused")
	<T> T getService(@NonNull Class<T> clazz);
	void addController(@NonNull BaseController controller);
	<V extends PresenterHost> void addController(@NonNull BaseController controller, Class<V> presenterClass);
	int getControllerCount();
}
