/*
 * A command that, when its first argument matches the keyword in any letter case, turns on
 * automatic tracking in the shared analytics client and confirms this with a toast.
 */
package tv.fennevel.cmd.commands;

import android.support.annotation.Keep;

import com.cydezo.lib.util.ToastUtils;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.cmd.Command;

@Keep
public class Analytics implements Command {

    private static final String PARAM = "shake";

    private String[] params;

    public Analytics(String... params) {
        this.params = params;
    }

    @Override
    public void exec() {
        // Null or empty arguments do nothing, and any arguments after the first are ignored.
        if (params == null || params.length <= 0) return;
        if (PARAM.equalsIgnoreCase(params[0])) {
            AnalyticsClient.getInstance().setAutoTrack(true);
            ToastUtils.show("摇一摇打开超级无敌埋点");
        }
    }
}
