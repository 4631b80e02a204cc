package com.android.moblie.zmxy.antgroup.creditsdk.util;

/** Settings slots the SDK fills at start; each slot keeps the five values it was last given. */
public final class SdkSettings {

    private final Object[][] slots = new Object[8][];

    public void set(int slot, Object v1, Object v2, Object v3, Object v4, Object v5) {
        slots[slot] = new Object[]{v1, v2, v3, v4, v5};
    }
}
