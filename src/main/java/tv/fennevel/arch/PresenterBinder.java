package tv.fennevel.arch;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import tv.fennevel.arch.controller.ActivityAware;
import tv.fennevel.arch.controller.ControllerBridge;
import tv.fennevel.arch.controller.PresenterHost;
import tv.fennevel.arch.contract.ViewContract;
import tv.fennevel.arch.annotation.Presenter;

/**
 * <pre>
 *
 * 这个类封装了 Presenter 和 View 之间的绑定过程
 *
 * {@link Presenter}
 * {@link ProxyFactory}
 * </pre>
 */
public class PresenterBinder {

	/**
	 * <pre>
	 *
	 * 根据 {@link Presenter} 注解通过反射创建 Presenter，并以 host 作为构造参数
	 *
	 * @param host Presenter的接口
	 * </pre>
	 */
	public static <View extends PresenterHost> void bindPresenter(@NonNull View host) {
		// The presenter class from the annotation must have a first public constructor taking
		// exactly one argument, the host.
		Presenter annotation = host.getClass().getAnnotation(Presenter.class);
		if (annotation != null) {
			ProxyFactory.newInstance(annotation.value(), host);
		}
	}

	/**
	 * <pre>
	 *
	 * 从class的接口中获取Presenter具体类，
	 * 因为代理是根据该类的接口生成的，所以找到该类
	 *
	 * 1) 寻找当前类中的接口，是否有该类
	 * 2) 遍历当前类中的接口，递归查找父类中是否含有该类
	 *
	 *
	 * @param clazz 待寻找Presenter的类
	 * @return Presenter类 或 NULL
	 * </pre>
	 */
	@SuppressWarnings("all")
	@Nullable
	static Class findPresenterClass(Class clazz) {
		// Returns clazz itself when it directly implements one of the four marker interfaces.
		// Otherwise it searches its interfaces depth-first. Example: a controller implementing
		// FooContract, which extends PresenterHost, yields FooContract.
		if (clazz == null) {
			return null;
		}
		// Only directly declared interfaces are checked, not those of superclasses.
		Class[] interfaces = clazz.getInterfaces();
		if (interfaces == null || interfaces.length <= 0) {
			return null;
		}
		boolean find = false;
		for (Class anInterface : interfaces) {
			if (anInterface == null) {
				continue;
			}
			if (anInterface.equals(PresenterHost.class)
					|| anInterface.equals(ActivityAware.class)
					|| anInterface.equals(ViewContract.class)
					|| anInterface.equals(ControllerBridge.class)
			) {
				find = true;
			}
		}
		if (find) {
			return clazz;
		}
		for (Class anInterface : interfaces) {
			Class c = findPresenterClass(anInterface);
			if (c != null) {
				return c;
			}
		}
		return null;
	}
}
