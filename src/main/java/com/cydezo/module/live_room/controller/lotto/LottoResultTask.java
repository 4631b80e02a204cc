/*
 * Holds a lotto list and a RoomLotResult and passes both to the presenter's dispatchAnimation when
 * run, so the call can be deferred as a Runnable.
 */
package com.cydezo.module.live_room.controller.lotto;

import java.util.List;

import la.ixlevel.live.proto.gateway.RoomLotResult;

public final class LottoResultTask implements Runnable{

    private final LottoPresenter presenter;
    private final List lottoList;
    private final RoomLotResult lottoResult;

    LottoResultTask(LottoPresenter presenter, List lottoList, RoomLotResult lottoResult) {
        this.presenter = presenter;
        this.lottoList = lottoList;
        this.lottoResult = lottoResult;
    }

    @Override
    public void run() {
        presenter.dispatchAnimation(lottoList, lottoResult);
    }
}
