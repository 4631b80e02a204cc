/*
 * Singleton Observer that hands each event, cast to a StatusCode, straight to the static
 * YinApplication.access$3300; it keeps no state of its own.
 */
package la.ixlevel.live;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.lang.invoke.LambdaForm$Hidden;

final class YinApplication$$Lambda$3 implements Observer {
    private static final YinApplication$$Lambda$3 instance = new YinApplication$$Lambda$3();

    private YinApplication$$Lambda$3() {
    }

    /**
     * Every call returns the one instance built when the class loads, so all callers share the
     * same observer object.
     */
    public static Observer lambdaFactory$() {
        return instance;
    }

    @Override // com.netease.nimlib.sdk.Observer
    @LambdaForm$Hidden
    public void onEvent(Object obj) {
        // An event that is not a StatusCode makes the cast throw ClassCastException before
        // access$3300 runs.
        YinApplication.access$3300((StatusCode) obj);
    }
}
