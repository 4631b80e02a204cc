/*
 * Marker annotation stored in class files but not kept by the VM for runtime reflection.
 */
package la.ixlevel.live.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DoNotMinify {
}
