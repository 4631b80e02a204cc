package com.cydezo.module.userpage.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.open;
import static com.cydezo.module.homepage.BrowseSteps.start;
import static com.cydezo.module.homepage.BrowseSteps.startedWithAction;
import static com.cydezo.module.homepage.BrowseSteps.textWith;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static com.cydezo.module.live_room.PanelSteps.latestDialog;
import static com.cydezo.module.live_room.PanelSteps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cydezo.module.userpage.R;
import com.dalnolia.live.tv.ui.activity.StartSteps;
import com.dalnolia.live.tv.ui.fragment.home.MineFragmentTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import la.ixlevel.live.callback.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.CloudServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Me → edit profile (/userpage/profile/edit): the nickname / intro editor and a new avatar reach the backend;
 * the intro and the avatar show when the profile is reopened from the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    /** FileProvider keeps the folders of the first test's app (a static cache); each test's app has folders of its own. */
    @Before
    public void forgetSharedFolders() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void logoutAndRestoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void changedNicknameAndIntroReachTheBackend() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");
            ProfileEditActivity profile = open("/userpage/profile/edit");
            TextView nickname = profile.findViewById(R.id.nickname);
            assertEquals("Dee", nickname.getText().toString());

            // nickname row → editor (free first change, the tip says so) → 完成 → 确认 "修改"
            tap(profile.getWindow().getDecorView(), "Dee");
            Activity editor = edit(profile, "DeeDee");
            Activity nickEditor = editor;
            assertTrue(until(() -> textWith(nickEditor.getWindow().getDecorView(), "首次修改昵称免费") != null));
            shadowOf(editor).clickMenuItem(R.id.action_finish);
            assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            finishBackTo(profile, editor);
            assertEquals("DeeDee", me.nickname);
            assertEquals("DeeDee", nickname.getText().toString());

            // intro row → editor → 完成: saved without a confirmation
            tap(profile.getWindow().getDecorView(), "签名");
            editor = edit(profile, "Singing at night");
            shadowOf(editor).clickMenuItem(R.id.action_finish);
            finishBackTo(profile, editor);
            assertEquals("Singing at night", me.settings.get("description"));
            assertEquals("Singing at night", ((TextView) profile.findViewById(R.id.intro)).getText().toString());

            // back on the Me tab, which fetches the user again, edit profile reopens with the intro
            Object before = UserInfoCache.getCurrentUser();
            ProfileEditActivity reopened = reopenFromMeTab(() -> UserInfoCache.getCurrentUser() != before);
            assertEquals("Singing at night", ((TextView) reopened.findViewById(R.id.intro)).getText().toString());
        }
    }

    @Test
    public void anAvatarFromTheAlbumReachesTheCloudStore() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store); CloudServer cloud = CloudServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            Store.Account me = store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ProfileEditActivity profile = open("/userpage/profile/edit");
            Drawable before = profile.binding.avatarImage.getDrawable();

            // avatar row → 从相册选择: the album hands back a photo, the cropper writes its square where the app asked
            tap(profile.getWindow().getDecorView(), "头像");
            tap(latestDialog(), "从相册选择");
            Intent album = startedWithAction(Intent.ACTION_PICK);
            File photo = new File(profile.getCacheDir(), "album.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Intent crop = startedWithAction("com.android.camera.action.CROP");
            // the cropper is another app: it can write only through the content Uri the app grants it
            Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());
            try (OutputStream out = profile.getContentResolver().openOutputStream(output)) {
                Files.copy(photo.toPath(), out);
            }
            shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);

            assertTrue(until(() -> ShadowToast.showedToast("上传头像成功，请等待审核")));
            // the cloud store holds the photo under the key the backend gave, the account names it, the profile shows it
            String portrait = me.settings.get("portrait");
            assertArrayEquals(Files.readAllBytes(photo.toPath()), store.file(portrait.substring("a:".length())));
            assertTrue("new avatar shown", until(() -> profile.binding.avatarImage.getDrawable() != null
                    && profile.binding.avatarImage.getDrawable() != before));

            // back on the Me tab, which fetches the user again, edit profile reopens with the avatar the backend serves
            // from the cloud store (a picture, not the placeholder a failed load shows)
            ProfileEditActivity reopened = reopenFromMeTab(() -> UserInfoCache.getCurrentUser().getPortraitUri().toString()
                    .endsWith(portrait.substring("a:".length())));
            assertTrue("the new avatar shows", until(() -> reopened.binding.avatarImage.getDrawable() != null
                    && reopened.binding.avatarImage.getDrawable().getCurrent() instanceof GlideBitmapDrawable));
        }
    }

    @Test
    public void aPhotoNeedsNoMicrophone() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            store.createUser("Dee", "13800000001", "secret1");
            login("13800000001", "secret1");
            // the camera and storage are allowed, the microphone is not
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ProfileEditActivity profile = open("/userpage/profile/edit");

            // avatar row → 拍照: the camera opens
            tap(profile.getWindow().getDecorView(), "头像");
            tap(latestDialog(), "拍照");
            startedWithAction(MediaStore.ACTION_IMAGE_CAPTURE);
        }
    }

    /** Opens the Me tab and, once it has fetched the user (fetched holds), reopens edit profile from there. */
    private static ProfileEditActivity reopenFromMeTab(BooleanSupplier fetched) {
        View mine = MineFragmentTest.openMeTab().getView();
        assertTrue(until(fetched));
        StartSteps.started();
        mine.findViewById(com.dalnolia.live.tv.R.id.image_edit_profile).performClick();
        java.util.function.Predicate<Intent> edit = i -> i.getComponent() != null
                && ProfileEditActivity.class.getName().equals(i.getComponent().getClassName());
        return start(StartSteps.startedUntil(edit).stream().filter(edit).findFirst().get());
    }

    /** Builds the editor the profile screen started and types the new text. */
    private static Activity edit(Activity profile, String text) {
        Intent[] started = new Intent[1];
        assertTrue(until(() -> (started[0] = next()) != null));
        Activity editor = start(started[0]);
        ((EditText) editor.findViewById(R.id.editor)).setText(text);
        return editor;
    }

    /** Waits for the editor to close with OK and hands its result to the profile screen. */
    private static void finishBackTo(Activity profile, Activity editor) {
        assertTrue(until(editor::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(profile).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }
}
