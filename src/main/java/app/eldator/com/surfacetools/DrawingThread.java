/*
 * Background loop that repeatedly locks the view's surface, lets its listener paint a frame, posts
 * it, then sleeps to hold the frame rate set in the view's Params.
 */
package app.eldator.com.surfacetools;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

public class DrawingThread extends Thread {
	private volatile boolean running = false;
	private PreviewSurfaceView view;

	public DrawingThread(PreviewSurfaceView view) {
		this.view = view;
	}

	public void setRunning(boolean run) {
		this.running = run;
	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		// Frame budget in milliseconds, read once when the thread starts: fps 50 gives 20, and the
		// default 1000 gives 1.
		long ticksPS = 1000 / view.getParams().fps;
		long startTime;
		long sleepTime;
		while (running) {
			startTime = System.currentTimeMillis();
			Canvas canvas = null;
			try {
				canvas = view.getHolder().lockCanvas();
				if (canvas != null) {
					synchronized (view.getHolder()) {
						if (view.listener != null) {
							view.listener.draw(canvas);
						}
					}
				}
			} finally {
				if (canvas != null) {
					view.getHolder().unlockCanvasAndPost(canvas);
				}
			}
			// Remaining budget: with 20 ms and an 8 ms frame it sleeps 12 ms, while an overrun
			// sleeps idleDelay instead.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				if (sleepTime > 0) {
					sleep(sleepTime);
				} else {
					sleep(view.getParams().idleDelay);
				}
			} catch (InterruptedException e) {
			}
		}
	}
}
