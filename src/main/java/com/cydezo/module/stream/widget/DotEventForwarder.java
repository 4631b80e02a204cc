/*
 * Implements the stream library's DotEvent callback as one shared instance that hands every event
 * to the static QmCameraPreview.reportEvent, with all ten arguments in the same order.
 */
package com.cydezo.module.stream.widget;

import com.live.stream.DotEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DotEventForwarder implements DotEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The private constructor makes this the only instance; the object keeps no per-event state,
     * so every caller can share it.
     */
    static final DotEvent instance = new DotEventForwarder();

    private DotEventForwarder() {
    }

    @Override // com.live.stream.DotEvent
    public void onEvent(String first, String second, String third, String fourth, String fifth, long firstValue, long secondValue, long thirdValue, String sixth, String seventh) {
        // The report is skipped when PatchProxy.proxy returns isSupported true.
        if (!(PatchProxy.proxy(new Object[]{first, second, third, fourth, fifth, new Long(firstValue), new Long(secondValue), new Long(thirdValue), sixth, seventh}, this, changeQuickRedirect, false, 15374, new Class[]{String.class, String.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported)) {
            QmCameraPreview.reportEvent(first, second, third, fourth, fifth, firstValue, secondValue, thirdValue, sixth, seventh);
        }
    }
}
