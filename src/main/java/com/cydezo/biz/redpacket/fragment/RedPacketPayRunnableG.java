/*
 * Runnable wrapping one call, sendRedPacketNow on the RedPacketPayBaseFragment given to its
 * constructor, which it keeps strongly referenced.
 */
package com.cydezo.biz.redpacket.fragment;

public final class RedPacketPayRunnableG implements Runnable {
    private final RedPacketPayBaseFragment fragment;

    RedPacketPayRunnableG(RedPacketPayBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sendRedPacketNow();
    }
}
