/*
 * Supplies EventBus with a prebuilt table of subscriber classes and their handler methods, so
 * registration can look the methods up by class. The static block fills one shared HashMap once,
 * when the class loads, adding each entry through addSubscriberInfo keyed by its subscriber class.
 * getSubscriberInfo then only reads that map. Both methods first let the patch proxy answer, and
 * if it does, its result replaces the normal body.
 */
package la.ixlevel.live;

import com.dalnolia.live.tv.presenter.MineFragPresenter;
import com.dalnolia.live.tv.ui.fragment.home.MineFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.UserInfoEvent;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.biz.core.event.MoreFunctionEvent;

import java.util.HashMap;
import java.util.Map;

import la.ixlevel.live.widget.NimNotifyPoint;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex {


    /**
     * Redirect that PatchProxy checks on entry to each method here to decide whether a patch
     * replaces that method's body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Written only from the static block, so lookups see a finished map. Entries are keyed by
     * subscriber class, so a second entry for the same class would overwrite the first.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // Subscriber classes with their event handler methods
        addSubscriberInfo(
                new SimpleSubscriberInfo(
                        MineFragment.class,
                        true,
                        new SubscriberMethodInfo[]{
                                new SubscriberMethodInfo("onMessage", MoreFunctionEvent.class, ThreadMode.MAIN),
                                new SubscriberMethodInfo("onEvent", AppStateEvent.class, ThreadMode.MAIN)
                        }));

        // The true flag tells EventBus to also check the subscriber's superclasses for handlers.
        // The presenter is registered for UserInfoEvent only.
        addSubscriberInfo(
                new SimpleSubscriberInfo(
                        MineFragPresenter.class,
                        true,
                        new SubscriberMethodInfo[]{
                                new SubscriberMethodInfo("onMessage", UserInfoEvent.class, ThreadMode.MAIN)
                        }));
        // MoreFunctionEvent is listed for both this widget and MineFragment. EventBus posts an
        // event to every registered subscriber of its type, so both get it, each on the main
        // thread.
        addSubscriberInfo(
                new SimpleSubscriberInfo(
                        NimNotifyPoint.class,
                        true,
                        new SubscriberMethodInfo[]{
                                new SubscriberMethodInfo("onMessage", MoreFunctionEvent.class, ThreadMode.MAIN)
                        }));

    }

    /**
     * Stores one subscriber entry under its class. It is called only from the static initializer
     * above.
     */
    private static void addSubscriberInfo(SubscriberInfo subscriberInfo) {
        if (PatchProxy.proxy(new Object[]{subscriberInfo}, null, patchRedirect, true, 16579, new Class[]{SubscriberInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // If the patch proxy does not answer, the result is a plain map lookup. Any class not
        // registered above gets null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subscriberClass}, this, patchRedirect, false, 16580, new Class[]{Class.class}, SubscriberInfo.class);
        if (result.isSupported) {
            return (SubscriberInfo) result.result;
        }
        return subscriberInfos.get(subscriberClass);

    }
}
