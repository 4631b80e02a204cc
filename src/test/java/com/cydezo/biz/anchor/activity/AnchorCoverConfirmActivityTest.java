package com.cydezo.biz.anchor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.live.R;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.live_room.PanelSteps;
import com.cydezo.module.stream.activity.Anchors;
import com.cydezo.module.stream.activity.TakeActivity;

import java.io.File;
import java.io.FileOutputStream;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import standin.BackendServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The anchor's cover on the live start page — a refused cover shown with its reason, a photo uploaded for review. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.live.stream")
public class AnchorCoverConfirmActivityTest {

    private final Store store = Store.seeded();
    private final Store.Account eve = store.createUser("Eve", "13900000002", "secret2");

    @Before
    public void anchorOnWifi() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
        // the stream's AAC encoder needs a device-sized codec buffer (see TakeActivityTest)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a device with its storage mounted (the cover pictures are written there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        eve.realName = true;
    }

    @After
    public void restore() {
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    @Test
    public void aRefusedCoverOpensWithItsReasonAndCannotBeUploaded() throws Exception {
        Store.Cover cover = store.cover(eve.uid);
        cover.status = 3;
        cover.square = "square.jpg";
        cover.rectangle = "rectangle.jpg";
        cover.info = "封面模糊";
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            TakeActivity take = openStartPage();
            View avatar = take.findViewById(com.cydezo.module.stream.R.id.flAnchorAvatar);
            assertTrue("reason on the start page", Anchors.until(() -> BrowseSteps.text(avatar, "封面模糊") != null));

            avatar.performClick();
            Intent confirm = Anchors.awaitNext();
            assertTrue(confirm.hasExtra("AnchorCoverConfirmActivity:extra_state"));
            AnchorCoverConfirmActivity screen = Anchors.start(confirm);
            TextView reason = screen.findViewById(R.id.tvAnchorCoverFailDes);
            assertEquals("封面模糊", reason.getText().toString());
            assertEquals(View.VISIBLE, reason.getVisibility());
            assertFalse(screen.findViewById(R.id.btnAnchorCoverUpload).isEnabled());
        }
    }

    @Test
    public void aPhotoTakenForTheCoverIsUploadedForReview() throws Exception {
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            TakeActivity take = openStartPage();
            View avatar = take.findViewById(com.cydezo.module.stream.R.id.flAnchorAvatar);
            assertTrue(Anchors.until(() -> BrowseSteps.text(avatar, "上传封面") != null));

            avatar.performClick();
            Anchors.until(() -> ShadowDialog.getLatestDialog() != null);
            PanelSteps.tap(PanelSteps.latestDialog(), "Take a photo");
            Intent camera = BrowseSteps.startedWithAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // the camera writes its photo where the app asked
            Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(PathUtils.getCacheDir(take), "pic_anchor_temp.jpg"))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(take).receiveResult(camera, Activity.RESULT_OK, null);

            Intent confirmIntent = Anchors.awaitNext();
            assertTrue(confirmIntent.hasExtra("AnchorCoverConfirmActivity:extra_file"));
            AnchorCoverConfirmActivity screen = Anchors.start(confirmIntent);
            ImageView square = screen.findViewById(R.id.ivSquareView);
            ImageView rectangle = screen.findViewById(R.id.ivRectangleView);
            assertTrue("covers cut from the photo", Anchors.until(() -> square.getDrawable() != null && rectangle.getDrawable() != null));
            screen.findViewById(R.id.btnAnchorCoverUpload).performClick();

            assertTrue("cover in review", Anchors.until(() -> store.cover(eve.uid).status == 1));
            assertTrue(store.cover(eve.uid).square.startsWith("anchor_cover_"));
            assertTrue(Anchors.until(screen::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            shadowOf(take).receiveResult(confirmIntent, Activity.RESULT_OK, null);
            assertTrue("start page shows the review", Anchors.until(() -> BrowseSteps.text(avatar, "审核中") != null));
        }
    }

    private static TakeActivity openStartPage() {
        Anchors.login("13900000002", "secret2");
        Anchors.onWifi();
        return Anchors.open("/stream/takeactivity");
    }
}
