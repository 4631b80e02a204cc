/*
 * Router-registered service that answers lifecycle queries and reacts to app lifecycle changes by
 * calling AppLifecycleHandler's static methods. Foreground state and the current page both come
 * from its live-activity tracking. Going to the background, to the foreground and exiting each
 * finish a different set of activities.
 */
package la.ixlevel.live.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.utils.AppLifecycleHandler;

@Route(path = "/app/lifecycle/handler/service")
public class LifecycleHandlerService implements com.cydezo.biz.core.base.service.LifecycleHandlerService {


    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void init(Context context) {
    }

    /**
     * The answer is whether AppLifecycleHandler reports a live activity.
     */
    @Override
    public boolean isForeground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16581, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return AppLifecycleHandler.hasLiveActivity();
    }

    /**
     * The current page reported is the live room id from AppLifecycleHandler.
     */
    @Override
    public String getCurrentPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16582, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppLifecycleHandler.getLiveRoomId();
    }

    @Override
    public void onAppBackground() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppLifecycleHandler.finishActivitiesAfterLive();
    }

    /**
     * Coming to the foreground finishes the live activities, while going to the background
     * finishes the activities after the live one.
     */
    @Override
    public void onAppForeground() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppLifecycleHandler.finishLiveActivities();
    }

    @Override
    public void onAppExit() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppLifecycleHandler.finishRecreationActivities();
    }
}
