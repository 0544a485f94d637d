// Small working replacement for the jp.wasabeef.takt frame meter (not served here), with only what the
// app calls. It counts real Choreographer frames and, every interval, tells the Audience the frames per
// second it measured, until finish stops it. It draws no view of its own (the app hides it), so seat,
// color, size and alpha are accepted and have no effect.
package jp.wasabeef.takt;

import android.app.Application;
import android.view.Choreographer;

public class Takt implements Choreographer.FrameCallback {

    private long intervalNanos;
    private Audience audience;
    private long windowStartNanos = -1;
    private int frames;
    private static Takt playing;

    /**
     * The application is ignored here, while the library's stock uses it to attach its meter to
     * the app.
     */
    public static Takt stock(Application application) {
        return new Takt();
    }

    public Takt seat(Seat seat) {
        return this;
    }

    public Takt interval(int intervalMillis) {
        intervalNanos = intervalMillis * 1_000_000L;
        return this;
    }

    public Takt color(int color) {
        return this;
    }

    public Takt size(float size) {
        return this;
    }

    public Takt alpha(float alpha) {
        return this;
    }

    public Takt hide() {
        return this;
    }

    public Takt listener(Audience audience) {
        this.audience = audience;
        return this;
    }

    public void play() {
        playing = this;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public static void finish() {
        if (playing != null) {
            Choreographer.getInstance().removeFrameCallback(playing);
            playing = null;
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (windowStartNanos < 0) {
            windowStartNanos = frameTimeNanos;
        } else {
            frames++;
            long elapsed = frameTimeNanos - windowStartNanos;
            if (elapsed >= intervalNanos) {
                if (audience != null) {
                    audience.heartbeat(frames * 1e9 / elapsed);
                }
                windowStartNanos = frameTimeNanos;
                frames = 0;
            }
        }
        Choreographer.getInstance().postFrameCallback(this);
    }
}
