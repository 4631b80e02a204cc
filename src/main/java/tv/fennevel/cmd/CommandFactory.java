/*
 * Turns text such as "#Name arg1 arg2" into a Command instance by reflection. parse strips the "#"
 * prefix and splits on single spaces. create loads the class of that simple name from the
 * tv.fennevel.cmd.commands package and builds it with a one-parameter constructor when there are
 * arguments, or a no-argument one otherwise. A successful build vibrates for 100 ms; any failure
 * returns null.
 */
package tv.fennevel.cmd;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Constructor;
import java.util.Arrays;

public class CommandFactory {

    private static final String separator = " ";
    private static final String prefix = "#";
    private static final String commandPackage = "tv.fennevel.cmd.commands.";

    @Nullable
    public static <T extends Command> T create(String text) {
        ParsedCommand c = parse(text);
        if (c != null) {
            try {
                Class<?> cls = Class.forName(commandPackage + c.name);
                if (cls != null) {
                    Constructor[] constructors = cls.getDeclaredConstructors();
                    Object obj = null;
                    for (Constructor constructor : constructors) {
                        Class<?>[] p = constructor.getParameterTypes();
                        // c.args is typed Object, so newInstance receives the whole String[] as
                        // one argument; the first declared constructor with the matching arity is
                        // used, and a type mismatch throws and is caught below.
                        if (c.args != null && p.length == 1) {
                            obj = constructor.newInstance(c.args);
                            break;
                        } else if (c.args == null && p.length == 0) {
                            obj = constructor.newInstance();
                            break;
                        }
                    }
                    if (obj instanceof Command) {
                        VibratorManager.getInstance().vibrate(100);
                        return (T) obj;
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return null;
    }

    @Nullable
    private static ParsedCommand parse(String text) {
        if (!TextUtils.isEmpty(text) && text.startsWith(prefix)) {
            // Example: "#Echo hi there" gives name Echo and args [hi, there]; "#Echo" leaves args
            // null; a lone "#" fails the length check and returns null.
            String[] cd = text.split(separator);
            String name = cd[0];
            if (name != null && name.length() > 1) {
                ParsedCommand p = new ParsedCommand();
                p.name = name.substring(1);
                if (cd.length > 1) {
                    p.args = Arrays.copyOfRange(cd, 1, cd.length);
                }
                return p;
            }
        }
        return null;
    }

}
