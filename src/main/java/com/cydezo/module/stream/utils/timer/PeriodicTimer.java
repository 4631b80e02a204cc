/*
 * Runs a task repeatedly on a Handler, once at once on start and then every intervalMs, either
 * forever or for a fixed number of runs. start and stop flip an AtomicBoolean, so repeated calls
 * are ignored. The internal tickTask posts itself again until the timer is stopped or reaches
 * maxTicks. The caller either supplies the Handler or lets the timer use the main looper or a
 * newly started HandlerThread.
 */
package com.cydezo.module.stream.utils.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

/**
 * <p>
 * 定时器（可循环），注意：操作线程（start(),stop()等）需在Handler所在线程
 */

public final class PeriodicTimer {

    /**
     * 心跳间隔时间（毫秒）
     */
    private final int intervalMs;

    /**
     * 最大心跳次数
     */
    private final int maxTicks;

    /**
     * 定时任务执行者
     */
    private final Runnable task;

    /**
     * 执行处理中心
     */
    private final Handler handler;

    /**
     * 名称
     */
    private static final String name = "a";

    /**
     * Shared by all instances so that each created HandlerThread gets a distinct name suffix,
     * starting at 0.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(0);
    /**
     * 心跳状态安全器
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * 当前心跳次数
     */
    private int ticks = 0;

    /**
     * 构造函数
     *
     * @param intervalMs 心跳时间 ms
     * @param maxTicks   定时心跳次数， <code><= 0</code>代表无限循环
     *                   <code>> 0</code>，心跳达到上限次数时停止心跳。
     * @param task       定时任务
     * @param handler    执行处理中心
     * @exception IllegalArgumentException 无效参数情况下抛出异常，包含下面情况：
     *            1、{@code intervalMs <= 0}时，该参数必须为正值。
     *            2、{@code task == null}时，该参数不允许为空。
     *            3、{@code handler == null}时，该参数不允许为空。
     */
    public PeriodicTimer(@Nonnegative int intervalMs, int maxTicks, @Nonnull Runnable task, @Nonnull Handler handler) {
        // handler, task and a positive intervalMs are checked before any field is set; maxTicks
        // may have any value.
        if (isValidArgs(intervalMs, maxTicks, task, handler)) {
            this.handler = handler;
            this.intervalMs = intervalMs;
            this.maxTicks = maxTicks;
            this.task = task;
        } else {
            throw new IllegalArgumentException(name + ", [Timer], " + "!available" + "(" +
                    intervalMs + ", " +
                    maxTicks + ", " +
                    task + ", " +
                    handler + ")");
        }
    }

    public PeriodicTimer(@Nonnegative int intervalMs, int maxTicks, @Nonnull Runnable task, boolean isUseMainThread) {
        if (isValidArgs(intervalMs, maxTicks, task)) {
            // Here the handler is built rather than passed in, so only intervalMs and task are
            // validated.
            if (isUseMainThread) {
                handler = new Handler(Looper.getMainLooper());
            } else {
                HandlerThread ht = new HandlerThread(name + "-thread-" + threadCounter.getAndIncrement());
                // The thread must be started before getLooper is called, because getLooper returns
                // null for a thread that is not alive.
                ht.start();
                handler = new Handler(ht.getLooper());
            }
            this.intervalMs = intervalMs;
            this.maxTicks = maxTicks;
            this.task = task;
        } else {
            throw new IllegalArgumentException(name + ", [Timer], " + "!available" + "(" +
                    intervalMs + ", " +
                    maxTicks + ", " +
                    task + ")");
        }
    }

    private boolean isValid() {
        return isValidArgs(intervalMs, maxTicks, task, handler);
    }

    private boolean isUnlimited() {
        return isUnlimited(intervalMs, maxTicks, task, handler);
    }

    /**
     * 是否为有效的定时器对象
     *
     * @param t 定时器
     * @return true为有效定时器
     */
    private boolean isTimerValid(PeriodicTimer t) {
        return (t != null && t.isValid());
    }

    /**
     * 是否为无限次数的定时器
     *
     * @param t 定时器
     * @return true 为无限次次数定时器
     */
    private static boolean isTimerUnlimited(PeriodicTimer t) {
        return (t != null && t.isUnlimited());
    }

    /**
     * Unlimited means the arguments are valid and maxTicks is zero or less.
     */
    private static boolean isUnlimited(int intervalMs, int maxTicks, Runnable task, Handler handler) {
        return (isValidArgs(intervalMs, maxTicks, task, handler) && (maxTicks <= 0));
    }

    /**
     * 外部需手动开启定时器才能生效
     * 如果定时器多次启动，则会启动失败
     */
    public void start() {
        // getAndSet returns the old value, so a second start while the timer is running returns at
        // once.
        if (running.getAndSet(true)) return;
        // Resetting the count here lets a timer that was stopped earlier count its runs from zero
        // again. The first run then happens synchronously on the calling thread.
        ticks = 0;
        /* 立即执行一次心跳 */
        tickTask.run();
    }

    /**
     * 停止定时器
     * 如果定时器多次停止，则ｉｇｎｏｒｅ
     */
    public void stop() {
        if (!running.getAndSet(false)) return;
        // Removing the queued tick stops further runs. Any tick that still runs returns early,
        // because running is now false.
        handler.removeCallbacks(tickTask);
    }

    /**
     * 是否正在运行
     *
     * @return true - 运行，false - 无运行
     */
    public boolean isRunning() {
        return running.get();
    }

    /**
     * A single Runnable instance is posted every time, so removeCallbacks can find and remove it.
     */
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            /* 已停止则不再执行 */
            if (!running.get()) return;

            /* 心跳任务 */
            task.run();

            /* 心跳次数校验 */
            if (!isUnlimited() && ++ticks >= maxTicks) {
                // ticks counts completed runs, including the first synchronous one. With maxTicks
                // 3 the task runs at 0, intervalMs and 2 × intervalMs, and the third run stops the
                // timer.
                running.set(false);
                handler.removeCallbacks(this);
                return;
            }

            /* 开启下次心跳 */
            handler.postDelayed(this, intervalMs);
        }
    };

    /**
     * 检查参数有效性
     *
     * @param intervalMs 心跳时间
     * @param maxTicks   定时心跳次数
     * @param task       任务
     * @return true 有效，false 无效
     */
    private static boolean isValidArgs(int intervalMs, int maxTicks, Runnable task) {
        // Used by the constructor that creates its own handler; maxTicks is not checked.
        return intervalMs > 0 && task != null;
    }

    private static boolean isValidArgs(int intervalMs, int maxTicks, Runnable task, Handler handler) {
        return intervalMs > 0 && task != null && handler != null;
    }

}
