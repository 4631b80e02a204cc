// Stand-in for the MAA tunnel library's tunnel kinds (com.mato.android.matoid.service.mtunnel.settings.TunnelMode).
package com.mato.android.matoid.service.mtunnel.settings;

public enum TunnelMode {
    NONE, HTTP, WSP
}
