/*
 * Tests the video export and the Gallery screen. saveTwoFrames draws two frames in the studio,
 * taps save and waits until the studio finishes and opens Gallery. It then returns the single file
 * in the saves folder. framesIn counts that file's frames with the host's ffprobe program, so
 * these tests need ffprobe on the PATH. Robolectric doesn't decode video, so thumbnail loads the
 * video's metadata and a middle frame into the media shadow before Gallery reads them. The Gallery
 * tests check the row's title and thumbnail, play, share, delete and back. They also check a file
 * that isn't a real video.
 */
package com.eldator.animationmaker;

import static com.eldator.animationmaker.StudioTest.canvas;
import static com.eldator.animationmaker.Ui.click;
import static com.eldator.animationmaker.Ui.screen;
import static com.eldator.animationmaker.Ui.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {

    static File saves() {
        return new File(Environment.getExternalStorageDirectory(), "AnimationMaker/saves");
    }

    /** Runs ffmpeg's own probe on a file: the number of video frames it reads back. */
    static int framesIn(File video) throws Exception {
        // -count_frames decodes the first video stream to count its frames, and csv=p=0 prints
        // just the number.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0",
                "-show_entries", "stream=nb_read_frames", "-of", "csv=p=0", video.getPath()).start();
        // All output is read before waiting, so ffprobe can't block on a full pipe; parseInt then
        // fails loudly if it printed no number.
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        // Waits at most 30 seconds for ffprobe to exit.
        assertTrue(probe.waitFor(30, TimeUnit.SECONDS));
        return Integer.parseInt(out);
    }

    /** Draws on two frames, saves, and waits for the studio to hand over to Gallery. */
    static File saveTwoFrames() throws Exception {
        // Building Principal creates the AnimationMaker folders the save writes into.
        Robolectric.buildActivity(Principal.class).setup();
        // Frames left from an earlier, longer save: saving empties the folder first.
        File stale = new File(Environment.getExternalStorageDirectory(), "AnimationMaker/tmpvideo");
        stale.mkdirs();
        for (int i = 0; i < 5; i++) {
            // Five 320 by 240 images named img_000 to img_004. If any were left in place, the
            // video would hold more than the three frames expected.
            StudioTest.picture("AnimationMaker/tmpvideo/img_00" + i + ".jpg", 320, 240, Color.RED);
        }
        AnimationStudio studio = Robolectric.buildActivity(AnimationStudio.class, new Intent()).setup().get();
        Ui.idle();
        screen(canvas(studio));
        stroke(canvas(studio), 40, 100, 200, 100);
        click(studio.findViewById(R.id.btn_next_frame));
        stroke(canvas(studio), 40, 200, 200, 200);

        click(studio.findViewById(R.id.btn_guardarvideo));
        // The save indicator is shown while the video is written.
        assertEquals(View.VISIBLE, studio.findViewById(R.id.load_save).getVisibility());
        // Polls up to 600 times at 100 ms, about a minute of real time, and drains the main looper
        // each turn so that work posted when the save finishes can run.
        for (int i = 0; i < 600 && !studio.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(studio.isFinishing());
        assertEquals(Gallery.class.getName(), shadowOf(studio).getNextStartedActivity().getComponent().getClassName());
        File[] videos = saves().listFiles();
        // Exactly one file is expected in saves: the video just written.
        assertEquals(1, videos.length);
        return videos[0];
    }

    @Test
    public void savingWritesAnMp4OfTheFramesThenOpensGallery() throws Exception {
        File video = saveTwoFrames();
        assertTrue(video.getName().endsWith(".mp4"));
        // Two frames and the extra copy of the last.
        assertEquals(3, framesIn(video));
    }

    /**
     * Robolectric doesn't decode video: the test gives its media shadow the video's size, length and
     * middle frame, the platform's part, so that Gallery gets a thumbnail.
     */
    static void thumbnail(File video) {
        String path = video.getAbsolutePath();
        // Keyed by the absolute path, which must match the path Gallery passes to
        // MediaMetadataRetriever.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // A length of 1500 ms, so the middle is at 750 ms.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        // Frame times are in microseconds, and 750_000 µs is 750 ms, half of the 1500 ms length.
        ShadowMediaMetadataRetriever.addFrame(path, 750_000, frame);
    }

    @Test
    public void galleryListsTheVideoPlaysSharesAndDeletesIt() throws Exception {
        File video = saveTwoFrames();
        thumbnail(video);
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.rv_gallery);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(video.getName(), ((TextView) row.findViewById(R.id.tv_titulo_anim)).getText().toString());
        // The thumbnail is 80 px wide, not the 320 px of the frame.
        assertEquals(80, ((ImageView) row.findViewById(R.id.img_detalle)).getDrawable().getIntrinsicWidth());

        click(row.findViewById(R.id.btn_play_anim));
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(Uri.fromFile(video), play.getData());

        click(row.findViewById(R.id.btn_share));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share wraps an ACTION_SEND that carries the file Uri as EXTRA_STREAM inside a chooser.
        assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(row.findViewById(R.id.btn_eliminar));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // The negative button keeps the file.
        assertTrue(video.exists());
        click(row.findViewById(R.id.btn_eliminar));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(video.exists());
        // The positive button deletes the file and removes its row from the list.
        assertEquals(0, list.getAdapter().getItemCount());

        gallery.onBackPressed();
        // Back from Gallery opens Principal.
        assertEquals(Principal.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryShowsAFileThatIsNoVideoAsARowWithoutAThumbnail() throws Exception {
        saves().mkdirs();
        // An empty file with no metadata loaded into the shadow, so it has no readable frame.
        assertTrue(new File(saves(), "partial.mp4").createNewFile());
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        View row = ((RecyclerView) gallery.findViewById(R.id.rv_gallery)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("partial.mp4", ((TextView) row.findViewById(R.id.tv_titulo_anim)).getText().toString());
        // The row keeps the file's name, and its image is a BitmapDrawable that holds no bitmap.
        assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_detalle)).getDrawable()).getBitmap());
    }
}
