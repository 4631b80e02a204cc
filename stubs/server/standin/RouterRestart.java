// Stand-in for a new app process as far as ARouter goes. On a device ARouter.init runs once a process, with the one
// Application. Under Robolectric every test gets a new Application but ARouter's state is static and outlives the
// test that ran first in the sandbox: LiveApplication's ARouter.init is then a no-op, and navigation() without a
// context starts its screen on that earlier Application, whose started intents the current test never sees.
// restart(app) drops ARouter's tables (ARouter.destroy, which ARouter allows in debug mode only) and runs
// ARouter.init on this test's Application, so routes, providers and interceptors start again as in a new process.
// Navigation then runs as on a device: interceptors on ARouter's thread pool (LogisticsCenter.executor), then the
// start posted to the main looper, which a test has to idle (paused looper) to see the screen started.
package standin;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

public final class RouterRestart {

    private RouterRestart() {
    }

    /** ARouter as a new process with this Application would have it; its debug flag is left as it was. */
    public static void restart(Application app) {
        boolean debug = ARouter.debuggable();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        if (!debug) {
            try {
                Field flag = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
                flag.setAccessible(true);
                flag.setBoolean(null, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
