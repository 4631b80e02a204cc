package com.cydezo.biz.core.report;

/**
 * The device helpers under the name the web bridge uses; the same as DeviceUtils
 * (getPushToken, getDeviceId2, ... are inherited).
 */
public final class ReportUtils extends DeviceUtils {
    private ReportUtils() {
    }
}
