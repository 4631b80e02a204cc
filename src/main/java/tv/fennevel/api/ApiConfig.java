/*
 * Runtime-retained type annotation whose value names the Configurator class to use. Leaving value
 * unset selects DefaultConfigurator, and reflection can read it while the app runs.
 */
package tv.fennevel.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tv.fennevel.api.impl.endpoint.DefaultConfigurator;

/**
 * Api配置，若不加@ApiConfig，框架会默认使用DefaultConfigurator
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiConfig {
    Class<? extends ApiManager.Configurator> value() default DefaultConfigurator.class;
}
