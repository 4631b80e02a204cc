/*
 * Hosts a set of UI controllers in an activity and passes each lifecycle event on to them.
 * Subclasses register controllers in initControllers. init calls it, then sorts the controllers by
 * the @Priority on their handleBackPress, then calls each controller's initView, so controllers
 * must be added there for sorting and view setup to reach them. Controllers live in two
 * collections: controllerMap, keyed by class canonical name, drives lifecycle dispatch, while the
 * sorted controllerList drives back-press dispatch. Proxies of controllers are published under
 * their presenter type for lookup through getService.
 */
package tv.fennevel.arch;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import com.cydezo.lib.util.log.Logger;
import tv.fennevel.analytics.util.TimeFormatter;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.arch.controller.PresenterHost;
import tv.fennevel.arch.annotation.Priority;

public abstract class ControllerActivity extends BaseCleanActivity implements ControllerHost {

    public ControllerActivity() {
        this.tag = "ControllerActivity";
        this.className = getClass().getSimpleName();
    }

    private final String tag;
    private final String className;

    /**
     * Proxies keyed by the canonical name of a presenter type; addController fills it only when a
     * presenter class is given.
     */
    private ArrayMap<String, Object> services = new ArrayMap<>();
    /**
     * Holds one entry per controller class: adding a second controller of the same class replaces
     * the entry here, while controllerList keeps both.
     */
    private ArrayMap<String, BaseController> controllerMap = new ArrayMap<>();
    /**
     * Kept in registration order until sortControllers reorders it by descending priority;
     * back-press dispatch walks it in that order.
     */
    private ArrayList<BaseController> controllerList = new ArrayList<>();
    /**
     * Cleared on the first focus change, so onFirstFocus runs once per activity instance.
     */
    private boolean firstFocus = true;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public <T> T getService(@NonNull Class<T> clazz) {
        // Returns null when nothing was registered under the class's canonical name; the cast is
        // unchecked, so the caller must ask for a type the stored proxy implements.
        return (T) services.get(clazz.getCanonicalName());
    }

    @Deprecated
    @Override
    public void addController(@NonNull BaseController controller) {
        // The presenter class is looked up only for PresenterHost controllers; otherwise null is
        // passed and no service entry is added.
        Class presenterClass = null;
        if (controller instanceof PresenterHost) {
            presenterClass = PresenterBinder.findPresenterClass(controller.getClass());
        }
        addController(controller, presenterClass);
    }

    /**
     * 请勿用{@link #addController(BaseController)} 方法
     */
    @SuppressWarnings("unchecked")
    @Override
    public <V extends PresenterHost> void addController(@NonNull BaseController controller, Class<V> presenterClass) {
        controllerList.add(controller);
        controllerMap.put(controller.getClass().getCanonicalName(), controller);
        // Calls through the proxy run the point callbacks declared on the controller's interfaces,
        // and the proxy implements only the interfaces the controller's class declares directly.
        Object proxy = ProxyFactory.createProxy(controller);

        if (presenterClass != null) {
            services.put(presenterClass.getCanonicalName(), proxy);
        }
    }

    @SuppressWarnings("unused")
    public abstract void initControllers();

    @Override
    public int getControllerCount() {
        return controllerMap.size();
    }

