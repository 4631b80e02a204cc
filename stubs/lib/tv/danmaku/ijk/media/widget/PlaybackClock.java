// Part of the ijkplayer stand-ins: the simulated playback both players use (prepare, play by the clock, complete).
package tv.danmaku.ijk.media.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Nothing is decoded here. Opening a source reports "prepared" on the main thread; playing advances a clock;
 * a file-like source (a local path, a URL ending in .mp4, or a replay's .m3u8 playlist) completes after
 * {@link #NOMINAL_DURATION_MS}, a stream (rtmp, flv) plays until it is stopped.
 */
class PlaybackClock {
    static final long NOMINAL_DURATION_MS = 5000L;
    static final int NOMINAL_WIDTH = 1280;
    static final int NOMINAL_HEIGHT = 720;

    interface Events {
        void onPrepared();

        void onStarted(boolean firstFrame);

        void onCompleted();
    }

    final Handler main = new Handler(Looper.getMainLooper());
    private final Events events;
    String source;
    boolean prepared;
    boolean playing;
    boolean paused;
    boolean completed;
    boolean looping;
    boolean autoStart = true;
    private boolean firstFrameShown;
    private long basePosition;
    private long startedAt;
    private volatile int generation;

    PlaybackClock(Events events) {
        this.events = events;
    }

    static boolean isFileLike(String source) {
        if (source == null) {
            return false;
        }
        String s = source.toLowerCase();
        return s.startsWith("/") || s.startsWith("file:") || s.startsWith("content:") || s.startsWith("android.resource:")
                || s.contains(".mp4") || s.contains(".m3u8");
    }

    long duration() {
        return isFileLike(source) ? NOMINAL_DURATION_MS : 0L;
    }

    synchronized long position() {
        long p = playing ? basePosition + SystemClock.uptimeMillis() - startedAt : basePosition;
        long d = duration();
        return d > 0 ? Math.min(p, d) : p;
    }

    void open(String src) {
        final int gen;
        synchronized (this) {
            stopInternal();
            source = src;
            gen = ++generation;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PlaybackClock.this) {
                    if (gen != generation || source == null) {
                        return;
                    }
                    prepared = true;
                }
                events.onPrepared();
                if (autoStart) {
                    play();
                }
            }
        });
    }

    void play() {
        final boolean first;
        final int gen;
        synchronized (this) {
            if (!prepared) {
                autoStart = true;
                return;
            }
            if (playing) {
                return;
            }
            if (completed) {
                completed = false;
                basePosition = 0;
            }
            playing = true;
            paused = false;
            startedAt = SystemClock.uptimeMillis();
            first = !firstFrameShown;
            firstFrameShown = true;
            gen = generation;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) {
                    events.onStarted(first);
                }
            }
        });
        scheduleCompletion(gen);
    }

    private void scheduleCompletion(final int gen) {
        long d = duration();
        if (d <= 0) {
            return;
        }
        long left = Math.max(0, d - position());
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (PlaybackClock.this) {
                    if (gen != generation || !playing || position() < duration()) {
                        return;
                    }
                    if (looping) {
                        basePosition = 0;
                        startedAt = SystemClock.uptimeMillis();
                    } else {
                        playing = false;
                        completed = true;
                        basePosition = duration();
                    }
                }
                if (looping) {
                    scheduleCompletion(gen);
                } else {
                    events.onCompleted();
                }
            }
        }, left);
    }

    synchronized void pause() {
        if (playing) {
            basePosition = position();
        }
        playing = false;
        paused = true;
        autoStart = false;
    }

    synchronized void seekTo(long ms) {
        basePosition = Math.max(0, ms);
        startedAt = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCompletion(generation);
        }
    }

    synchronized void stop() {
        stopInternal();
        source = null;
    }

    private void stopInternal() {
        generation++;
        prepared = false;
        playing = false;
        paused = false;
        completed = false;
        firstFrameShown = false;
        basePosition = 0;
    }
}
