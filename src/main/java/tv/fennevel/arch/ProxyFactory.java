/*
 * Reflection helpers for building presenters and for wrapping objects in dynamic proxies whose
 * calls go through PointInvocationHandler. Both entry points first require the class to declare at
 * least one interface directly and throw IllegalArgumentException otherwise.
 */
package tv.fennevel.arch;

import android.support.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyFactory {

	/*
     *
     * name: newInstance ( @NonNull Class<?> clazz)
     *
     * description: 通过反射创建一个新的对象
     */
	public static <T> T newInstance(@NonNull Class<?> clazz, @NonNull Object ... args) {
		checkInterfaces(clazz);

		Constructor<?>[] constructors = clazz.getConstructors();
		if (constructors.length > 0) {
			// Uses the first public constructor returned, whose order reflection does not specify;
			// its parameter count must equal the number of args, e.g. one host argument needs a
			// one-parameter constructor.
			Constructor<?> constructor = constructors[0];
			int length = constructor.getParameterTypes().length;
			if (length != args.length) {
				throw new IllegalArgumentException(clazz.getName() + " Constructor not match");
			}
			// Reflection failures, including an exception thrown by the constructor, are printed
			// and null is returned.
			try {
				T t = (T) constructor.newInstance(args);
				return t;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T createProxy(@NonNull T t) {
		checkInterfaces(t.getClass());
		// The proxy implements only the interfaces t's class declares directly, not inherited
		// ones, and is not an instance of t's class.
		T proxy = (T) Proxy.newProxyInstance(t.getClass().getClassLoader(), t.getClass().getInterfaces(),
				new PointInvocationHandler(t));
		return proxy;
	}

	static String methodName(Method method) {
		return method.getDeclaringClass().getName() + "." + method.getName();
	}

	static void checkInterfaces(Class<?> clazz) {
		Class<?>[] interfaces = clazz.getInterfaces();
		if (interfaces == null || interfaces.length <= 0) {
			throw new IllegalArgumentException(clazz.getName() + ": interfaces not found");
		}
	}
}
