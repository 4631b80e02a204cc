/*
 * Invocation handler behind every proxy from ProxyFactory: it runs the PointCallback classes named
 * in a method's @PointBefore, then the real method, then those in @PointAfter. Annotations are
 * read from the Method the proxy receives, which is the interface method, so they must sit on the
 * interface declaration. A callback's result is kept in the blocked field; while it is true the
 * target is not called and a default value is returned. Callback instances are created once and
 * cached per handler by canonical class name.
 */
package tv.fennevel.arch;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.arch.annotation.PointAfter;
import tv.fennevel.arch.annotation.PointBefore;
import tv.fennevel.arch.annotation.PrintDuration;

public class PointInvocationHandler implements InvocationHandler {
	private Object target;
	/**
	 * Lazily created cache of callback instances, one per class, for this one proxied object.
	 */
	private Map<String, Object> services;

	PointInvocationHandler( @NonNull Object target) {
		this.target = target;
	}

	/**
	 * Overwritten by each callback that returns normally, so the last one wins; it is not reset
	 * between calls, so a method without point annotations still sees the value left by an earlier
	 * call.
	 */
	private boolean blocked;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

		// 执行切点调用
		runPointBefore(method, args);
		// 原来的插入方法
		Object result = null;
		// When blocked, the proxy returns null, or the default value for a primitive return type.
		if (!blocked) {
			long timeStart = SystemClock.elapsedRealtime();
			// An exception from the target is unwrapped and rethrown after runPointAfter runs.
			try {
				result = method.invoke(target, args);
			} catch (InvocationTargetException e) {
				runPointAfter(method, args);
				throw e.getCause();
			}
			// 打印打点的耗时
			logDuration(method, args, timeStart);

		} else if (method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
			// A new one-element primitive array starts zeroed, so reading its slot yields 0, false
			// or the zero char for the return type; void and object returns stay null.
			result = Array.get(Array.newInstance(method.getReturnType(), 1), 0);
		}
		// 执行切点调用
		runPointAfter(method, args);

		return result;
	}

	private void runPointBefore(Method method, Object[] args) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		PointBefore annotation = method.getAnnotation(PointBefore.class);
		if (annotation != null) {
			Class[] values = annotation.value();
			String[] names = annotation.name();
			String tag = annotation.extra();
			// All classes run before all names, and every callback gets the same extra tag.
			if (values.length > 0) {
				for (Class clazz : values) {
					invokePointClass(args, clazz, tag);
				}
			}
			if (names.length > 0) {
				for (String name : names) {
					invokePointName(args, name, tag);
				}
			}
		}
	}

	private void runPointAfter(Method method, Object[] args) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		PointAfter annotation = method.getAnnotation(PointAfter.class);
		if (annotation != null) {
			Class[] values = annotation.value();
			String[] names = annotation.name();
			String tag = annotation.extra();
			if (values.length > 0) {
				for (Class clazz : values) {
					invokePointClass(args, clazz, tag);
				}
			}
			if (names.length > 0) {
				for (String name : names) {
					invokePointName(args, name, tag);
				}
			}
		}
	}

	private void invokePointClass(Object[] args, Class clazz, String tag) throws InstantiationException, IllegalAccessException {
		Class[] interfaces = clazz.getInterfaces();
		// Only interfaces the class declares directly are checked, so a callback that inherits
		// PointCallback from a superclass is skipped.
		if (interfaces == null || interfaces.length <= 0) {
			return;
		}
		for (Class anInterface : interfaces) {
			if (anInterface.equals(PointCallback.class)) {
				Object service = getService(clazz.getCanonicalName());
				if (service == null) {
					if (clazz != Object.class) {
						// Needs an accessible no-argument constructor; failures here propagate out
						// of invoke.
						service = clazz.newInstance();
						if (service != null) {
							registerService(service);
						}
					}
				}
				Method[] methods = anInterface.getMethods();
				if (methods == null || methods.length <= 0) {
					break;
				}
				// PointCallback declares only handle, so methods[0] is that method.
				callPointHandler(args, service, methods[0], tag);
				break;
			}
		}
	}

	private void invokePointName(Object[] args, String name, String tag) throws ClassNotFoundException {
		// Names are class names for Class.forName; an empty name is ignored.
		if (TextUtils.isEmpty(name)) {
			return;
		}
		// A cache hit needs name to equal the instance's canonical name; for a nested class, whose
		// forName name uses $, each call creates a new instance.
		Object service = getService(name);
		if (service == null) {
			try {
				// ClassNotFoundException escapes to the proxy's caller, while construction
				// failures are logged and this point is skipped.
				service = Class.forName(name).newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				AnalyticsClient.getInstance().logWtf(Log.getStackTraceString(e));
				return;
			}
			if (service != null) {
				registerService(service);
			}
		}
		if (service == null) {
			return;
		}
		Class serviceClass = service.getClass();
		Class[] interfaces = serviceClass.getInterfaces();
		if (interfaces == null || interfaces.length <= 0) {
			return;
		}
		for (Class anInterface : interfaces) {
			if (anInterface.equals(PointCallback.class)) {
				Method[] methods = anInterface.getMethods();
				if (methods == null || methods.length <= 0) {
					break;
				}
				callPointHandler(args, service, methods[0], tag);
				break;
			}
		}
	}

	private void callPointHandler(Object[] args, Object service, Method method, String tag) {
		if (service == null || method == null) {
			return;
		}
		PointCallback.PointArgs pointArgs = new PointCallback.PointArgs(args, tag);
		try {
			Object result = method.invoke(service, pointArgs);
			// handle returns a primitive boolean, so a normal return always arrives boxed and sets
			// blocked; with callbacks returning true then false, the call is not blocked.
			if (result instanceof Boolean) {
				blocked = (boolean) result;
			}
		} catch (Exception e) {
			String msg = "It is not a crash, just print StackTrace \n" + Log.getStackTraceString(e);
			AnalyticsClient.getInstance().logWtf(msg);
		}
	}

	private void registerService(@NonNull Object service) {
		if (services == null) {
			services = new ArrayMap<>();
		}
		services.put(service.getClass().getCanonicalName(), service);
	}

	@Nullable
	private Object getService(@NonNull String canonicalName) {
		return services != null ? services.get(canonicalName) : null;
	}

	private void logDuration(Method method, Object[] args, long timeStart) {
		PrintDuration print = method.getAnnotation(PrintDuration.class);
		// Only methods marked @PrintDuration are timed; the message reads like invoke ->
		// com.x.Foo.bar([1, 2]) : 12ms.
		if (print != null) {
			long duration = SystemClock.elapsedRealtime() - timeStart;
			String msg = "invoke -> " + ProxyFactory.methodName(method) + "(" + Arrays.toString(args) + ") : " + duration + "ms";
			AnalyticsClient.getInstance().log(msg);
		}
	}
}
