// Stand-in for the MAA tunnel library's WebP support answer (com.mato.android.matoid.service.mtunnel.settings.WebpStatus).
package com.mato.android.matoid.service.mtunnel.settings;

public enum WebpStatus {
    UNKNOWN(0), SUPPORTED(1), UNSUPPORTED(2);

    private final int value;

    WebpStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
