/*
 * Guess view controller that adds live-room screen coordination to its base class: while guesses
 * are not yet visible, a new open subject locks the toolbar's bottom bar, and showing guesses
 * hides the game-around menu's controls. Each override then hands the call on to the base
 * implementation.
 */
package com.cydezo.module.live_room.controller.guess;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;

import la.ixlevel.live.proto.gateway.GuessSubject;
import la.ixlevel.live.proto.gateway.GuessUpdate;

import tv.fennevel.arch.ControllerActivity;

public class GuessController extends BaseGuessController implements GuessContract.GuessView2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GuessController(ControllerActivity host) {
        super(host);
    }

    @Override
    public void onGuessUpdate(GuessUpdate guessUpdate) {
        // When the installed redirect supports this method, PatchProxy has already run the
        // replacement and the body below is skipped; every overridden method here opens with the
        // same guard.
        if (PatchProxy.proxy(new Object[]{guessUpdate}, this, changeQuickRedirect, false, 10539, new Class[]{GuessUpdate.class}, void.class).isSupported) {
            return;
        }
        if (!visible) {
            //还没出现
            for (GuessSubject guessSubject : guessUpdate.subjects) {
                // Only a subject with status 1 whose guessID is not yet in shownGuessIds locks the
                // bar, so an already shown guess does not lock it again; several qualifying
                // subjects each repeat the lock call.
                if (guessSubject.status == 1 && !shownGuessIds.contains(guessSubject.guessID)) {
                    ToolbarContract.ToolbarView toolbarScreen = findService(ToolbarContract.ToolbarView.class);
                    // The toolbar service may not be found, and then the lock is simply skipped.
                    if (toolbarScreen != null) {
                        toolbarScreen.setBottomBarLocked(true);
                    }
                }
            }
        }
        // Runs after the lock so the base class sees the bar already locked when it handles the
        // update.
        super.onGuessUpdate(guessUpdate);
    }

    @Override
    public void showGuess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10540, new Class[0], void.class).isSupported) {
            return;
        }
        GameAroundMenuContract.GameAroundMenuScreen gameAroundMenuView = findService(GameAroundMenuContract.GameAroundMenuScreen.class);
        if (gameAroundMenuView != null) {
            // Menu controls are hidden before the base class shows the guesses.
            gameAroundMenuView.hideControls();
        }
        super.showGuess();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10541, new Class[0], void.class).isSupported) {
            return;
        }
        super.release();
    }

}
