/*
 * Runnable wrapping one call, sendRedPacketDirect on the RedPacketPayBaseFragment given to its
 * constructor, which it keeps strongly referenced.
 */
package com.cydezo.biz.redpacket.fragment;

public final class RedPacketPayRunnableH implements Runnable {
    private final RedPacketPayBaseFragment fragment;

    RedPacketPayRunnableH(RedPacketPayBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sendRedPacketDirect();
    }
}
