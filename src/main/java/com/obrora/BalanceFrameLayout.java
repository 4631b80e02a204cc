/*
 * Each constructor calls init, which hands two action names to the inherited sendAction and then
 * calls startReceiving. When onReceive sees the balance action, it stores the model from the
 * intent extra and calls initReceiver, an empty hook, so an override runs with balanceModel
 * already set.
 */
package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.dalnolia.live.tv.model.BalanceModel;

public class BalanceFrameLayout extends ReceiveBroadFrameLayout {

    public BalanceFrameLayout(Context context) {
        super(context);
        init();
    }

    public BalanceFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BalanceFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        registerBroadcasts();
    }

    public void registerBroadcasts() {
        sendAction("BROAD_ACTION_BALANCE_MODEL");
        sendAction("BROAD_DANMU_MODEL");
        startReceiving();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // Parent handling runs first for every action, including those ignored below.
        super.onReceive(action, intent);
        if (action.equals("BROAD_ACTION_BALANCE_MODEL")) {
            // The extra must be a BalanceModel; any other Serializable makes this cast throw.
            balanceModel = (BalanceModel) intent.getSerializableExtra("intent_push_balance_model");
            initReceiver();
        }
    }

    public void initReceiver() {

    }

    BalanceModel balanceModel;
}
