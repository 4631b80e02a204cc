// Stand-in for the MAA tunnel library's body compression kinds (com.mato.android.matoid.service.mtunnel.settings.CompressionMode).
package com.mato.android.matoid.service.mtunnel.settings;

public enum CompressionMode {
    NONE, GZIP
}
