package tv.fennevel.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Point callbacks ({@link tv.fennevel.arch.PointCallback} classes, or their class names) run
 * after the annotated method of a proxied presenter; extra is passed to them as the tag.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PointAfter {
    Class[] value() default {};

    String[] name() default {};

    String extra() default "";
}
