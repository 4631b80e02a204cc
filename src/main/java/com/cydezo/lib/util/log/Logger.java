package com.cydezo.lib.util.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's logger: every call goes to logcat and, once {@link LogConfig#logDirectory} is set, is
 * appended to that day's file there (the files the log-upload screen sends).
 * <p>
 * Forms: (msg), (tag, msg), (tag, msg, throwable) and (tag, format, args). A Throwable message is
 * written with its stack trace; format arguments are applied with String.format when there are
 * any, and a trailing Throwable among them is written with its stack trace too.
 */
public final class Logger {

    public static final String DEFAULT_TAG = "Logger";

    private static final ExecutorService FILE_WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "logger-file");
        t.setDaemon(true);
        return t;
    });

    private Logger() {
    }

    // ---- core ----

    static void write(int priority, String tag, Object msg, Throwable t) {
        if (tag == null || tag.isEmpty()) {
            tag = DEFAULT_TAG;
        }
        if (t == null && msg instanceof Throwable) {
            t = (Throwable) msg;
            msg = t.toString();
        }
        String text = String.valueOf(msg);
        if (t != null) {
            text = text + '\n' + stackTrace(t);
        }
        Log.println(priority, tag, text);
        toFile(priority, tag, text);
    }

    static void format(int priority, String tag, String format, Object... args) {
        Throwable t = null;
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
        }
        String text = format;
        if (format != null && args != null && args.length > 0) {
            try {
                text = String.format(Locale.getDefault(), format, args);
            } catch (RuntimeException e) {
                text = format;
            }
        }
        write(priority, tag, text, t);
    }

    private static String stackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static final String LEVELS = "??VDIWEA";

    private static void toFile(final int priority, final String tag, final String text) {
        final String dir = LogConfig.logDirectory;
        if (dir == null || dir.isEmpty()) {
            return;
        }
        final Date now = new Date();
        FILE_WRITER.execute(() -> {
            File folder = new File(dir);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                return;
            }
            File file = new File(folder, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
            try (FileWriter w = new FileWriter(file, true)) {
                w.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now));
                w.write(' ');
                w.write(priority >= 2 && priority < LEVELS.length() ? LEVELS.charAt(priority) : '?');
                w.write('/');
                w.write(tag);
                w.write(": ");
                w.write(text);
                w.write('\n');
            } catch (IOException ignored) {
                // a log line that cannot be written is dropped
            }
        });
    }

    /** A logger bound to one tag. */
    public static final class TagLogger {
        private final String tag;

        TagLogger(String tag) {
            this.tag = tag;
        }

        public void log(Object msg) {
            write(Log.DEBUG, tag, msg, null);
        }

        public void debug(Object msg) {
            write(Log.DEBUG, tag, msg, null);
        }

        public void info(Object msg) {
            write(Log.INFO, tag, msg, null);
        }

        public void error(Object msg) {
            write(Log.ERROR, tag, msg, null);
        }
    }

    public static TagLogger tag(String tag) {
        return new TagLogger(tag);
    }

    // ---- verbose ----

    public static void verbose(String tag, Object msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String format, Object... args) {
        format(Log.VERBOSE, tag, format, args);
    }

    // ---- debug ----

    public static void log(Object msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public static void log(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String format, Object... args) {
        format(Log.DEBUG, tag, format, args);
    }

    public static void logFormat(String tag, String format, Object... args) {
        format(Log.DEBUG, tag, format, args);
    }

    public static void logWithTag(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logMessage(Object msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public static void logMessage(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void print(Object msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public static void print(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void printMessage(Object msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public static void printObject(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void fd(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void d(Object msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public static void d(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public static void debug(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public static void debug(String tag, String format, Object... args) {
        format(Log.DEBUG, tag, format, args);
    }

    // ---- info ----

    public static void i(String tag, Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String format, Object... args) {
        format(Log.INFO, tag, format, args);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public static void info(String tag, String format, Object... args) {
        format(Log.INFO, tag, format, args);
    }

    public static void tagInfo(String tag, String format, Object... args) {
        format(Log.INFO, tag, format, args);
    }

    // ---- warn ----

    public static void w(String tag, Object msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String format, Object... args) {
        format(Log.WARN, tag, format, args);
    }

    public static void warn(String tag, Object msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public static void warn(String tag, String format, Object... args) {
        format(Log.WARN, tag, format, args);
    }

    // ---- error ----

    public static void e(Object msg) {
        write(Log.ERROR, null, msg, null);
    }

    public static void e(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    /** A format without a tag: e("text %s", args). */
    public static void e(String format, Object[] args) {
        format(Log.ERROR, null, format, args);
    }

    public static void e(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void e(String tag, String format, Object... args) {
        format(Log.ERROR, tag, format, args);
    }

    public static void error(Object msg) {
        write(Log.ERROR, null, msg, null);
    }

    public static void error(Throwable t, String msg) {
        write(Log.ERROR, null, msg, t);
    }

    public static void error(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    /** A format without a tag: error("text %s", args). */
    public static void error(String format, Object[] args) {
        format(Log.ERROR, null, format, args);
    }

    public static void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void error(String tag, String format, Object... args) {
        format(Log.ERROR, tag, format, args);
    }

    public static void tagError(String tag, String format, Object... args) {
        format(Log.ERROR, tag, format, args);
    }

    public static void errorWithTag(Throwable t, String tag) {
        write(Log.ERROR, tag, t, null);
    }

    public static void exception(String tag, Throwable t) {
        write(Log.ERROR, tag, t, null);
    }

    public static void logError(Object msg) {
        write(Log.ERROR, null, msg, null);
    }

    public static void logError(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logException(Object msg) {
        write(Log.ERROR, null, msg, null);
    }

    public static void logException(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logThrowable(Throwable t) {
        write(Log.ERROR, null, t, null);
    }

    public static void printException(Throwable t) {
        write(Log.ERROR, null, t, null);
    }
}
