/*
 * Callback that paints onto a surface canvas locked by PreviewSurfaceView.
 */
package app.eldator.com.surfacetools;

import android.graphics.Canvas;

public interface DrawListener {
	public void draw(Canvas canvas);
}
