package com.eldator.animationmaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eldator.animationmaker.lienzos.SurfaceStudio;

import java.time.Duration;

/** What a user and the platform do in the tests: taps, touches, time, and the surface's part. */
final class Ui {

    /** Taps a view and lets the main thread run what it posted (animations, the debounce reset). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A stroke as a finger makes it: down at the first point, a move to each next one, up at the last. */
    static void stroke(View view, float... xy) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int at = Math.min(i, xy.length - 2);
            MotionEvent event = MotionEvent.obtain(now, now + i, action, xy[at], xy[at + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Robolectric's surface gives no canvas and reports no size: this does the surface's part, telling
     * the canvas its size once and handing its draw() a Canvas on a Bitmap.
     */
    static Bitmap screen(SurfaceStudio studio) {
        if (studio.getAncho() == 0) {
            studio.surfaceChanged(studio.getHolder(), PixelFormat.OPAQUE, studio.getWidth(), studio.getHeight());
        }
        Bitmap screen = Bitmap.createBitmap(studio.getWidth(), studio.getHeight(), Bitmap.Config.ARGB_8888);
        studio.draw(new Canvas(screen));
        return screen;
    }

    /** Whether two colours match within the RGB 565 rounding of the canvas layer. */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 4
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }
}
