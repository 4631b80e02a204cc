package com.cydezo.biz.recharge.fragment;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static com.cydezo.module.live_room.PanelSteps.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.live.R;

import java.util.ArrayList;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The room gift panel's recharge sheet: the backend's choices, an order for the chosen one, and no pay without WeChat. */
@RunWith(RobolectricTestRunner.class)
public class RechargeDialogFragmentTest {

    @After
    public void restoreBackend() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void rechargeOrdersTheChosenAmountButNothingIsPaidWithoutWeChat() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");
            int bo = store.findAccount("Bo").uid;

            FragmentActivity room = host();
            RechargeDialogFragment sheet = RechargeDialogFragment.newInstance(bo, "Bo", false, UserInfoCache.getDiamond());
            sheet.show(room.getSupportFragmentManager(), "rechargeDialogFragment");
            until(() -> sheet.getView() != null);
            View view = sheet.getView();
            RecyclerView choices = view.findViewById(R.id.recyclerview);
            // the backend's five choices and one for a typed amount; the first is chosen
            assertTrue(until(() -> choices.getAdapter().getItemCount() == 6));
            assertEquals("0", ((TextView) view.findViewById(R.id.tv_balance)).getText().toString());

            view.findViewById(R.id.tv_confirm_recharge).performClick();
            assertTrue(until(() -> new ArrayList<>(me.settings.values()).contains("unpaid 60 wx")));
            assertTrue(until(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(0, me.diamond);
        }
    }
}
