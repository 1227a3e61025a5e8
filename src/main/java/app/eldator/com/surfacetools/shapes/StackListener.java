/*
 * Hooks that DrawingHistory calls before and after drawing onto a canvas.
 */
package app.eldator.com.surfacetools.shapes;

import android.graphics.Canvas;

public interface StackListener {

	public void onBeforeDraw(Canvas canvas);

	public void onAfterDraw(Canvas canvas);
}
