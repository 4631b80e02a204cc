package la.ixlevel.live.socket;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-parameter method that SocketThreadController calls for each received packet
 * of the parameter's type. threadMode 0 calls it on the socket thread; any other value on the main
 * thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CallHandlerMethod {
    int threadMode() default 1;
}
