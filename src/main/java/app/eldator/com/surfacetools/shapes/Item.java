/*
 * Base for drawable shapes, each owning its own Paint. Subclasses supply bounds, moving, hit
 * testing, touch handling and drawing, either with their own paint or with a given one.
 */
package app.eldator.com.surfacetools.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public abstract class Item {
	private Paint paint;

	public Item(Paint paint) {
		// Copies the paint, so later changes to the caller's Paint don't affect this item.
		this.paint = new Paint(paint);
	}

	public Item() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		setColor(Color.BLACK);
		setStrokeWidth(5.0f);

		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Round joins and caps plus a corner effect of radius 50 smooth the stroke's corners.
		paint.setPathEffect(new CornerPathEffect(50));
	}

	public Item(Item item) {
		this.paint = new Paint(item.paint);
	}

	/**
	 * Returns the live paint, so changes to it change how this item draws.
	 */
	public Paint getPaint() {
		return paint;
	}

	public void setStrokeWidth(float wd) {
		paint.setStrokeWidth(wd);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public abstract RectF getBounds();

	public abstract void move(float dx, float dy);

	public abstract void draw(Canvas canvas);
	
	public abstract void draw(Canvas canvas, Paint p);

	@Override
	public String toString() {
		return "ItemTool{color=" + paint.toString() + "}";
	}

	public abstract void onTouch(MotionEvent motionEvent);

	public abstract boolean contains(int x, int y);
}
