package com.cydezo.lib.util.thread;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Builds a ThreadFactory naming its threads by a format such as "pool-%d" (counted from 0). */
public class NamedThreadFactoryBuilder {

    private String nameFormat;
    private Boolean daemon;

    public NamedThreadFactoryBuilder setNameFormat(String nameFormat) {
        String.format(Locale.ROOT, nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }

    public NamedThreadFactoryBuilder nameFormat(String nameFormat) {
        return setNameFormat(nameFormat);
    }

    public NamedThreadFactoryBuilder setDaemon(boolean daemon) {
        this.daemon = daemon;
        return this;
    }

    public ThreadFactory build() {
        final String format = nameFormat;
        final Boolean isDaemon = daemon;
        final ThreadFactory base = Executors.defaultThreadFactory();
        final AtomicLong count = new AtomicLong();
        return r -> {
            Thread t = base.newThread(r);
            if (format != null) {
                t.setName(String.format(Locale.ROOT, format, count.getAndIncrement()));
            }
            if (isDaemon != null) {
                t.setDaemon(isDaemon);
            }
            return t;
        };
    }
}
