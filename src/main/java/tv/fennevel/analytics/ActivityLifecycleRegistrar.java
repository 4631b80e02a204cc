/*
 * Forwards every activity resume and pause to Umeng's MobclickAgent through an anonymous
 * ActivityTracker registered on the Application. It does so only while AnalyticsClient reports
 * analytics enabled, and it checks that again on each callback.
 */
package tv.fennevel.analytics;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;

import tv.fennevel.analytics.lifecycle.ActivityTracker;

public class ActivityLifecycleRegistrar {

    /* 配置Umeng统计页面路由的变化 */
    public static void registerLifecycle(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                if (AnalyticsClient.getInstance().isEnabled())
                    MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Unlike the resume override, this one does not call super.onActivityPaused.
                if (AnalyticsClient.getInstance().isEnabled())
                    MobclickAgent.onPause(activity);
            }
        });
    }
}
