/*
 * Composite item that moves and draws its children together and keeps one bounding box for all of
 * them. The bounds are recomputed after each add or move by merging the children's paths, nested
 * groups included.
 */
package app.eldator.com.surfacetools.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;

public class ItemGroup extends Item {
	private ArrayList<Item> items = new ArrayList<Item>();
	private RectF bounds = new RectF();

	public ItemGroup() {
	}

	/**
	 * Deep-copies each PathItem or nested ItemGroup child, then recomputes the bounds from the
	 * copies.
	 */
	public ItemGroup(ItemGroup g) {
		items = new ArrayList<Item>();
		for (Item item : g.items) {
			if (item instanceof PathItem) {
				items.add(new PathItem((PathItem) item));
			} else if (item instanceof ItemGroup) {
				items.add(new ItemGroup((ItemGroup) item));
			}
		}
		bounds = new RectF(g.bounds);
		updateBounds();
	}

	public void addItem(Item i) {
		items.add(i);
		updateBounds();
	}

	@Override
	public RectF getBounds() {
		return bounds;
	}

	@Override
	public boolean contains(int x, int y) {
		// The hit test uses the group's box, so a point in a gap between children still counts.
		return getBounds().contains(x, y);
	}

	@Override
	public void move(float dx, float dy) {
		for (Item i : items) {
			i.move(dx, dy);
		}
		updateBounds();
	}

	// Combines the paths of all children and stores their bounds
	private Path updateBounds() {
		Path r = new Path();
		for (Item item : items) {
			if (item instanceof PathItem) {
				r.addPath(((PathItem) item).getPath());
			} else if (item instanceof ItemGroup) {
				// The recursive call also refreshes the nested group's own bounds.
				r.addPath(((ItemGroup) item).updateBounds());
			}
		}
		r.computeBounds(bounds, false);
		return r;
	}

	@Override
	public void draw(Canvas canvas) {
		for (Item i : items) {
			i.draw(canvas);
		}
	}

	@Override
	public void draw(Canvas canvas, Paint p) {
		for (Item i : items) {
			i.draw(canvas, p);
		}
	}

	@Override
	public void onTouch(MotionEvent e) {
	}
}
