package com.cydezo.lib.util.thread;

/** A ThreadFactory builder; see {@link NamedThreadFactoryBuilder}. */
public class ThreadFactoryBuilder extends NamedThreadFactoryBuilder {

    @Override
    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        super.setNameFormat(nameFormat);
        return this;
    }

    @Override
    public ThreadFactoryBuilder setDaemon(boolean daemon) {
        super.setDaemon(daemon);
        return this;
    }
}
