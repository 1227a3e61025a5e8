/*
 * Builds the app's launcher screen under Robolectric's Android and reports what it shows. main
 * runs this class through JUnit so that the RobolectricTestRunner named in @RunWith sets up the
 * Android environment before launch() runs. launch() reads the launcher activity from the
 * manifest, brings it up and walks its view tree with print(). It then draws the decor view into a
 * bitmap and saves that bitmap as a PNG. The process exit code reports whether the run passed.
 */
package com.eldator.animationmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start here: Robolectric, standing for Android, launches the manifest's launcher
 * activity, prints the texts and buttons on its screen and writes a screenshot of its window to
 * target/principal.png. Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static void main(String[] args) {
        // runClasses honours @RunWith, so Android classes can be used only inside launch() and not
        // here in main.
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit status 0 only when the run passed, so a shell script can detect a failed launch.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asking the package manager for the launch intent takes the start screen from the
        // manifest's launcher entry instead of naming a class here.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its window is
        // attached and laid out before it is read and measured.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        System.out.println("Screen: " + start.getSimpleName());
        View window = activity.getWindow().getDecorView();
        print(window);

        // The size comes from the laid-out decor view; createBitmap rejects a zero width or
        // height, so the window must have been laid out by setup().
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come out only because @GraphicsMode is NATIVE.
        window.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder doesn't exist.
        File png = new File("target/principal.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first and pre-order, so texts print in layout order. A view that is INVISIBLE or GONE
     * returns before its children are visited, so a hidden subtree prints nothing. Button is
     * itself a TextView, so it passes the first check and gets the [Button] label. Any other
     * TextView, an EditText for example, prints as Text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println((view instanceof Button ? "[Button] " : "Text: ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
