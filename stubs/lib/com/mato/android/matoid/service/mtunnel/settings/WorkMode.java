// Stand-in for the MAA tunnel library's work modes (com.mato.android.matoid.service.mtunnel.settings.WorkMode).
package com.mato.android.matoid.service.mtunnel.settings;

public enum WorkMode {
    BYPASS, PROXY
}
