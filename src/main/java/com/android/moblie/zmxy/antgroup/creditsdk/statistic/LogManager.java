package com.android.moblie.zmxy.antgroup.creditsdk.statistic;

import android.util.Log;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.SdkDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The credit SDK's event log: records (tag and code or message) under the current app id and
 * device head. There is no log server here, so submitting hands the kept records to the Android log
 * and clears them.
 */
public final class LogManager {

    private static final int MAX_RECORDS = 200;
    private static final LogManager INSTANCE = new LogManager();

    private final List<String> records = new ArrayList<>();
    private String appId = "";
    private SdkDeviceInfo head;

    private LogManager() {
    }

    public static LogManager get() {
        return INSTANCE;
    }

    public synchronized void updateAppid(String appid) {
        appId = appid == null ? "" : appid;
    }

    public synchronized void updateLogHead(SdkDeviceInfo info) {
        head = info;
    }

    /** A record of an event code under a tag. */
    public synchronized void i(String tag, String code) {
        add(tag + ":" + code);
    }

    /** A free-text record; level is the Android log priority. */
    public synchronized void writeLog(String tag, String msg, int level) {
        add(tag + ":" + msg);
    }

    /** Hands the kept records on now. */
    public synchronized void forceSubmit() {
        for (String r : records) {
            Log.i("CreditSdkLog", "[" + appId + "] " + r + (head == null ? "" : " {" + head + "}"));
        }
        records.clear();
    }

    private void add(String record) {
        if (records.size() >= MAX_RECORDS) {
            records.remove(0);
        }
        records.add(record);
    }
}
