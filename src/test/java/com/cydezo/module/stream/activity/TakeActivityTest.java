package com.cydezo.module.stream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.stream.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.CloudServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** Job 28: the portrait camera live — start page, going live on the backend's stream, closing on the end page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.live.stream")
public class TakeActivityTest {

    private final Store store = Store.seeded();
    private final Store.Account eve = store.createUser("Eve", "13900000002", "secret2");
    private final Store.Account bo = store.findAccount("Bo");

    /**
     * The AAC encoder takes the stream's 1024-frame PCM chunks (4096 bytes) as a device's does; Robolectric's default
     * codec has 512-byte buffers, which would end the audio encoder's thread on its first chunk.
     */
    @Before
    public void aacEncoder() {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
    }

    @After
    public void restore() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    @Test
    public void goingLiveOpensTheRoomAndClosingShowsTheEndPage() throws Exception {
        store.category(29, 3, 5, "Show", "show");
        eve.realName = true;
        try (BackendServer backend = BackendServer.start(store); CloudServer cloud = CloudServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            TakeActivity take = Anchors.open("/stream/takeactivity");

            ((EditText) take.findViewById(R.id.title_edit)).setText("Morning show");
            take.findViewById(R.id.btn_start_live).performClick();
            assertTrue("room live", Anchors.until(() -> store.room(eve.uid) != null && store.room(eve.uid).live));
            assertEquals("Morning show", store.room(eve.uid).title);
            assertEquals("show", store.room(eve.uid).slug);
            // the stream engine pushes to the address the backend issued
            assertTrue(take.beautyEngine.getStreamUrl().startsWith(backend.url().replace("http", "rtmp") + "live/" + eve.streamKey));
            // the live's heartbeat (every 5 s) reaches the backend, and no request of the live screen fails
            assertTrue("heartbeat", Anchors.until(() -> eve.settings.containsKey("live.keepalive"))
                    || Anchors.until(() -> eve.settings.containsKey("live.keepalive")));
            assertFalse(ShadowToast.showedToast("服务器开小差了，请稍后重试"));
            // nor did the start page's fans-medal request for a room not made yet
            assertFalse(ShadowToast.showedToast("no such room"));

            // the camera menu's 禁言 opens the chat-ban dialog
            take.findViewById(R.id.live_button_2).performClick();
            ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(texts(menu).containsAll(List.of("抽奖", "禁言", "翻转")));
            View ban = (View) menu.findViewById(R.id.ivIconBan).getParent();
            assertTrue(Anchors.until(ban::hasOnClickListeners));
            ban.performClick();
            assertTrue(Anchors.until(() -> take.getSupportFragmentManager().findFragmentByTag("chatBanDialog") != null));

            store.recordGift(bo.uid, eve.uid, 3, 2);
            // the stream engine's log of this live
            Files.write(new File(take.getExternalFilesDir("qslog0"), "push.log").toPath(), "pushed".getBytes());
            take.onBackPressed();
            // the exit confirm (another dialog of the live screen may show after it)
            assertTrue("exit confirm", Anchors.until(() -> Anchors.confirmDialog() != null));
            Anchors.confirmDialog().findViewById(android.R.id.button1).performClick();
            assertTrue("room closed", Anchors.until(() -> !store.room(eve.uid).live));
            View endPage = ((ViewGroup) take.findViewById(R.id.end_center_divider).getParent());
            assertTrue(Anchors.until(() -> texts(endPage).contains("1000")));
            assertEquals(View.VISIBLE, endPage.getVisibility());
            assertFalse(take.isFinishing());
            // the engine's log folder went to the cloud store, under a key with the anchor's number
            assertTrue("log sent", Anchors.until(() -> store.fileNames().stream()
                    .anyMatch(name -> name.matches("app-log/Android\\w*-" + eve.uid + "-.*/push\\.log"))));
        }
    }

    @Test
    public void anAnchorWithoutRealNameIsSentToVerifyIt() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Anchors.login("13900000002", "secret2");
            TakeActivity take = Anchors.open("/stream/takeactivity");

            assertTrue(Anchors.until(take::isFinishing));
            Intent browser = Anchors.awaitNext();
            assertTrue(String.valueOf(browser), browser.toUri(0).contains("cert"));
            assertNull("no stream issued", eve.streamKey);
        }
    }

    /** Home's start-live → portrait, refused with 2032 for an anchor without the phone flag: the going-live wording. */
    @Test
    public void aRefusedStartAsksToBindThePhoneAndVerifyBeforeGoingLive() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            RouterRestart.restart(RuntimeEnvironment.getApplication());
            eve.mobile = null;
            Anchors.login("Eve", "secret2");
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible().get();
            ViewGroup menu = home.findViewById(com.cydezo.module.homepage.R.id.aaeb);
            // the toggle is the last child, the portrait live button (index 1) the one before it
            menu.getChildAt(menu.getChildCount() - 1).performClick();
            menu.getChildAt(menu.getChildCount() - 2).performClick();
            String tips = home.getString(R.string.bind_mobile_and_auth_name_before_live_tips);
            assertTrue(Anchors.until(() -> ShadowDialog.getLatestDialog() != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(tips)));
            assertNull("no stream issued", eve.streamKey);
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
