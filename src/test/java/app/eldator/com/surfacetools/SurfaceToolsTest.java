/*
 * Robolectric tests of the drawing tools against real pixels. They cover DrawingHistory's undo,
 * redo and push, its replay through a StackListener, and faint drawing with drawWithAlpha. They
 * also cover PathItem and ItemGroup bounds, moves and copies. A bitmap-backed surface holder then
 * lets PreviewSurfaceView's canvas locking and its drawing thread be checked without a screen.
 */
package app.eldator.com.surfacetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.eldator.com.surfacetools.shapes.DrawingHistory;
import app.eldator.com.surfacetools.shapes.ItemGroup;
import app.eldator.com.surfacetools.shapes.PathItem;
import app.eldator.com.surfacetools.shapes.StackListener;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Native graphics make canvas drawing real, so getPixel reads what was actually drawn; the default
 * stroke shows up as black.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceToolsTest {

    /** A horizontal line from (x0, y) to (x1, y), built from touches. */
    static PathItem line(float x0, float x1, float y) {
        // Only a down and an up, no move in between.
        PathItem item = new PathItem();
        touch(item, MotionEvent.ACTION_DOWN, x0, y);
        touch(item, MotionEvent.ACTION_UP, x1, y);
        return item;
    }

    static void touch(PathItem item, int action, float x, float y) {
        // The arguments are down time, event time, action, x, y and meta state.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        item.onTouch(event);
        event.recycle();
    }

    /**
     * A white ground, so black and faint strokes can be told apart by colour.
     */
    static Canvas white(Bitmap bitmap) {
        bitmap.eraseColor(Color.WHITE);
        return new Canvas(bitmap);
    }

    /**
     * Push a, b, c puts the cursor at 3, and two undos put it at 1. Pushing d then drops b and c,
     * leaving [a, d] with the cursor at 2 and nothing to redo. From there, two undos reach 0, a
     * third fails, and a redo moves back to 1.
     */
    @Test
    public void historyPushAfterUndoDropsRedoAndUndoRedoStopAtTheirBounds() {
        DrawingHistory history = new DrawingHistory();
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        assertFalse(history.undo(canvas));
        assertFalse(history.redo(canvas));

        PathItem a = line(0, 10, 5), b = line(0, 10, 15), c = line(0, 10, 25), d = line(0, 10, 35);
        history.push(a);
        history.push(b);
        history.push(c);
        assertFalse(history.redo(canvas));
        assertTrue(history.undo(canvas));
        assertTrue(history.undo(canvas));
        history.push(d);
        assertEquals(2, history.size());
        assertSame(a, history.getItems().get(0));
        assertSame(d, history.getItems().get(1));
        assertEquals(2, history.getCursor());
        assertFalse(history.redo(canvas));

        assertTrue(history.undo(canvas));
        assertTrue(history.undo(canvas));
        assertFalse(history.undo(canvas));
        assertEquals(0, history.getCursor());
        assertTrue(history.redo(canvas));
        assertEquals(1, history.getCursor());
    }

    @Test
    public void historyReplaysThroughItsListenerAndRedrawsAfterClear() {
        DrawingHistory history = new DrawingHistory();
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        AtomicInteger before = new AtomicInteger(), after = new AtomicInteger();
        // The counts at the end show one before/after pair per replay (the undo, the clear and
        // both redraws), and none for a push.
        history.setListener(new StackListener() {
            @Override
            public void onBeforeDraw(Canvas canvas) {
                canvas.drawColor(Color.WHITE);
                before.incrementAndGet();
            }

            @Override
            public void onAfterDraw(Canvas canvas) {
                after.incrementAndGet();
            }
        });
        history.push(line(0, 40, 10));
        history.push(line(0, 40, 20));
        history.undo(new Canvas(bitmap));
        // After the undo only the first line is replayed; onBeforeDraw paints white first, so the
        // undone line's pixels are gone.
        assertEquals(Color.BLACK, bitmap.getPixel(20, 10));
        assertEquals(Color.WHITE, bitmap.getPixel(20, 20));

        // Clear empties the items but leaves the cursor: redraw must still draw only what is left.
        history.clear(new Canvas(bitmap));
        history.redraw(new Canvas(bitmap));
        assertEquals(Color.WHITE, bitmap.getPixel(20, 10));
        // Only the line pushed after the clear shows; the line at y = 10 stays cleared.
        history.push(line(0, 40, 30));
        history.redraw(new Canvas(bitmap));
        assertEquals(Color.BLACK, bitmap.getPixel(20, 30));
        assertEquals(Color.WHITE, bitmap.getPixel(20, 10));
        assertEquals(4, before.get());
        assertEquals(4, after.get());
    }

    @Test
    public void drawWithAlphaIsFaintAndLeavesTheStoredPaints() {
        DrawingHistory history = new DrawingHistory();
        PathItem item = line(0, 40, 10);
        history.push(item);
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // Black at alpha 40 over white gives about 255 × (1 − 40/255) = 215 in each channel:
        // visibly grey, yet above 200.
        history.drawWithAlpha(white(bitmap), 40);
        int faint = bitmap.getPixel(20, 10);
        assertNotEquals(Color.WHITE, faint);
        assertTrue(Color.red(faint) > 200);
        // The item's own paint keeps full alpha, so the next plain redraw is black again.
        assertEquals(255, item.getPaint().getAlpha());
        history.redraw(white(bitmap));
        assertEquals(Color.BLACK, bitmap.getPixel(20, 10));
    }

    /**
     * Down at (10, 20), move to (50, 20), up at (50, 60): the bounds span all three points, 10..50
     * across and 20..60 down.
     */
    @Test
    public void pathItemBuildsItsPathFromTouchesAndMoves() {
        PathItem item = new PathItem();
        touch(item, MotionEvent.ACTION_DOWN, 10, 20);
        touch(item, MotionEvent.ACTION_MOVE, 50, 20);
        touch(item, MotionEvent.ACTION_UP, 50, 60);
        assertEquals(new RectF(10, 20, 50, 60), item.getBounds());
        assertTrue(item.contains(30, 40));
        assertFalse(item.contains(5, 40));

        // The copy keeps its bounds after the original moves by (5, −10), so it shares no path
        // with it.
        PathItem copy = new PathItem(item);
        item.move(5, -10);
        assertEquals(new RectF(15, 10, 55, 50), item.getBounds());
        assertEquals(new RectF(10, 20, 50, 60), copy.getBounds());
    }

    @Test
    public void groupBoundsCoverNestedChildrenFollowAMoveAndACopyIsDeep() {
        ItemGroup inner = new ItemGroup();
        inner.addItem(line(100, 120, 200));
        ItemGroup group = new ItemGroup();
        group.addItem(line(10, 30, 5));
        group.addItem(inner);
        // The first line gives the left and top edges (10, 5) and the nested line gives the right
        // edge 120 and the bottom 201, so a group reaches into groups inside groups.
        assertEquals(new RectF(10, 5, 120, 201), group.getBounds());

        ItemGroup copy = new ItemGroup(group);
        group.move(10, 10);
        assertEquals(new RectF(20, 15, 130, 211), group.getBounds());
        assertEquals(new RectF(10, 5, 120, 201), copy.getBounds());
        // A move recomputes the bounds from the children: the copy's own, not the moved ones.
        copy.move(0, 0);
        assertEquals(new RectF(10, 5, 120, 201), copy.getBounds());
    }

    /**
     * The surface's part, which Robolectric's surface doesn't do: a holder whose canvas is on a bitmap,
     * and which, as a real surface does, refuses to post a canvas that isn't locked.
     */
    static class BitmapHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        /**
         * 20 × 20, so the pixel at (5, 5) lies inside whatever a test paints over the whole
         * canvas.
         */
        final Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        /**
         * Set by lockCanvas and cleared by a post, so a second post without a new lock throws as
         * it would on a device.
         */
        boolean locked;

        @Override
        public Canvas lockCanvas() {
            locked = true;
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            if (!locked) {
                throw new IllegalStateException("Surface was not locked");
            }
            locked = false;
        }
    }

    /**
     * One holder is shared by both surface tests; each paints the whole bitmap, so a colour left
     * by the other test can't pass for its own.
     */
    static final BitmapHolder HOLDER = new BitmapHolder();

    static PreviewSurfaceView onHolder() {
        // Overriding getHolder sends the view's locking and posting to the bitmap holder.
        return new PreviewSurfaceView(RuntimeEnvironment.getApplication()) {
            @Override
            public SurfaceHolder getHolder() {
                return HOLDER;
            }
        };
    }

    @Test
    public void getCanvasHandsTheCallerALockedCanvasToDrawOnAndPost() {
        // getCanvas must leave the canvas locked: the test posts it itself, and the holder throws
        // on a post without a lock.
        Canvas canvas = onHolder().getCanvas();
        canvas.drawColor(Color.RED);
        HOLDER.unlockCanvasAndPost(canvas);
        assertEquals(Color.RED, HOLDER.bitmap.getPixel(5, 5));
    }

    @Test
    public void previewSurfaceThreadDrawsThroughItsListenerUntilStopped() throws Exception {
        PreviewSurfaceView view = onHolder();
        AtomicInteger frames = new AtomicInteger();
        view.setDrawingListener(canvas -> {
            canvas.drawColor(Color.BLUE);
            frames.incrementAndGet();
        });
        // 100 fps means a frame every 10 ms; the loop below waits up to 100 × 20 ms = 2 s for
        // three frames.
        view.getParams().fps = 100;
        view.startDrawing();
        for (int i = 0; i < 100 && frames.get() < 3; i++) {
            Thread.sleep(20);
        }
        assertTrue(frames.get() >= 3);
        assertEquals(Color.BLUE, HOLDER.bitmap.getPixel(5, 5));

        view.stopDrawing();
        // The first pause lets a frame already under way finish; the count must then stay put
        // through the second pause.
        Thread.sleep(100);
        int stopped = frames.get();
        Thread.sleep(100);
        assertEquals(stopped, frames.get());
    }
}
