package com.cydezo.module.live_room.util;

import static com.cydezo.module.homepage.BrowseSteps.until;
import static com.cydezo.module.live_room.PanelSteps.host;
import static com.cydezo.module.live_room.PanelSteps.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module_live_room.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.StandIns;
import standin.Store;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The room toolbar's share sheet (copying the room link; WeChat fails without its client) and a screenshot's share card. */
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

    @Test
    public void aScreenshotInTheRoomOpensTheShareCardWithTheCapturedImage() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, servers.store.createUser("viewer", "13800000001", "secret1"));

            // the user takes a screenshot: the system saves it and the media store reports the new image
            Robolectric.setupContentProvider(MediaStoreWithScreenshot.class, MediaStore.AUTHORITY);
            // a fast device: background work (the card's QR code) runs at once, before the card is built further
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            activity.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);

            ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
            assertTrue(until(() -> device.getLatestPopupWindow() != null && device.getLatestPopupWindow().isShowing()));
            ImageView shot = device.getLatestPopupWindow().getContentView().findViewById(R.id.image_screenshot);
            assertTrue("the captured room is shown", shot.getDrawable() != null && shot.getDrawable().getIntrinsicWidth() > 0);
            ImageView qr = device.getLatestPopupWindow().getContentView().findViewById(R.id.image_room_url);
            assertTrue("the room's QR code is shown", until(() -> qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap() != null));

            // 分享: the card is saved as an image and the share panel opens with it
            String[] saved = new String[1];
            LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    saved[0] = intent.getStringExtra("intent_screenshot_share_path");
                }
            }, new IntentFilter("BROAD_SCREEN_SHOT_SHARE"));
            device.getLatestPopupWindow().getContentView().findViewById(R.id.screenshot_share).performClick();
            assertTrue(until(() -> saved[0] != null));
            assertTrue(new File(saved[0]).isFile() && new File(saved[0]).length() > 0);
            assertTrue(latestDialog().findViewById(R.id.end_wechat_share).isShown());
        }
    }

    /** The device's media store: its newest image is the screenshot the system has just saved. */
    public static class MediaStoreWithScreenshot extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor images = new MatrixCursor(columns);
            images.addRow(new Object[] {"/sdcard/Pictures/Screenshots/Screenshot_1.png", System.currentTimeMillis() / 1000});
            return images;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
