package com.cydezo.module.userpage.activity;

import static com.cydezo.module.homepage.BrowseSteps.login;
import static com.cydezo.module.homepage.BrowseSteps.next;
import static com.cydezo.module.homepage.BrowseSteps.start;
import static com.cydezo.module.homepage.BrowseSteps.startedWithAction;
import static com.cydezo.module.homepage.BrowseSteps.text;
import static com.cydezo.module.homepage.BrowseSteps.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydezo.module.live_room.PanelSteps;

import com.cydezo.module.userpage.R;
import com.dalnolia.live.tv.ui.fragment.home.MineFragmentTest;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.stream.Collectors;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.utils.NimPushActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.ImServer;
import standin.RouterRestart;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Private messages through the IM stand-in. The login logs in to IM with the account the backend issued; a letter
 * from another user shows its notification and, under Me → 私信, its unread count, both with the sender's nickname (and
 * avatar) from the IM profile service; the notification's tap opens the chat, whose letters reach that user, a picture from
 * the album too; a picture he sends shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Before
    public void freshRouter() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    @After
    public void logoutAndRestoreBackend() {
        UserInfoCache.logout();
        EnvConfig.setBackend(null);
    }

    @Test
    public void lettersComeAndGoThroughTheImServer() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store); ImServer im = ImServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            String dee = String.valueOf(store.createUser("Dee", "13800000001", "secret1").uid);
            String bo = String.valueOf(store.createUser("Bo", "13800000002", "secret2").uid);
            login("13800000001", "secret1");
            assertTrue(until(() -> NIMClient.getStatus() == StatusCode.LOGINED));
            assertEquals(dee, NIMClient.getCurrentAccount());

            // Bo writes while Dee is in no chat: the notification; Me → 私信 → 未关注 (Bo is not followed) shows it unread
            assertTrue(im.send(bo, dee, "hi Dee"));
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue(until(() -> shadowOf(notifications).size() == 1));
            assertEquals("Bo", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
            MineFragmentTest.openMeTab().getView().findViewById(com.dalnolia.live.tv.R.id.image_mine_chat_message).performClick();
            Intent[] opened = new Intent[1];
            assertTrue(until(() -> (opened[0] = next()) != null
                    && opened[0].getComponent().getClassName().equals(ContactActivity.class.getName())));
            ContactActivity contacts = start(opened[0]);
            ((TabLayout) contacts.findViewById(R.id.tablayout)).getTabAt(1).select();
            View root = contacts.getWindow().getDecorView();
            assertTrue(until(() -> contacts.currentFragment == contacts.strangerFragment && text(root, "hi Dee") != null));
            View stranger = contacts.strangerFragment.getView();
            assertEquals("1", ((TextView) stranger.findViewById(com.cydezo.module.nim.R.id.recent_item_unread)).getText().toString());
            assertEquals("Bo", ((TextView) stranger.findViewById(com.cydezo.module.nim.R.id.recent_item_name)).getText().toString());
            assertTrue("Bo's avatar", until(() -> ((ImageView) stranger.findViewById(com.cydezo.module.nim.R.id.recent_item_avatar))
                    .getDrawable() != null));

            // the notification's tap opens the chat with Bo; Dee's two letters reach Bo's side
            shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
            Intent tapped = next();
            assertEquals(NimPushActivity.class.getName(), tapped.getComponent().getClassName());
            Robolectric.buildActivity(NimPushActivity.class, tapped).create();
            Intent chatIntent = next();
            assertEquals(bo, chatIntent.getStringExtra("account"));
            P2PMessageActivity chat = start(chatIntent);
            assertTrue(until(() -> text(chat.getWindow().getDecorView(), "hi Dee") != null));
            assertEquals("Bo", ((TextView) chat.findViewById(com.cydezo.module.nim.R.id.title)).getText().toString());
            for (String letter : new String[] {"see you live", "bring snacks"}) {
                ((TextView) chat.findViewById(com.cydezo.module.nim.R.id.editTextMessage)).setText(letter);
                chat.findViewById(com.cydezo.module.nim.R.id.buttonSendMessage).performClick();
            }
            assertTrue(until(() -> im.arrived(bo).size() == 2));
            assertEquals("see you live|bring snacks", im.arrived(bo).stream()
                    .map(m -> m.get("content").getAsString()).collect(Collectors.joining("|")));
            assertEquals(dee, im.arrived(bo).get(0).get("from").getAsString());

            // + → 相册: the album hands back a photo; Bo's side gets a picture letter whose address serves its bytes
            chat.findViewById(com.cydezo.module.nim.R.id.buttonMoreFuntionInText).performClick();
            PanelSteps.tap(chat.getWindow().getDecorView(), "相册");
            Intent album = startedWithAction(Intent.ACTION_GET_CONTENT);
            File photo = new File(chat.getCacheDir(), "album.png");
            Files.write(photo.toPath(), png(160));
            shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertTrue(until(() -> im.arrived(bo).size() == 3));
            assertEquals("image", im.arrived(bo).get(2).get("type").getAsString());
            String url = new JsonParser().parse(im.arrived(bo).get(2).get("attach").getAsString()).getAsJsonObject().get("url").getAsString();
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
            }

            // Bo's picture shows in the chat (the last row)
            assertTrue(im.sendPicture(bo, dee, png(80), "snap.png"));
            ListView list = chat.findViewById(com.cydezo.module.nim.R.id.messageListView);
            assertTrue("Bo's picture shown", until(() -> list.getCount() == 5 && list.getLastVisiblePosition() == 4
                    && ((ImageView) list.getChildAt(list.getChildCount() - 1).findViewById(com.cydezo.module.nim.R.id.image)).getDrawable() != null));
            assertFalse(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(
                    com.cydezo.biz.strategy.R.string.login_exception_nim)));
        }
    }

    @Test
    public void picturesPickedTogetherInTheAlbumAllReachTheOtherSide() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store); ImServer im = ImServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            // Bo first: Dee's account is not the other case's, so the IM client keeps no letters of it
            String bo = String.valueOf(store.createUser("Bo", "13800000002", "secret2").uid);
            String dee = String.valueOf(store.createUser("Dee", "13800000001", "secret1").uid);
            login("13800000001", "secret1");
            assertTrue(until(() -> NIMClient.getStatus() == StatusCode.LOGINED));
            assertTrue(im.send(bo, dee, "hi Dee"));
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue(until(() -> shadowOf(notifications).size() == 1));
            shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
            Intent[] opened = new Intent[1];
            assertTrue(until(() -> (opened[0] = next()) != null
                    && opened[0].getComponent().getClassName().equals(NimPushActivity.class.getName())));
            Robolectric.buildActivity(NimPushActivity.class, opened[0]).create();
            ActivityController<P2PMessageActivity> open = Robolectric.buildActivity(P2PMessageActivity.class, next()).setup().visible();
            P2PMessageActivity chat = open.get();

            // + → 相册: the album lets two photos be chosen and hands both back; Bo gets two picture letters
            chat.findViewById(com.cydezo.module.nim.R.id.buttonMoreFuntionInText).performClick();
            PanelSteps.tap(chat.getWindow().getDecorView(), "相册");
            Intent album = startedWithAction(Intent.ACTION_GET_CONTENT);
            assertTrue(album.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            File first = new File(chat.getCacheDir(), "first.png");
            File second = new File(chat.getCacheDir(), "second.png");
            Files.write(first.toPath(), png(120));
            Files.write(second.toPath(), png(140));
            ClipData photos = ClipData.newRawUri("photos", Uri.fromFile(first));
            photos.addItem(new ClipData.Item(Uri.fromFile(second)));
            Intent picked = new Intent();
            picked.setClipData(photos);
            shadowOf(chat).receiveResult(album, Activity.RESULT_OK, picked);
            assertTrue(until(() -> im.arrived(bo).size() == 2));
            assertEquals("image|image", im.arrived(bo).stream()
                    .map(m -> m.get("type").getAsString()).collect(Collectors.joining("|")));
            open.pause().stop().destroy();
        }
    }

    private static byte[] png(int side) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
