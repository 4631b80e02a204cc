package com.cydezo.module.stream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;

import standin.BackendServer;
import standin.CloudServer;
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

            store.recordGift(bo.uid, eve.uid, 3, 2);
            // the stream engine's log of this live
            Files.write(new File(take.getExternalFilesDir("qslog0"), "push.log").toPath(), "pushed".getBytes());
            take.onBackPressed();
            // the exit confirm (another dialog of the live screen may show after it)
            assertTrue("exit confirm", Anchors.until(() -> exitConfirm() != null));
            exitConfirm().findViewById(android.R.id.button1).performClick();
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

    private static Dialog exitConfirm() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(android.R.id.button1) != null) {
                return dialog;
            }
        }
        return null;
    }
}
