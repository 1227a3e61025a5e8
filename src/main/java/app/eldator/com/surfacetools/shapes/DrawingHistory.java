/*
 * Undo/redo stack of drawn items, where cursor counts how many items from the start are visible.
 * undo and redo move the cursor by one and replay the visible items onto the given canvas between
 * the listener's before and after hooks. push drops any undone items before appending.
 */
package app.eldator.com.surfacetools.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class DrawingHistory {
	private ArrayList<Item> items = new ArrayList<Item>();
	private int cursor = 0;
	private StackListener listener;

	public boolean redo(Canvas canvas) {
		boolean r = false;
		// Succeeds only while undone items remain: with 3 items and cursor 2, it moves to 3 and
		// redraws all three.
		if (cursor + 1 <= items.size() && items.size() > 0) {
			cursor++;
			r = true;
			if (listener != null) {
				listener.onBeforeDraw(canvas);
			}
			for (int i = 0; i < cursor; i++) {
				Item loc = items.get(i);
				loc.draw(canvas);
			}
			if (listener != null) {
				listener.onAfterDraw(canvas);
			}
		}
		return r;
	}

	public boolean undo(Canvas canvas) {
		boolean r = false;
		if (cursor - 1 >= 0 && items.size() > 0) {
			cursor--;
			r = true;
			if (listener != null) {
				listener.onBeforeDraw(canvas);
			}
			for (int i = 0; i < cursor; i++) {
				Item loc = items.get(i);
				loc.draw(canvas);
			}
			if (listener != null) {
				listener.onAfterDraw(canvas);
			}
		}
		return r;
	}

	public void redraw(Canvas canvas) {
		if (listener != null) {
			listener.onBeforeDraw(canvas);
		}
		for (int i = 0; i < cursor; i++) {
			if (i < items.size()) {
				Item loc = items.get(i);
				loc.draw(canvas);
			}
		}
		if (listener != null) {
			listener.onAfterDraw(canvas);
		}
	}
	
	/**
	 * Draws the visible items with alpha-adjusted copies of their paints, leaving the items' own
	 * paints unchanged and skipping the listener hooks.
	 */
	public void drawWithAlpha(Canvas canvas, int alpha) {
		ArrayList<Paint> paintItems =new ArrayList<Paint>();
		for(Item item : items){
			Paint paint = new Paint(item.getPaint());
			paint.setAlpha(alpha);
			paintItems.add(paint);
		}
		
		for (int i = 0; i < cursor; i++) {
			if (i < items.size()) {
				Item loc = items.get(i);
				loc.draw(canvas, paintItems.get(i));
			}
		}
	}

	public int getCursor() {
		return cursor;
	}

	public void push(Item item) {
		// Discards items past the cursor: with 3 items and cursor 1, items 2 and 1 are removed,
		// then the new one becomes item 1 and cursor becomes 2.
		for (int i = items.size() - 1; i >= cursor; i--) {
			items.remove(i);
		}
		items.add(item);
		cursor = items.size();
	}

	public ArrayList<Item> getItems() {
		return items;
	}

	public int size() {
		return items.size();
	}

	public void clear(Canvas canvas) {
		if (listener != null) {
			listener.onBeforeDraw(canvas);
		}

		items = new ArrayList<Item>();

		if (listener != null) {
			listener.onAfterDraw(canvas);
		}
	}

	public void setListener(StackListener l) {
		this.listener = l;
	}

}
