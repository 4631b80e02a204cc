package com.cydezo.module.live_room.util;

import static com.cydezo.module.homepage.BrowseSteps.until;
import static com.cydezo.module.live_room.PanelSteps.host;
import static com.cydezo.module.live_room.PanelSteps.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module_live_room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The room toolbar's share sheet: copying the room link; a share to WeChat through the share SDK fails without its client. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogUtilTest {

    @After
    public void restore() {
        EnvConfig.setBackend(null);
    }

    @Test
    public void copyingTheLinkPutsTheRoomLinkOnTheClipboard() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            int bo = store.findAccount("Bo").uid;
            // the room info the toolbar holds, as the room loads it
            NewRoomInfoModel room = ApiFactory.create(ApiServiceSY.class).getRoomInfo(bo).blockingFirst().data;
            FragmentActivity activity = host();

            new ShareDialogUtil(activity, room).show();
            latestDialog().findViewById(R.id.end_copy_share).performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("https://m.live.example/" + room.user.no + "?from=android",
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sharingToWeChatWithoutItsClientFailsAndNothingIsReported() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            int bo = store.findAccount("Bo").uid;
            NewRoomInfoModel room = ApiFactory.create(ApiServiceSY.class).getRoomInfo(bo).blockingFirst().data;

            new ShareDialogUtil(host(), room).show();
            latestDialog().findViewById(R.id.end_wechat_share).performClick();
            assertTrue(until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(store.events().contains("share 0 " + bo));
        }
    }
}
