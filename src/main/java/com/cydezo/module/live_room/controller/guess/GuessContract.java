/*
 * Pairs a guess view, which shows or hides guesses, takes update and win messages and releases
 * itself, with a presenter that holds a room id and switches listener registration on and off.
 */
package com.cydezo.module.live_room.controller.guess;

import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.proto.gateway.GuessWin;

import tv.fennevel.arch.controller.PresenterHost;

public interface GuessContract {

    interface GuessView2 extends PresenterHost<GuessPresenterContract> {
        void showGuess();

        void hideGuess();

        void onGuessUpdate(GuessUpdate guessUpdate);

        void onGuessWin(GuessWin guessWin);

        void release();
    }

    interface GuessPresenterContract {
        void setRoomId(int roomId);

        void registerListener();

        void unregisterListener();
    }
}
