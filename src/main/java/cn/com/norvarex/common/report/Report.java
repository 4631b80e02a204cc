package cn.com.norvarex.common.report;

import cn.com.norvarex.common.utils.NorvarexLog;

/**
 * Where the mall reports what went wrong (failed loads, bad data): each report has a level, the
 * reporting class and the message. This one writes them to the mall's log.
 */
public class Report {

    public enum ReportLevel {
        d, i, w, e
    }

    public void report(ReportLevel level, String tag, String message) {
        NorvarexLog.i("[" + level + "] " + tag + ": " + message);
    }
}
