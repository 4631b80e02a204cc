package com.cydezo.module.setting.activity;

import static com.cydezo.module.setting.activity.Steps.login;
import static com.cydezo.module.setting.activity.Steps.open;
import static com.cydezo.module.setting.activity.Steps.shows;
import static com.cydezo.module.setting.activity.Steps.text;
import static com.cydezo.module.setting.activity.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydezo.module.setting.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Settings → blacklist (/setting/black/list): the users the backend holds as blocked; long press unblocks one. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistActivityTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void listsBlockedUsersAndUnblocksOne() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            me.settings.put("blocked", String.valueOf(store.findAccount("Cy").uid));
            login("13800000001", "secret1");

            Activity activity = open("/setting/black/list");
            assertTrue(until(() -> shows(activity, "Cy")));

            View row = text(activity.getWindow().getDecorView(), "Cy");
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performLongClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("确认取消屏蔽Cy吗?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // the backend forgets the block and the reloaded list is empty
            assertTrue(until(() -> "".equals(me.settings.get("blocked")) && activity.findViewById(R.id.tv_empty).isShown()));
            assertTrue(!shows(activity, "Cy"));
        }
    }
}
