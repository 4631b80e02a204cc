/*
 * Router-registered service that opens the app's in-app browser screens. Each method maps onto one
 * BrowserActivity entry point: a plain URL, a URL with a logger type, a URL with a share flag,
 * both of those, the recharge page, the exchange page, or an auth-name tips dialog for an
 * Activity. Every method except init checks the patch proxy first, and init does nothing.
 */
package la.ixlevel.live.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.h5.BrowserActivity;

@Route(path = "/app/browser/activity/service")
public class BrowserService implements com.cydezo.biz.core.base.service.BrowserService {


    public static ChangeQuickRedirect patchRedirect;
    /**
     * The router's init hook needs no setup here.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void openBrowser(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 16586, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        BrowserActivity.showAuthNameTipsDialog(context);
    }

    @Override
    public void openBrowser(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, patchRedirect, false, 16587, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BrowserActivity.start(context, url);
    }

    @Override
    public void openBrowser(Context context, String url, int loggerType) {
        if (PatchProxy.proxy(new Object[]{context, url, new Integer(loggerType)}, this, patchRedirect, false, 16588, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BrowserActivity.startWithLoggerType(context, url, loggerType);
    }

    @Override
    public void openBrowser(Context context, String url, boolean share) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch proxy, while the type array still
        // declares boolean.
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(share ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16589, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BrowserActivity.start(context, url, share);
    }

    @Override
    public void openBrowser(Context context, String url, boolean share, int loggerType) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(share ? (byte) 1 : (byte) 0), new Integer(loggerType)}, this, patchRedirect, false, 16590, new Class[]{Context.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BrowserActivity.start(context, url, share, loggerType);
    }

    /**
     * This single-Context overload opens recharge, not a URL. Java picks overloads by static type,
     * so an argument declared as Activity selects the tips-dialog overload instead.
     */
    @Override
    public void openBrowser(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 16591, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        BrowserActivity.startRecharge(context);
    }

    /**
     * Starts the exchange page through BrowserActivity.startExchange.
     */
    @Override
    public void openBrowserHome(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 16592, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        BrowserActivity.startExchange(context);
    }
}
