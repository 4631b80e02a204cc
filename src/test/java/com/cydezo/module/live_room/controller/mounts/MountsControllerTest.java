package com.cydezo.module.live_room.controller.mounts;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module_live_room.R;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendServer;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class MountsControllerTest {

    /** A mount ride of 5 s (300 frames at the player's 60 a second), nothing drawn. */
    private static final String RIDE = "{\"Content\":{\"Content\":{\"ctype\":\"GameFileData\",\"UsedResources\":[],"
            + "\"ObjectData\":{\"ctype\":\"LayerObjectData\",\"Name\":\"mount\",\"Size\":{\"X\":152,\"Y\":88},\"Children\":[]},"
            + "\"Animation\":{\"ctype\":\"TimelineActionData\",\"Duration\":300,\"Timelines\":[]}}}}";

    // The room fetches the mount animations (udata "mount_animation") and caches the one the backend serves; when a
    // user who rides that mount enters, the chat server's join notice names his mount and the room plays it.
    @Test
    public void riderEnteringShowsHisMount() throws Exception {
        try (StandIns servers = StandIns.start()) {
            UserResourcesManager.getInstance().setMountModel(null); // fetched once per process: a new process has none
            serveMount(servers.store, servers.backend.url(), 7);
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000007", "secret1");
            Store.Account rider = servers.store.createUser("Rider", "13800000008", "secret1");
            rider.mount = 7;
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, viewer);
            LiveRooms.await(() -> MountResourceCache.getMountPath(RuntimeEnvironment.getApplication(), "7") != null);

            try (Socket riderLink = LiveRooms.enter(servers, rider, room.owid)) {
                LiveRooms.await(() -> servers.chat.online(room.owid) == 2);
                View[] mount = new View[1];
                LiveRooms.await(() -> (mount[0] = activity.findViewById(R.id.mv_json_mount)) != null
                        && mount[0].getVisibility() == View.VISIBLE);
                assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_mount).getVisibility());
            }
        }
    }

    /** The "mount_animation" config with mount id's animation zip, which the backend serves. */
    private static void serveMount(Store store, String url, int id) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("1.json"));
            zip.write(RIDE.getBytes(StandardCharsets.UTF_8));
        }
        store.putFile("mount" + id + ".zip", bytes.toByteArray());
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes.toByteArray())));
        String zip = url + "files/mount" + id + ".zip";
        store.putConfig("mount_animation", Collections.singletonList(BackendServer.obj("mount_id", String.valueOf(id),
                "animation", zip, "md5", md5, "frame_animation", zip, "frame_md5", md5, "update_time", "1", "sort", "1")));
    }
}
