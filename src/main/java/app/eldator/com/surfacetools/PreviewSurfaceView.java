/*
 * Surface view that draws through a DrawListener, either once per invalidate call or continuously
 * through a DrawingThread that startDrawing creates and stopDrawing halts. Both paths lock the
 * holder's canvas, call the listener inside a block synchronized on the holder, and post the
 * canvas. Surface size changes are stored and trigger an immediate redraw. In the layout editor
 * the surface setup is skipped and onDraw shows a preview image instead.
 */
package app.eldator.com.surfacetools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PreviewSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	private boolean translucent = false;
	private Canvas canvas = null;
	protected DrawListener listener;
	private DrawingThread drawThread;
	private int surfaceWidth, surfaceHeight;
	private Params params;

	public PreviewSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			initSurface();
		}
	}

	public PreviewSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			initSurface();
		}
	}

	public PreviewSurfaceView(Context context) {
		super(context);
		if (!isInEditMode()) {
			initSurface();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.surfaceWidth = width;
		this.surfaceHeight = height;
		// Redraws right away so the listener paints at the new size.
		this.invalidate();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode()) {
			// The square side len is the smaller view dimension: on 300x200, len is 200 and the
			// bitmap fills (50,0)-(250,200), and len - len/2 keeps odd sizes exact.
			Bitmap bitmapPre = BitmapFactory.decodeResource(getContext()
					.getResources(), Res.Anim.preview_animation);
			int len = 0;
			if (this.getWidth() <= this.getHeight()) {
				len = this.getWidth();
			} else {
				len = this.getHeight();
			}
			canvas.drawBitmap(
					bitmapPre,
					new Rect(0, 0, bitmapPre.getWidth(), bitmapPre.getHeight()),
					new Rect(getWidth() / 2 - len / 2, getHeight() / 2 - len
							/ 2, getWidth() / 2 + len - len / 2, getHeight()
							/ 2 + len - len / 2), null);
		}
	}

	/**
	 * Overridden to paint the surface directly through the listener instead of scheduling a normal
	 * view redraw; lockCanvas returns null before the surface exists, and then nothing is drawn.
	 */
	@Override
	public void invalidate() {
		try {
			canvas = getHolder().lockCanvas();
			if (canvas != null) {
				synchronized (getHolder()) {
					if (listener != null) {
						listener.draw(canvas);
					}
				}
			}
		} finally {
			if (canvas != null) {
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Locks the surface and returns its canvas, or null while the surface isn't ready. The caller
	 * draws on it and then posts it with getHolder().unlockCanvasAndPost(canvas).
	 */
	public Canvas getCanvas() {
		canvas = getHolder().lockCanvas();
		return canvas;
	}

	/**
	 * Each call creates a new thread, which reads fps from the current params once when it starts.
	 */
	public void startDrawing() {
		drawThread = new DrawingThread(this);
		drawThread.setRunning(true);
		drawThread.start();
	}

	public void stopDrawing() {
		// Only clears the running flag, so the thread exits after finishing its current frame and
		// sleep.
		if (drawThread != null) {
			drawThread.setRunning(false);
			drawThread = null;
		}
	}

	/**
	 * Inner non-static class, so each instance needs an enclosing view.
	 */
	public class Params {
		public int fps = 1000;
		public int idleDelay = 10;
	}

	private void initSurface() {
		params = new Params();
		getHolder().addCallback(this);
		setTranslucent(translucent);
	}

	public int getAncho() {
		// Zero until the first surfaceChanged call.
		return surfaceWidth;
	}

	public int getAlto() {
		return surfaceHeight;
	}

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public void setDrawingListener(DrawListener listener) {
		this.listener = listener;
	}

	public void setTranslucent(boolean translucent) {

		if (translucent) {
			getHolder().setFormat(PixelFormat.TRANSPARENT);
			setZOrderOnTop(true);
		} else {
			getHolder().setFormat(PixelFormat.OPAQUE);
			setZOrderOnTop(false);
		}
	}
}
