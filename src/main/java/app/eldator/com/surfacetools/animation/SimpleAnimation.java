package app.eldator.com.surfacetools.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;

import app.eldator.com.surfacetools.DrawListener;
import app.eldator.com.surfacetools.PreviewSurfaceView;

/**
 * Frame animation on a surface: each frame drawn shows the next bitmap of setResourcesAnimation,
 * centred and scaled to fit, at params.fps while start() has it running.
 */
public class SimpleAnimation extends PreviewSurfaceView implements DrawListener {
	private Bitmap[] frames = new Bitmap[0];
	/**
	 * +1 or -1: the way loopMode 2 is going through the frames.
	 */
	private int step = 1;

	public SimpleAnimation(Context context) {
		super(context);
		initialize();
	}

	public SimpleAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public SimpleAnimation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize() {
		if (!isInEditMode()) {
			setParams(new Params());
			// The frames have transparent parts, so the window behind shows through them.
			setTranslucent(true);
			setDrawingListener(this);
		}
	}

	public class Params extends PreviewSurfaceView.Params {
		/**
		 * The frame drawn next.
		 */
		public int frameIndex = 0;
		/**
		 * 0: after the last frame start again at the first; 2: run back and forth.
		 */
		public int loopMode = 0;
		/**
		 * 0: each frame replaces the last.
		 */
		public int fadeMode = 0;
	}

	@Override
	public Params getParams() {
		return (Params) super.getParams();
	}

	public void setResourcesAnimation(int[] ids) {
		frames = new Bitmap[ids.length];
		for (int i = 0; i < ids.length; i++) {
			frames[i] = BitmapFactory.decodeResource(getResources(), ids[i]);
		}
	}

	public void start() {
		startDrawing();
	}

	public void stop() {
		stopDrawing();
	}

	@Override
	public void draw(Canvas canvas) {
		if (frames.length == 0) {
			return;
		}
		Params params = getParams();
		Bitmap frame = frames[params.frameIndex];
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// The largest rectangle of the frame's shape that fits, centred.
		float scale = Math.min((float) canvas.getWidth() / frame.getWidth(), (float) canvas.getHeight() / frame.getHeight());
		int w = (int) (frame.getWidth() * scale), h = (int) (frame.getHeight() * scale);
		int left = (canvas.getWidth() - w) / 2, top = (canvas.getHeight() - h) / 2;
		canvas.drawBitmap(frame, null, new Rect(left, top, left + w, top + h), null);

		if (params.loopMode == 2 && frames.length > 1) {
			if (params.frameIndex + step < 0 || params.frameIndex + step >= frames.length) {
				step = -step;
			}
			params.frameIndex += step;
		} else {
			params.frameIndex = (params.frameIndex + 1) % frames.length;
		}
	}
}
