package com.prinonix.lib.sdk;

import com.prinonix.lib.sdk.danmaku.WwDanmakuManager;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.operate.WwOperateManager;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.prinonix.lib.sdk.user.WwUserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the claw machine SDK: hands out the one instance of each manager (rooms, game, chat,
 * claw controls, user), made on first use.
 */
public final class WawaClient {
    private static final Map<Class<?>, Object> MANAGERS = new HashMap<>();

    private WawaClient() {
    }

    public static synchronized <T> T getManager(Class<T> cls) {
        Object manager = MANAGERS.get(cls);
        if (manager == null) {
            if (cls == WwRoomManager.class) {
                manager = new WwRoomManager();
            } else if (cls == WwGameManager.class) {
                manager = new WwGameManager();
            } else if (cls == WwDanmakuManager.class) {
                manager = new WwDanmakuManager();
            } else if (cls == WwOperateManager.class) {
                manager = new WwOperateManager();
            } else if (cls == WwUserManager.class) {
                manager = new WwUserManager();
            } else {
                throw new IllegalArgumentException("no claw manager " + cls.getName());
            }
            MANAGERS.put(cls, manager);
        }
        return cls.cast(manager);
    }
}
