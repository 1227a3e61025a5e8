package com.eldator.animationmaker.lienzos;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Background painting canvas: the drawing canvas of the studio kept at its single frame, whose
 * painting is saved as a picture.
 */
public class BgEditor extends SurfaceStudio {

    /**
     * The screen that holds the canvas: a touch down hides its brush size panel, and a saved picture
     * is handed to it.
     */
    public interface BgEditorListener {
        void hideGrosorPanel();

        void finishWithResult(String path);
    }

    private BgEditorListener listener;

    public BgEditor(Context context) {
        super(context);
    }

    public BgEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setFocus(BgEditorListener listener) {
        super.setFocus(listener);
        this.listener = listener;
    }

    public void deleteAll() {
        clearFrame();
    }

    /**
     * Writes the painting over its background as a JPEG to dir/name, making dir first, then hands
     * its path to the listener.
     */
    public void saveImage(File dir, String name) {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (listener != null)
            listener.finishWithResult(file.getAbsolutePath());
    }
}