    @Override
    protected void init() {
        long now = SystemClock.elapsedRealtime();
        initControllers();
        long duration = SystemClock.elapsedRealtime() - now;
        if (duration > 150) {
            String msg = className + " initUIController 耗时有点长: " + TimeFormatter.formatDuration(duration);
            Logger.print(tag, msg);
        }
        // Sorting must follow initControllers because it only orders controllers already added;
        // initView then walks controllerMap, not the priority order.
        sortControllers();
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onFirstFocus runs before the controllers hear of that first focus change.
        if (firstFocus) {
            firstFocus = false;
            onFirstFocus();
        }
        for (BaseController uiController : controllerMap.values()) {
            if (uiController != null) {
                // Each controller's visibility follows window focus, true on gain and false on
                // loss.
                uiController.setUserVisible(hasFocus);
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        for (BaseController uiController : controllerMap.values()) {
            if (uiController != null) {
                uiController.onPageStart();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (BaseController uiController : controllerMap.values()) {
            if (uiController != null) {
                uiController.onCreate(outState);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (BaseController uiController : controllerMap.values()) {
            if (uiController != null) {
                uiController.onSaveInstanceState(savedInstanceState);
            }
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // The total for the loadTime log uses wall-clock milliseconds, while each controller is
        // timed with elapsedRealtime and logged only above 50 ms.
        long now = System.currentTimeMillis();
        for (BaseController uiController : controllerMap.values()) {
            if (uiController != null) {
                long now1 = SystemClock.elapsedRealtime();
                uiController.initView();
                long duration = SystemClock.elapsedRealtime() - now1;
                if (duration > 50) {
                    String msg = uiController.getClass().getSimpleName()
                            + " initView 耗时有点长[ "
                            +  TimeFormatter.formatDuration(duration)
                            + " ]";
                    Logger.print(tag, msg);
                }
            }
        }
        now = System.currentTimeMillis() - now;
        Logger.printObject("loadTime", (Object) ("initView: " + now + "ms"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only ORIENTATION_LANDSCAPE counts as landscape; portrait and undefined both pass false.
        boolean land = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        for (BaseController uiController : controllerMap.values()) {
            if (uiController != null) {
                uiController.onAttachedChanged(land);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Becomes true if any controller reached before the loop stops returns true from
        // handleBackPress; a true does not end the loop by itself.
        boolean interceptor = false;
        notifyBeforeBack();
        for (BaseController uiController : controllerList) {
            if (uiController == null) {
                continue;
            }
            // 获取是否注册过返回键处理逻辑
            if (uiController.handleBackPress()) {
                interceptor = true;
            }
            // A pending controller ends dispatch, so controllers sorted after it never see this
            // press; its flag is cleared so the next press dispatches normally unless it is set
            // again.
            if (uiController.isPending()) {
                Logger.printMessage(uiController.getClass().getSimpleName() + " abort BackPressed");
                uiController.setPending(false);
                break;
            }
        }
        // The activity goes back only when no controller intercepted and interceptBackPress
        // returns false; afterBack is sent only in that case, while beforeBack is sent on every
        // press.
        if (!interceptor && !interceptBackPress()) {
            notifyAfterBack();
            super.onBackPressed();
        }
    }

    /**
     * Subclass hook checked after the controllers; returning true keeps the activity from going
     * back.
     */
    protected boolean interceptBackPress() {
        return false;
    }

    public void notifyBeforeBack() {
        for (BaseController controller : controllerList) {
            if (controller instanceof BackPressListener) {
                ((BackPressListener) controller).beforeBack();
            }
        }
    }

    public void notifyAfterBack() {
        for (BaseController controller : controllerList) {
            if (controller instanceof BackPressListener) {
                ((BackPressListener) controller).afterBack();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Controllers get onDestroy only when the pause is part of finishing, not on an ordinary
        // pause.
        if (isFinishing()) {
            notifyFinishing();
        }
    }

    public void notifyFinishing() {
        for (BaseController uiController : controllerMap.values()) {
            if (uiController != null) {
                uiController.onDestroy();
            }
        }
    }

    @Override
    protected void onFinish() {
        for (BaseController uiController : controllerMap.values()) {
            if (uiController != null) {
                uiController.onRelease();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseController controller : controllerMap.values()) {
            if (controller != null) {
                controller.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Empty hook for subclasses, called once on the first window focus change.
     */
    public void onFirstFocus() {

    }

    @SuppressWarnings("unchecked")
    private void sortControllers() {
        if (controllerList != null) {
            Log.i(tag, "sort UIController, size: " + controllerList.size());
            // Only logs at 30 or more controllers; registration itself is not limited.
            if (controllerList.size() >= 30) {
                // UIController 应控制在 30 个之内
                String msg = className
                        + " has too much UIControllers, The optimal size should < 30";
                Logger.print(tag, msg);
            }
        }

        // With fewer than two controllers there is nothing to order.
        if (controllerList == null || controllerList.size() < 2) {
            return;
        }
        // The sort happens in onNext on the calling thread, so the order is settled before init
        // continues.
        Observable.just(controllerList)
                .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .subscribe(new ApiObserver<ArrayList<BaseController>>(BaseViewModel.get(this)) {
                    @Override
                    public void onNext(@NonNull ArrayList<BaseController> value) {
                        sort(value);
                    }

                    public void sort(ArrayList<BaseController> value) {
                        // Orders by descending priority: a controller with 10 against one with 0
                        // gives 0 - 10 = -10, so the 10 comes first; Collections.sort is stable,
                        // so equal priorities keep registration order.
                        Collections.sort(controllerList, (o1, o2) -> {
                            int p1 = getPriority(o1);
                            int p2 = getPriority(o2);
                            return p2 - p1;
                        });
                    }
                });
    }

    private int getPriority(@NonNull BaseController o1) {
        // BackPressHandler declares a single method, so the first entry is handleBackPress, and a
        // @Priority counts only on a method with that name.
        Method[] backPressMethods = BackPressHandler.class.getMethods();
        if (backPressMethods.length > 0) {
            String backPressMethod = backPressMethods[0].getName();
            // getMethods lists public methods including inherited ones, but an override of
            // handleBackPress without @Priority hides an annotated superclass version.
            Method[] methods = o1.getClass().getMethods();
            for (Method method : methods) {
                if (method == null) {
                    continue;
                }
                Priority priority = method.getAnnotation(Priority.class);
                if (priority != null
                        && TextUtils.equals(backPressMethod, method.getName())
                ) {
                    return priority.value();
                }
            }
        }
        // Controllers without an annotated handleBackPress get priority 0.
        return 0;
    }

}
