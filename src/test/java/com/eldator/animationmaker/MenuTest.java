/*
 * Checks the Menu screen under Robolectric. openMenu reaches Menu the way the app does: it builds
 * Principal, taps its start button and builds Menu from the intent Principal started. tap clicks a
 * button, drains the main looper and returns the class the menu started next. The tests cover
 * where each button leads and the one-time rating screen, which appears only when the static
 * AdUtils.adsLoaded flag is set. They also step the button animation frame by frame. Because that
 * flag is static, the @After hook clears it after every test.
 */
package com.eldator.animationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.eldator.com.surfacetools.animation.SimpleAnimation;

import com.eldator.animationmaker.ads.AdUtils;
import com.eldator.animationmaker.anu.activity.ActivityDialogStars;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    @After
    public void noAds() {
        // adsLoaded outlives a single test, so clearing it here makes the next test start with ads
        // off.
        AdUtils.adsLoaded = false;
    }

    private static Menu openMenu() {
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        principal.findViewById(R.id.btn_start).performClick();
        // getNextStartedActivity hands over the exact intent Principal sent, extras included.
        return Robolectric.buildActivity(Menu.class, shadowOf(principal).getNextStartedActivity()).setup().get();
    }

    private static String tap(Menu menu, int id) {
        menu.findViewById(id).performClick();
        // Runs whatever the click posted to the main thread before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newOpensBackgroundSelectionYoursOpensGalleryBackOpensPrincipal() {
        Menu menu = openMenu();
        assertEquals(BackgroundSelection.class.getName(), tap(menu, R.id.btn_new_animations));
        // New Animations finishes the menu as it opens the next screen; the Gallery case below
        // doesn't check this.
        assertTrue(menu.isFinishing());

        menu = openMenu();
        assertEquals(Gallery.class.getName(), tap(menu, R.id.btn_yours_animations));

        menu = openMenu();
        // Set by hand so the test can see that going back clears it.
        Principal.running = true;
        menu.onBackPressed();
        assertEquals(Principal.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Principal.running);
    }

    @Test
    public void withAdsLoadedTheFirstTapOpensTheRatingDialogOnce() {
        Menu menu = openMenu();
        // Set after openMenu, so only the menu's taps see ads as loaded.
        AdUtils.adsLoaded = true;
        assertEquals(ActivityDialogStars.class.getName(), tap(menu, R.id.btn_yours_animations));
        // The rating screen opens on top of the menu and the menu stays open.
        assertFalse(menu.isFinishing());
        // The preference primeraV is written as false on that first tap, which is why the next tap
        // below goes to its own screen again.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("primeraV", true));
        assertEquals(BackgroundSelection.class.getName(), tap(menu, R.id.btn_new_animations));
    }

    /** Robolectric's surface gives no canvas: the test hands draw() a Canvas on a Bitmap, the surface's part. */
    @Test
    public void buttonAnimationShowsItsFramesInOrderAndLoopsAsLoopModeSays() {
        Menu menu = openMenu();
        SimpleAnimation animation = menu.findViewById(R.id.animation_new);
        // Stopped so the test alone advances frames by calling draw().
        animation.stop();
        int[] ids = {R.mipmap.newanim1, R.mipmap.newanim2, R.mipmap.newanim3};
        int[] colours = new int[3];
        for (int i = 0; i < 3; i++) {
            Bitmap frame = BitmapFactory.decodeResource(menu.getResources(), ids[i]);
            // Each frame is fingerprinted by the colour of its centre pixel.
            colours[i] = frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
        }
        assertEquals(5, animation.getParams().fps);

        Bitmap surface = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(surface);
        // With the default loop mode, three frames play 0, 1, 2 and then restart at 0.
        int[] restart = {0, 1, 2, 0, 1};
        for (int expected : restart) {
            animation.draw(canvas);
            // Each draw() call shows the next frame, read at the centre of the 60 by 60 surface.
            assertEquals(colours[expected], surface.getPixel(30, 30));
        }

        animation.getParams().frameIndex = 0;
        // Loop mode 2 plays the frames back and forth: 0, 1, 2, 1, 0, 1, with the end frames shown
        // once per turn.
        animation.getParams().loopMode = 2;
        int[] backAndForth = {0, 1, 2, 1, 0, 1};
        for (int expected : backAndForth) {
            animation.draw(canvas);
            assertEquals(colours[expected], surface.getPixel(30, 30));
        }
    }
}
