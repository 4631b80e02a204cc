/*
 * Passes each analytics event, along with a row and column fixed at construction, to
 * BaseGiftCardController.setUpEventName and returns that call's result as the processed event.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class UpPositionEventBuilder implements AnalyticsClient.EventCallback {
    private final int row;
    /**
     * The same row and column are reused for every event this callback processes.
     */
    private final int column;

    UpPositionEventBuilder(int row, int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public LogEventModel process(LogEventModel originEvent) {
        return BaseGiftCardController.setUpEventName(row, column, originEvent);
    }
}
