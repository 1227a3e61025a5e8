/*
 * Robolectric tests of how a background is chosen and reaches AnimationStudio. The routes covered
 * are a predefined picture or colour, a device picture cropped to 3:4, even when the caller is
 * recreated mid-crop, a background painted in BgEditor and saved as a JPEG, and a picture from the
 * gallery of saved backgrounds. Each route ends by opening the studio from the intent the caller
 * started and reading its canvas. Helpers from StudioTest and Ui drive the clicks, strokes, result
 * round trips and canvas reads. Navigation between the selection, editor menu and menu screens is
 * checked too.
 */
package com.eldator.animationmaker;

import static com.eldator.animationmaker.StudioTest.canvas;
import static com.eldator.animationmaker.StudioTest.picture;
import static com.eldator.animationmaker.StudioTest.pickAndCrop;
import static com.eldator.animationmaker.StudioTest.runForResult;
import static com.eldator.animationmaker.Ui.click;
import static com.eldator.animationmaker.Ui.near;
import static com.eldator.animationmaker.Ui.screen;
import static com.eldator.animationmaker.Ui.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldator.animationmaker.lienzos.BgEditor;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics, so decoded pictures and the studio canvas hold real pixel values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundsTest {

    /**
     * Written out as a literal path, so it must agree with the folder names Principal builds from
     * string resources.
     */
    static File userBackgrounds() {
        return new File(Environment.getExternalStorageDirectory(), "AnimationMaker/backgrounds");
    }

    static BackgroundSelection selection() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        return Robolectric.buildActivity(BackgroundSelection.class).setup().get();
    }

    /** Opens the studio that a screen started, and reads its canvas at (150, 150). */
    static int studioBackground(Activity caller) {
        return studioScreen(caller).getPixel(150, 150);
    }

    static Bitmap studioScreen(Activity caller) {
        // Each call takes the next intent off the caller's queue of started activities.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(AnimationStudio.class.getName(), started.getComponent().getClassName());
        // Built from the started intent itself, so the studio sees exactly the extras the caller
        // put in.
        AnimationStudio studio = Robolectric.buildActivity(AnimationStudio.class, started).setup().get();
        Ui.idle();
        return screen(canvas(studio));
    }

    static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void predefinedPictureReachesTheStudio() {
        BackgroundSelection selection = selection();
        click(selection.findViewById(R.id.btn_predefined));
        Activity predefined = runForResult(selection, 11, screen -> click(list(screen, R.id.list_predefined)
                .findViewHolderForAdapterPosition(0).itemView));
        // The first predefined item answers with a resource id; the −1 default makes a missing
        // extra fail.
        assertEquals(R.mipmap.fondo1, shadowOf(predefined).getResultIntent().getIntExtra("extra.background.resource", -1));
        // The selection screen closes once it has passed the background on.
        assertTrue(selection.isFinishing());
        assertTrue(near(0xfff5deb3, studioBackground(selection)));
    }

    @Test
    public void predefinedShowsTwelveInThreeColumnsColoursAndPicturesApartAndScrollsDown() {
        PredefinedBackground predefined = Robolectric.buildActivity(PredefinedBackground.class).setup().get();
        RecyclerView list = list(predefined, R.id.list_predefined);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // The last of the twelve items answers with a colour extra and no resource extra; the
        // default of 1 differs from the expected colour, so a missing extra fails.
        click(list.findViewHolderForAdapterPosition(11).itemView);
        Intent colour = shadowOf(predefined).getResultIntent();
        assertEquals(0xff000000, colour.getIntExtra("extra.background.color", 1));
        assertFalse(colour.hasExtra("extra.background.resource"));

        // A fresh screen, so the list starts at its top.
        predefined = Robolectric.buildActivity(PredefinedBackground.class).setup().get();
        list = list(predefined, R.id.list_predefined);
        // At the top, not all twelve fit, so the last one is not fully visible until btn_down
        // scrolls the list to the end.
        assertTrue(((GridLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition() < 11);
        click(predefined.findViewById(R.id.btn_down));
        assertEquals(11, ((GridLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
    }

    @Test
    public void devicePictureIsCroppedToThreeByFourAndReachesTheStudio() throws Exception {
        BackgroundSelection selection = selection();
        File picture = picture("device.jpg", 300, 600, 0xff20a040);
        click(selection.findViewById(R.id.btn_device));
        // A 300 × 600 picture cropped to 3:4 keeps its full width of 300, and the height becomes
        // 300 × 4 / 3 = 400.
        Bitmap cropped = pickAndCrop(selection, 13, picture);
        assertEquals(300, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        assertTrue(near(0xff20a040, studioBackground(selection)));
    }

    /** Answers the device pick, then Android recreates the caller while the crop screen is open. */
    static Intent pickThenRecreateWhileCropping(ActivityController<? extends Activity> caller, File picture) {
        // The order a device pick takes: the pick is answered with the file's uri, then the caller
        // starts the crop for a result.
        Intent pick = shadowOf(caller.get()).getNextStartedActivityForResult().intent;
        shadowOf(caller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(caller.get()).getNextStartedActivityForResult().intent;
        // The crop screen is run on that intent; only then is the caller recreated, so the crop
        // result lands on a new instance.
        Robolectric.buildActivity(CropImage.class, crop).setup();
        caller.recreate();
        return crop;
    }

    @Test
    public void deviceCropStillLandsWhenTheCallerWasRecreatedMeanwhile() throws Exception {
        File picture = picture("device.jpg", 300, 600, 0xff20a040);
        ActivityController<BackgroundSelection> selection = Robolectric.buildActivity(BackgroundSelection.class).setup();
        click(selection.get().findViewById(R.id.btn_device));
        Intent crop = pickThenRecreateWhileCropping(selection, picture);
        // The result carries an empty intent, so the caller must find the cropped picture with
        // nothing from the result's data, even after recreation.
        shadowOf(selection.get()).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(near(0xff20a040, studioBackground(selection.get())));

        // The same route from the studio's own background tab, where the crop lands back on its
        // canvas rather than opening another studio.
        ActivityController<AnimationStudio> studio = Robolectric.buildActivity(AnimationStudio.class, new Intent()).setup();
        click(studio.get().findViewById(R.id.tab_background));
        click(studio.get().findViewById(R.id.btn_device_gallery));
        crop = pickThenRecreateWhileCropping(studio, picture);
        screen(canvas(studio.get()));
        shadowOf(studio.get()).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(near(0xff20a040, screen(canvas(studio.get())).getPixel(100, 100)));
    }

    @Test
    public void selectionLeadsToTheEditorMenuAndBackToMenu() {
        BackgroundSelection selection = selection();
        click(selection.findViewById(R.id.btn_edit));
        // The edit button leads to the editor menu, and back from the selection screen leads to
        // Menu.
        assertEquals(BackgroundEditorMenu.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
        selection = selection();
        selection.onBackPressed();
        assertEquals(Menu.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());

        BackgroundEditorMenu menu = Robolectric.buildActivity(BackgroundEditorMenu.class).setup().get();
        menu.onBackPressed();
        // Back from the editor menu returns to the selection screen, not to wherever it was opened
        // from.
        assertEquals(BackgroundSelection.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paintedBackgroundIsSavedAsAJpegAndReachesTheStudio() {
        BackgroundEditorMenu menu = Robolectric.buildActivity(BackgroundEditorMenu.class).setup().get();
        click(menu.findViewById(R.id.btn_newbg));
        Activity editor = runForResult(menu, 21, screen -> {
            BgEditor canvas = screen.findViewById(R.id.lienzo_background);
            screen(canvas);
            click(screen.findViewById(R.id.btn_colores));
            ViewGroup grid = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            // The dialog content holds the grid, whose fourth row's first swatch is palette index
            // 15 with five columns.
            click(((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(3)).getChildAt(0));
            click(screen.findViewById(R.id.btn_pincel));
            click(screen.findViewById(R.id.big));
            stroke(canvas, 0, 150, 100, 150, 300, 150);
            click(screen.findViewById(R.id.btn_save));
        });
        // The editor hands back a file path rather than a picture.
        String path = shadowOf(editor).getResultIntent().getStringExtra("extra.background");
        File saved = new File(path);
        assertEquals(userBackgrounds(), saved.getParentFile());
        // The file name has no space in it.
        assertTrue(saved.getName().matches("background_\\S+\\.jpg"));
        // The stroke's colour is in the saved picture: dark blue, index 15 of the picker.
        Bitmap picture = BitmapFactory.decodeFile(path);
        assertTrue(near(0xff0d47a1, picture.getPixel(150, 150)));
        // The studio stretches it over its canvas.
        Bitmap studio = studioScreen(menu);
        // The picture is stretched over the canvas, so its y = 150 is scaled by the height ratio:
        // a 400 px picture on an 800 px canvas lands at y = 300.
        assertTrue(near(0xff0d47a1, studio.getPixel(150, 150 * studio.getHeight() / picture.getHeight())));
    }

    @Test
    public void editorRules() {
        BackgroundEditor editor = Robolectric.buildActivity(BackgroundEditor.class).setup().get();
        BgEditor canvas = editor.findViewById(R.id.lienzo_background);
        screen(canvas);
        // Nothing drawn, or all deleted: save writes nothing and warns.
        stroke(canvas, 10, 10, 100, 100);
        click(editor.findViewById(R.id.btn_deleteall));
        click(editor.findViewById(R.id.btn_save));
        assertEquals(editor.getString(R.string.warning_paint), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        String[] saved = userBackgrounds().list();
        // The folder may not exist yet, in which case list() gives null, so null counts as zero
        // files.
        assertEquals(0, saved == null ? 0 : saved.length);
        // Undo and redo act on the painting.
        stroke(canvas, 10, 150, 300, 150);
        click(editor.findViewById(R.id.btn_undo));
        // One stroke puts the cursor at 1; undo takes it to 0, and btn_next, acting as redo,
        // brings it back to 1.
        assertEquals(0, canvas.getHistorial().getCursor());
        click(editor.findViewById(R.id.btn_next));
        assertEquals(1, canvas.getHistorial().getCursor());
        // Back asks; yes cancels.
        editor.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming back leaves with a cancelled result, so no background reaches the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void galleryListsTheSavedBackgroundsViewsUsesAndDeletesThem() throws Exception {
        userBackgrounds().mkdirs();
        for (int i = 0; i < 3; i++) {
            // Three 300 × 400 pictures of one colour, so whichever one is used shows that colour
            // on the studio canvas.
            StudioTest.picture("AnimationMaker/backgrounds/bg" + i + ".jpg", 300, 400, 0xff8040c0);
        }
        BackgroundEditorMenu menu = Robolectric.buildActivity(BackgroundEditorMenu.class).setup().get();
        click(menu.findViewById(R.id.btn_yourbackground));
        Activity gallery = runForResult(menu, 21, screen -> {
            RecyclerView list = list(screen, R.id.list_yoursbackgrounds);
            assertEquals(3, list.getAdapter().getItemCount());
            // Two columns, where the predefined list has three.
            assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_detalle));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("image/*", view.getType());

            // Delete asks: no keeps the file, yes removes it and the list is read again.
            View delete = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete);
            click(delete);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
            assertEquals(3, userBackgrounds().list().length);
            click(delete);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals(2, userBackgrounds().list().length);
            assertEquals(2, list.getAdapter().getItemCount());

            click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_detalle));
            // The second option uses the picture: the gallery returns RESULT_OK and the menu opens
            // the studio with it.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        });
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(near(0xff8040c0, studioBackground(menu)));
    }

    @Test
    public void galleryShowsAFileThatIsNoPictureAsARowWithoutAThumbnail() throws Exception {
        userBackgrounds().mkdirs();
        new File(userBackgrounds(), ".nomedia").createNewFile();
        BackgroundGallery gallery = Robolectric.buildActivity(BackgroundGallery.class).setup().get();
        RecyclerView list = list(gallery, R.id.list_yoursbackgrounds);
        // The list shows every file in the folder, so a file that is no picture still gets a row;
        // its image has a drawable with no bitmap.
        assertEquals(1, list.getAdapter().getItemCount());
        ImageView image = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_detalle);
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
