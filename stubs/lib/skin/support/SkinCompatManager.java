// Stand-in for Android-skin-support 3.x (skin.support, not served): the current skin. loadSkin switches it and restyles every registered
// SkinCompatSupportable, plus (once init / withoutActivity has been called) each started activity that is one and
// the SkinCompatSupportable views in it.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    public static final int SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN = 2;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();
    private final Set<SkinCompatSupportable> observers =
            Collections.newSetFromMap(new WeakHashMap<SkinCompatSupportable, Boolean>());
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private boolean tracking;
    private String curSkinName = "";

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public static SkinCompatManager init(Context context) {
        return withoutActivity((Application) context.getApplicationContext());
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (!INSTANCE.tracking) {
            INSTANCE.tracking = true;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    INSTANCE.activities.add(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    INSTANCE.activities.remove(activity);
                }
            });
        }
        return INSTANCE;
    }

    public void addObserver(SkinCompatSupportable observer) {
        observers.add(observer);
    }

    public void deleteObserver(SkinCompatSupportable observer) {
        observers.remove(observer);
    }

    public String getCurSkinName() {
        return curSkinName;
    }

    public void restoreDefaultTheme() {
        loadSkin("", null, SKIN_LOADER_STRATEGY_NONE);
    }

    public void loadSkin() {
        loadSkin(curSkinName, null, SKIN_LOADER_STRATEGY_BUILD_IN);
    }

    public void loadSkin(String skinName, int strategy) {
        loadSkin(skinName, null, strategy);
    }

    /** Switches to the skin and restyles what is registered; the listener hears start and success. */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        curSkinName = TextUtils.isEmpty(skinName) || strategy == SKIN_LOADER_STRATEGY_NONE ? "" : skinName;
        notifyUpdateSkin();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void notifyUpdateSkin() {
        for (SkinCompatSupportable observer : new ArrayList<>(observers)) {
            observer.applySkin();
        }
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) activity).applySkin();
            }
            if (activity.getWindow() != null) {
                applyTree(activity.getWindow().getDecorView());
            }
        }
    }

    private void applyTree(View view) {
        if (view instanceof SkinCompatSupportable && !observers.contains(view)) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTree(group.getChildAt(i));
            }
        }
    }
}
