/*
 * Freehand stroke item: touch events extend its Path, and it draws, moves and hit-tests through
 * that path.
 */
package app.eldator.com.surfacetools.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

public class PathItem extends Item {
	private Path path;
	private RectF bounds = new RectF();

	public PathItem(Paint paint) {
		super(paint);
		path = new Path();
	}

	public PathItem() {
		super();
		path = new Path();
	}

	public PathItem(PathItem pathTool) {
		super(pathTool);
		path = new Path(pathTool.path);
		bounds = new RectF(pathTool.bounds);
	}

	@Override
	public boolean contains(int x, int y) {
		return getBounds().contains(x, y);
	}

	@Override
	public RectF getBounds() {
		// Recomputes into the same RectF on each call, so callers holding the returned object see
		// it change.
		path.computeBounds(bounds, false);
		return bounds;
	}

	public Path getPath() {
		return path;
	}

	@Override
	public void move(float dx, float dy) {
		path.offset(dx, dy);
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			canvas.drawPath(path, super.getPaint());
		}
	}

	@Override
	public void draw(Canvas canvas, Paint p) {
		if (canvas != null) {
			// Uses the given paint instead of the item's own.
			canvas.drawPath(path, p);
		}
	}
	
	@Override
	public void onTouch(MotionEvent motion) {
		// Coordinates are truncated to whole pixels.
		int x = (int) motion.getX();
		int y = (int) motion.getY();

		switch (motion.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			// A one-pixel segment lets a tap with no movement still draw a dot: a down event at
			// (10,10) adds a line to (11,11).
			path.lineTo(x + 1, y + 1);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			break;
		}
	}

}
