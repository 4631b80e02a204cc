/*
 * Crash resolver that decides whether to finish the activity bound to a crash: any activity other
 * than HomepageActivity is always finished, and HomepageActivity is finished only when the bind's
 * name equals onActivityCreated.
 */
package com.cydezo.module.homepage.activity.resolve_crash;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib_crash_intercept.ActivityBind;
import com.cydezo.lib_crash_intercept.resolver.CrashResolver;
import com.cydezo.module.homepage.activity.HomepageActivity;

@Keep
public class ResolveCrash implements CrashResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void resolveCrash(@NonNull ActivityBind bind, Thread thread, Throwable throwable) {
        // If a patch handles the call, no activity is finished here.
        if (PatchProxy.proxy(new Object[]{bind, thread, throwable}, this, changeQuickRedirect, false, 7311, new Class[]{ActivityBind.class, Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        // The homepage is only finished when the crash happened while it was being created.
        if (!(bind.activity instanceof HomepageActivity)) {
            bind.activity.finish();
        } else if ("onActivityCreated".equals(bind.getName())) {
            bind.activity.finish();
        }
    }
}
