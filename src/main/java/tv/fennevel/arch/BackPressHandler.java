package tv.fennevel.arch;

/**
 * 返回键处理接口。
 * UIController 可在该接口方法上用 {@link tv.fennevel.arch.annotation.Priority} 声明分发优先级。
 */
public interface BackPressHandler {

	/**
	 * 优先处理onBackPress
	 *
	 * @return boolean 是否拦截继续传递计算
	 */
	boolean handleBackPress();

}
