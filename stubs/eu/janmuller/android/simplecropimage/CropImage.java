// Stand-in for the crop library's screen: with no crop frame to drag, it crops the picture at extra
// image-path to the aspectX:aspectY ratio, centred, writes it back to that path and returns RESULT_OK.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("image-path");
        int aspectX = getIntent().getIntExtra("aspectX", 0);
        int aspectY = getIntent().getIntExtra("aspectY", 0);
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = source.getWidth(), height = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // The largest box of that ratio: too wide keeps the height, too tall keeps the width.
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        try (FileOutputStream out = new FileOutputStream(path)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            setResult(RESULT_OK);
        } catch (IOException ex) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
