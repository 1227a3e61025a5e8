/*
 * One Robolectric test of the start screen. Creating Principal makes the saves, backgrounds and
 * tmp folders under AnimationMaker in external storage. Its start button opens Menu and finishes
 * Principal.
 */
package com.eldator.animationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

    @Test
    public void startsAtPrincipalWhoseButtonOpensMenuAndMakesTheFolders() {
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();

        File main = new File(Environment.getExternalStorageDirectory(), "AnimationMaker");
        for (String dir : new String[]{"saves", "backgrounds", "tmp"}) {
            // The folder name is the assertion message, so a failure says which folder is missing.
            assertTrue(dir, new File(main, dir).isDirectory());
        }

        principal.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(principal).getNextStartedActivity();
        assertEquals(Menu.class.getName(), next.getComponent().getClassName());
        assertTrue(principal.isFinishing());

        // Building Menu from the intent Principal sent checks that Menu can start with what it is
        // given.
        Robolectric.buildActivity(Menu.class, next).setup();
    }
}
