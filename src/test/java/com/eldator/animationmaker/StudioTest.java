/*
 * Tests the AnimationStudio screen under Robolectric: drawing and undo, frame management, moving,
 * copying and pasting, backgrounds, frame rate, the player and leaving the screen. The tests act
 * through Ui. click taps and then drains the main looper, stroke sends a finger's touches, screen
 * sizes the SurfaceStudio once and renders it into a bitmap, and near compares colours with a
 * tolerance. Every test calls screen() before its first stroke, because that first call gives the
 * canvas its size. Screens started for a result are run by runForResult, which builds the started
 * activity, lets the test act on it and passes its result back. pickAndCrop does the same for a
 * gallery pick followed by a crop. canvas and picture are also used by VideoTest.
 */
package com.eldator.animationmaker;

import static com.eldator.animationmaker.Ui.click;
import static com.eldator.animationmaker.Ui.near;
import static com.eldator.animationmaker.Ui.screen;
import static com.eldator.animationmaker.Ui.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldator.animationmaker.lienzos.SurfaceStudio;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioTest {

    static AnimationStudio open(Intent extras) {
        // setClass fills in the component, so a caller can pass an Intent that carries only
        // extras.
        AnimationStudio studio = Robolectric.buildActivity(AnimationStudio.class, extras.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), AnimationStudio.class)).setup().get();
        // Lets the work the studio posted during setup run before the test touches it.
        Ui.idle();
        return studio;
    }

    static SurfaceStudio canvas(Activity studio) {
        return studio.findViewById(R.id.lienzo_animation);
    }

    /**
     * The counter reads current/total, counting from 1, e.g. "2/3".
     */
    static String frames(Activity studio) {
        return ((TextView) studio.findViewById(R.id.tv_frames)).getText().toString();
    }

    @Test
    public void drawsAStrokeInThePickedColourAndWidthThenUndoRedoAndDeleteAll() {
        AnimationStudio studio = open(new Intent());
        SurfaceStudio canvas = canvas(studio);
        assertEquals(View.VISIBLE, studio.findViewById(R.id.ly_pencil).getVisibility());
        // Besides sampling the blank white canvas, this first screen() call gives the canvas its
        // size.
        assertTrue(near(Color.WHITE, screen(canvas).getPixel(100, 100)));

        click(studio.findViewById(R.id.btn_colores));
        ViewGroup grid = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Picks by position: the second child of the second row inside the dialog's first child,
        // which gives 0xfff44336. A change to the colour grid's layout moves this pick.
        View red = ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(1)).getChildAt(1);
        click(red);
        // Choosing a colour closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(studio.findViewById(R.id.btn_pincel));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.view_grosor).getVisibility());
        click(studio.findViewById(R.id.big));

        // The points are x,y pairs: down at (40,100), a move to (120,100) and up at (200,100), a
        // horizontal line through the sampled point (100,100).
        stroke(canvas, 40, 100, 120, 100, 200, 100);
        assertEquals(1, canvas.getHistorial().size());
        Bitmap drawn = screen(canvas);
        // The message shows the actual colour in hex when the check fails.
        assertTrue(Integer.toHexString(drawn.getPixel(100, 100)), near(0xfff44336, drawn.getPixel(100, 100)));
        // Width 6% of the canvas: a point 5 px off the line is still painted.
        assertTrue(near(0xfff44336, drawn.getPixel(100, 105)));

        click(studio.findViewById(R.id.btn_undo));
        assertTrue(near(Color.WHITE, screen(canvas).getPixel(100, 100)));
        // btn_next is redo: it brings back the stroke that undo removed.
        click(studio.findViewById(R.id.btn_next));
        assertTrue(near(0xfff44336, screen(canvas).getPixel(100, 100)));
        click(studio.findViewById(R.id.btn_deleteall));
        assertTrue(near(Color.WHITE, screen(canvas).getPixel(100, 100)));
        // Delete all empties the history as well as the picture.
        assertEquals(0, canvas.getHistorial().size());

        // The brush button shows the size panel, and a touch down on the canvas hides it.
        click(studio.findViewById(R.id.btn_pincel));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.view_grosor).getVisibility());
        stroke(canvas, 10, 10, 20, 20);
        // Drains the main thread so that the hiding of the panel, done in response to the touch,
        // has run before visibility is checked.
        Ui.idle();
        assertEquals(View.GONE, studio.findViewById(R.id.view_grosor).getVisibility());
    }

    @Test
    public void framesAreAddedInsertedRemovedAndShowThePreviousOneFaintly() {
        AnimationStudio studio = open(new Intent());
        SurfaceStudio canvas = canvas(studio);
        screen(canvas);
        // No colour was picked, so the stroke is black, as the later checks expect.
        stroke(canvas, 40, 100, 200, 100);

        click(studio.findViewById(R.id.btn_next_frame));
        assertEquals("2/2", frames(studio));
        // The new frame shows the earlier frame's line as a faint onion skin, neither white nor
        // black.
        int onion = screen(canvas).getPixel(100, 100);
        assertFalse(near(Color.WHITE, onion));
        assertFalse(near(Color.BLACK, onion));
        stroke(canvas, 40, 200, 200, 200);

        click(studio.findViewById(R.id.btn_previous_frame));
        assertEquals("1/2", frames(studio));
        Bitmap first = screen(canvas);
        assertTrue(near(Color.BLACK, first.getPixel(100, 100)));
        // Frame 1 holds only its own line at y 100; the line at y 200 belongs to frame 2.
        assertTrue(near(Color.WHITE, first.getPixel(100, 200)));

        click(studio.findViewById(R.id.btn_frame_anterior));
        // btn_frame_anterior inserts a blank frame before the current one and moves to it, giving
        // 1/3.
        assertEquals("1/3", frames(studio));
        assertTrue(near(Color.WHITE, screen(canvas).getPixel(100, 100)));
        // Removing the first frame makes the old second one current.
        click(studio.findViewById(R.id.btn_bin));
        assertEquals("1/2", frames(studio));
        // The frames are now [line at 100, line at 200] and the first is shown.
        assertTrue(near(Color.BLACK, screen(canvas).getPixel(100, 100)));

        click(studio.findViewById(R.id.btn_frame_seguiente));
        // btn_frame_seguiente inserts a blank frame after the current one and moves to it, giving
        // [A, blank, B] at 2/3, with an empty history.
        assertEquals("2/3", frames(studio));
        assertEquals(0, canvas.getHistorial().size());
        // Removing a later frame goes back to the one before it.
        click(studio.findViewById(R.id.btn_bin));
        assertEquals("1/2", frames(studio));
        assertTrue(near(Color.BLACK, screen(canvas).getPixel(100, 100)));
    }

    @Test
    public void frameRulesAtTheEnds() {
        AnimationStudio studio = open(new Intent());
        SurfaceStudio canvas = canvas(studio);
        screen(canvas);
        // Previous at the first frame stays there.
        click(studio.findViewById(R.id.btn_previous_frame));
        // Going back from the only frame stays at 1/1.
        assertEquals("1/1", frames(studio));
        // Remove with one frame clears it and keeps it.
        stroke(canvas, 40, 100, 200, 100);
        click(studio.findViewById(R.id.btn_bin));
        assertEquals("1/1", frames(studio));
        assertEquals(0, canvas.getHistorial().size());
        assertTrue(near(Color.WHITE, screen(canvas).getPixel(100, 100)));
        // Insert after at the last frame adds one at the end.
        click(studio.findViewById(R.id.btn_frame_seguiente));
        click(studio.findViewById(R.id.btn_frame_seguiente));
        // From 1/1, two inserts after the current frame give 3/3, each new frame placed at the
        // end.
        assertEquals("3/3", frames(studio));
        // Undo and redo stop at their bounds.
        stroke(canvas, 40, 100, 200, 100);
        click(studio.findViewById(R.id.btn_undo));
        click(studio.findViewById(R.id.btn_undo));
        // The cursor counts the history entries in effect: two undos with one stroke stop at 0.
        assertEquals(0, canvas.getHistorial().getCursor());
        click(studio.findViewById(R.id.btn_next));
        click(studio.findViewById(R.id.btn_next));
        // Two redos stop at 1, the number of entries.
        assertEquals(1, canvas.getHistorial().getCursor());
        assertTrue(near(Color.BLACK, screen(canvas).getPixel(100, 100)));
    }

    @Test
    public void movesAStrokeAndCopiesCutsAndPastesShapes() {
        AnimationStudio studio = open(new Intent());
        SurfaceStudio canvas = canvas(studio);
        screen(canvas);
        stroke(canvas, 40, 100, 200, 100);

        click(studio.findViewById(R.id.tab_layer));
        // btn_mover toggles move mode: the first tap enters MOVE and a second tap leaves it.
        click(studio.findViewById(R.id.btn_mover));
        assertEquals(SurfaceStudio.Mode.MOVE, canvas.getMode());
        stroke(canvas, 120, 100, 120, 160);
        click(studio.findViewById(R.id.btn_mover));
        assertEquals(SurfaceStudio.Mode.NONE, canvas.getMode());
        Bitmap moved = screen(canvas);
        assertTrue(near(Color.BLACK, moved.getPixel(100, 160)));
        assertTrue(near(Color.WHITE, moved.getPixel(100, 100)));

        click(studio.findViewById(R.id.btn_copiar));
        click(studio.findViewById(R.id.btn_frame_seguiente));
        click(studio.findViewById(R.id.btn_pegar));
        // On the new blank frame, the paste adds one history entry.
        assertEquals(1, canvas.getHistorial().size());
        assertTrue(near(Color.BLACK, screen(canvas).getPixel(100, 160)));
        // The pasted shapes are one group, undone in one step.
        canvas.undo();
        assertEquals(0, canvas.getHistorial().getCursor());

        click(studio.findViewById(R.id.btn_previous_frame));
        // Back on frame 1, which holds the moved line, cut empties its history and clears it.
        click(studio.findViewById(R.id.btn_cortar));
        assertEquals(0, canvas.getHistorial().size());
        assertTrue(near(Color.WHITE, screen(canvas).getPixel(100, 160)));
        click(studio.findViewById(R.id.btn_pegar));
        // The cut shapes can be pasted back onto the same frame.
        assertTrue(near(Color.BLACK, screen(canvas).getPixel(100, 160)));
    }

    /** A picture the test makes: a JPEG of one colour in external storage. */
    static File picture(String name, int width, int height, int colour) throws Exception {
        // The name is resolved against external storage and may include subfolders, so the parent
        // folder must already exist.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so callers compare the colour with near() and not with equality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Runs the screen a caller started for a result and hands the result back, as Android does. */
    static Activity runForResult(Activity caller, int requestCode, java.util.function.Consumer<Activity> user) {
        // Takes the most recent activity the caller started for a result.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // A different request code means the caller started some other screen.
        assertEquals(requestCode, started.requestCode);
        // Built from the started intent itself, so the screen sees the extras the caller sent.
        Activity screen = Robolectric.buildActivity(classOf(started.intent), started.intent).setup().get();
        Ui.idle();
        user.accept(screen);
        // Passes the screen's result code and data to the caller's onActivityResult, as Android
        // does when that screen finishes.
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Lets the caller finish any work it posted in response to the result.
        Ui.idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrown as an AssertionError, so the test fails without every caller having to
            // declare a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Answers a caller's device pick with the picture, runs the crop it starts, and reads the cropped copy. */
    static Bitmap pickAndCrop(Activity caller, int cropCode, File picture) {
        Intent pick = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick as the system gallery would, with the picture's file Uri as the data.
        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The caller then starts the crop for a result; it runs without any user action, so the
        // crop keeps its default frame.
        runForResult(caller, cropCode, screen -> { });
        // The crop's output is read from AnimationMaker/tmp/bg_temp.jpg.
        return BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "AnimationMaker/tmp/bg_temp.jpg").getPath());
    }

    @Test
    public void backgroundTabSetsAPredefinedColourAndACroppedDevicePicture() throws Exception {
        AnimationStudio studio = open(new Intent());
        SurfaceStudio canvas = canvas(studio);
        screen(canvas);
        click(studio.findViewById(R.id.tab_background));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.ly_background).getVisibility());

        click(studio.findViewById(R.id.btn_predefined_background));
        // Request 422 is the list of predefined backgrounds; the test taps the item at adapter
        // position 5.
        runForResult(studio, 422, screen -> click(((RecyclerView) screen.findViewById(R.id.list_predefined))
                .findViewHolderForAdapterPosition(5).itemView));
        // The chosen background shows behind the empty canvas.
        assertTrue(near(0xff52bfff, screen(canvas).getPixel(100, 100)));

        File picture = picture("picked.jpg", 400, 300, 0xff2060c0);
        click(studio.findViewById(R.id.btn_device_gallery));
        // Request 424 is the crop that follows the device gallery pick.
        Bitmap cropped = pickAndCrop(studio, 424, picture);
        assertEquals(225, cropped.getWidth());
        // The crop keeps the full height of 300 and trims the width to 300 × 3/4 = 225, so the 400
        // by 300 picture becomes a 3:4 portrait.
        assertEquals(300, cropped.getHeight());
        assertTrue(near(0xff2060c0, screen(canvas).getPixel(100, 100)));
    }

    @Test
    public void fpsDialogGivesTheChosenRateAndThePlayerPlaysTheFramesAtIt() {
        AnimationStudio studio = open(new Intent());
        SurfaceStudio canvas = canvas(studio);
        screen(canvas);
        for (int y : new int[]{100, 200, 300}) {
            stroke(canvas, 40, y, 200, y);
            // After the third line, next_frame leaves a fourth, empty frame.
            click(studio.findViewById(R.id.btn_next_frame));
        }
        // Removing that last frame goes back to the one before it, leaving the three drawn frames
        // at 3/3.
        click(studio.findViewById(R.id.btn_bin));
        assertEquals("3/3", frames(studio));

        click(studio.findViewById(R.id.tab_settings));
        click(studio.findViewById(R.id.btn_time));
        runForResult(studio, 425, screen -> {
            // The seek bar opens at position 1, which is the default of 2 FPS in the position
            // table of fpsDialogPositionsAndDefault.
            assertEquals(1, ((SeekBar) screen.findViewById(R.id.bar_fps)).getProgress());
            ((SeekBar) screen.findViewById(R.id.bar_fps)).setProgress(4);
            assertEquals("8 FPS", ((TextView) screen.findViewById(R.id.tv_fps)).getText().toString());
            click(screen.findViewById(R.id.btn_ok));
        });
        assertEquals(8, canvas.getFps());

        click(studio.findViewById(R.id.btn_preview));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.ly_player).getVisibility());
        ImageView play = studio.findViewById(R.id.btn_play);
        SeekBar seek = studio.findViewById(R.id.bar_video);
        click(play);
        assertTrue(canvas.isPlaying());
        assertEquals(8, canvas.getParams().fps);
        // The counter and seek bar follow the frame; from the second tick the surface shows it.
        int[] lines = {100, 200, 300, 100};
        for (int tick = 0; tick < 4; tick++) {
            // Each screen() call is one player tick and moves playback one frame forward.
            Bitmap shown = screen(canvas);
            // Both the seek bar and the counter track the frame being played, modulo the 3 frames.
            assertEquals(tick % 3, seek.getProgress());
            assertEquals((tick % 3 + 1) + "/3", frames(studio));
            if (tick > 0) {
                assertTrue(near(Color.BLACK, shown.getPixel(100, lines[tick])));
            }
        }
        click(play);
        assertFalse(canvas.isPlaying());

        // Loop off: the player stops after the last frame.
        click(studio.findViewById(R.id.btn_bucle));
        assertFalse(canvas.isLoop());
        // Rewinds to the first frame so that exactly three ticks reach the end.
        canvas.setPlayIndex(0);
        click(play);
        screen(canvas);
        screen(canvas);
        // After two of the three frames, the player is still running.
        assertTrue(canvas.isPlaying());
        screen(canvas);
        // With loop off, the tick that shows the last frame also stops the player.
        assertFalse(canvas.isPlaying());

        click(studio.findViewById(R.id.btn_ok));
        // OK closes the player and shows the settings panel again.
        assertEquals(View.VISIBLE, studio.findViewById(R.id.ly_settings).getVisibility());
        assertEquals(View.GONE, studio.findViewById(R.id.ly_player).getVisibility());
    }

    @Test
    public void fpsDialogPositionsAndDefault() {
        // Seek bar position i stands for rates[i] frames per second.
        int[] rates = {1, 2, 4, 6, 8, 10, 12};
        for (int position = 0; position < rates.length; position++) {
            DialogFrames dialog = Robolectric.buildActivity(DialogFrames.class,
                    new Intent().putExtra("extra.fps", rates[position])).setup().get();
            // The dialog opens at the position of the rate it is given.
            assertEquals(position, ((SeekBar) dialog.findViewById(R.id.bar_fps)).getProgress());
            click(dialog.findViewById(R.id.btn_ok));
            // OK returns the opening rate unchanged, under the same extra.fps key.
            assertEquals(rates[position], shadowOf(dialog).getResultIntent().getIntExtra("extra.fps", -1));
        }
        DialogFrames dialog = Robolectric.buildActivity(DialogFrames.class, new Intent().putExtra("extra.fps", 12)).setup().get();
        click(dialog.findViewById(R.id.btn_default));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // Default returns 2 with RESULT_OK, whatever rate the dialog opened with, here 12.
        assertEquals(2, shadowOf(dialog).getResultIntent().getIntExtra("extra.fps", -1));
    }

    @Test
    public void backAsksAndYesOpensPrincipal() {
        AnimationStudio studio = open(new Intent());
        // Going back asks for confirmation instead of leaving at once.
        studio.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Principal.class.getName(), shadowOf(studio).getNextStartedActivity().getComponent().getClassName());
        assertTrue(studio.isFinishing());
    }
}
