package com.cydezo.biz.strategy.navigation;

/**
 * The live-room launcher (CoinDialogHelper.LiveRoomLauncher) under its own name, with the short
 * builder names some callers use: uid, roomNo, categoryId, cover/portrait, landscape and
 * playerType2, then launch (game room), launchPlayerType2 (show room), jumpGameRoom or
 * jumpShowRoom.
 */
public class LiveRoomLauncher extends CoinDialogHelper.LiveRoomLauncher {

    public LiveRoomLauncher uid(int uid) {
        setAnchorUid(uid);
        return this;
    }

    public LiveRoomLauncher roomNo(String roomNo) {
        setLiveNo(roomNo);
        return this;
    }

    public LiveRoomLauncher categoryId(int categoryId) {
        setCategoryId(categoryId);
        return this;
    }

    /**
     * The picture shown while the show room loads.
     */
    public LiveRoomLauncher portrait(String portraitUrl) {
        setPortraitUrl(portraitUrl);
        return this;
    }

    public LiveRoomLauncher cover(String coverUrl) {
        return portrait(coverUrl);
    }

    public LiveRoomLauncher landscape(boolean landscape) {
        setLandscape(landscape);
        return this;
    }

    /**
     * True opens the room with player type 2, the show-room player.
     */
    public LiveRoomLauncher playerType2(boolean playerType2) {
        if (playerType2) {
            setPlayType(2);
        }
        return this;
    }

    public void launch() {
        openGameLive();
    }

    public void launchPlayerType2() {
        openRecreation();
    }

    public void jumpGameRoom() {
        openGameLive();
    }

    public void jumpShowRoom() {
        openRecreation();
    }
}
