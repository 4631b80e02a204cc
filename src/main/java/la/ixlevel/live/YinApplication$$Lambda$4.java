/*
 * Singleton Observer that passes each event, cast to a raw List, to the static
 * YinApplication.access$3400 without keeping any state.
 */
package la.ixlevel.live;

import com.netease.nimlib.sdk.Observer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class YinApplication$$Lambda$4 implements Observer {
    private static final YinApplication$$Lambda$4 instance = new YinApplication$$Lambda$4();

    private YinApplication$$Lambda$4() {
    }

    /**
     * Every call returns the same instance, which is created once when the class loads.
     */
    public static Observer lambdaFactory$() {
        return instance;
    }

    @Override // com.netease.nimlib.sdk.Observer
    @LambdaForm$Hidden
    public void onEvent(Object obj) {
        // The List cast is unchecked for element type, so only a non-List event fails here.
        YinApplication.access$3400((List) obj);
    }
}
