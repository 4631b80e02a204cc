// Stand-in for the MAA tunnel library's log levels (com.mato.android.matoid.service.mtunnel.settings.LogLevel).
package com.mato.android.matoid.service.mtunnel.settings;

public enum LogLevel {
    ERROR, WARN, INFO, DEBUG
}
