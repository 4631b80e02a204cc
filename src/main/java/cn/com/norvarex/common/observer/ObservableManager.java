package cn.com.norvarex.common.observer;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes the mall's actions (an action name and its data) to whoever in the app listens: each is
 * posted on the default EventBus as an ObservableManager.Action.
 */
public class ObservableManager {
    private static final ObservableManager DEFAULT = new ObservableManager(EventBus.getDefault());
    private final EventBus bus;

    private ObservableManager(EventBus bus) {
        this.bus = bus;
    }

    public static ObservableManager getDefaultObserable() {
        return DEFAULT;
    }

    public void sendToTarget(String action, Bundle data) {
        bus.post(new Action(action, data));
    }

    /**
     * One action sent by the mall.
     */
    public static class Action {
        public final String action;
        public final Bundle data;

        public Action(String action, Bundle data) {
            this.action = action;
            this.data = data;
        }
    }
}
