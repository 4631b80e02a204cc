/*
 * Supplies the chat-ban icon on demand for ChatBanHelper. Each get() call returns
 * GameBottomMenuController.getChatBanIcon for the game id and enabled flag fixed at construction.
 */
package com.cydezo.module.live_room.gamesendbarrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.chatban.ChatBanHelper;

public final class ChatBanIconProvider implements ChatBanHelper.ValueProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int gameId;
    private final boolean enabled;

    ChatBanIconProvider(int gameId, boolean enabled) {
        this.gameId = gameId;
        this.enabled = enabled;
    }

    @Override
    public Object get() {
        // PatchProxy is asked first; when it reports isSupported, its result is returned and the
        // controller lookup is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11918, new Class[]{}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return GameBottomMenuController.getChatBanIcon(gameId, enabled);
    }
}
