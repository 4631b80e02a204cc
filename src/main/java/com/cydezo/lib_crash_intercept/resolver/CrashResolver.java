/*
 * Contract for handling a Throwable, given a lifecycle event and the main thread.
 */
package com.cydezo.lib_crash_intercept.resolver;

import com.cydezo.lib_crash_intercept.ActivityBind;

public interface CrashResolver {
   void resolveCrash(ActivityBind bind, Thread mainThread, Throwable throwable);
}
