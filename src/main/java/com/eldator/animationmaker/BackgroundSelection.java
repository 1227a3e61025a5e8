/*
 * Screen for choosing an animation background in one of three ways, each previewed by a small
 * frame animation: a predefined picture, the background editor, or a picture from the device.
 * Predefined and device picks come back through onActivityResult under their request codes. A
 * device pick is copied to a temp file and sent to the crop screen, and the crop result sends the
 * temp path on to AnimationStudio. tempImageUri is the state shared by the device and crop steps
 * and is saved across recreation.
 */
package com.eldator.animationmaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.eldator.com.surfacetools.animation.SimpleAnimation;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldator.animationmaker.anu.classes.ClassAnuncios;
import com.facebook.appevents.AppEventsLogger;

import eu.janmuller.android.simplecropimage.CropImage;
import eu.janmuller.android.simplecropimage.UtilsImage;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class BackgroundSelection extends ClassAnuncios {

    /**
     * Request codes that onActivityResult's switch tells apart, so they must stay distinct.
     */
    private static final int RESULT_IMG_PREDEFINED = 11;
    private static final int RESULT_IMG_CROP = 13;
    private static final int RESULT_IMG_DEVICE = 14;

    @Bind(R.id.animation_predefinedbg)
    SimpleAnimation predefined;
    @Bind(R.id.animation_backgroundeditor)
    SimpleAnimation bgeditor;
    @Bind(R.id.animation_open)
    SimpleAnimation bgopen;
    private Uri tempImageUri;
    LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.estilo_background_selection);
        ButterKnife.bind(this);
        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        showBanner(bannerLayout);
        // Restores the temp crop path saved in onSaveInstanceState, so a crop result that arrives
        // after recreation can still find it.
        if(savedInstanceState != null)
            tempImageUri = savedInstanceState.getParcelable("tempImageUri");

        // Principal.running is a shared flag. An interstitial appears only when the flag is
        // already set, and each creation here flips it, so on back-to-back creations an
        // interstitial shows every other time.
        if(Principal.running){
            showInterstitial(this);
            Principal.running =false;
        }else
            Principal.running =true;

        // Each preview cycles through its three frames at 5 frames per second; playback starts in
        // onResume.
        predefined.setResourcesAnimation(new int[]{R.mipmap.predefined1,R.mipmap.predefined2, R.mipmap.predefined3});
        predefined.getParams().loopMode = 0;
        predefined.getParams().fps = 5;


        bgeditor.setResourcesAnimation(new int[]{R.mipmap.editor1,R.mipmap.editor2, R.mipmap.editor3});
        bgeditor.getParams().loopMode = 0;
        bgeditor.getParams().fps = 5;

        bgopen.setResourcesAnimation(new int[]{R.mipmap.device1,R.mipmap.device2, R.mipmap.device3});
        bgopen.getParams().loopMode = 0;
        bgopen.getParams().fps = 5;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the screen stays as it was.
        if (resultCode == RESULT_OK ) {
            Intent intent = new Intent(this, AnimationStudio.class);
            switch (requestCode) {
                case RESULT_IMG_PREDEFINED:
                    // The returned intent itself is redirected to AnimationStudio, so any extras
                    // PredefinedBackground put in it are carried over unchanged.
                    data.setClass(this,AnimationStudio.class);
                    startActivity(data);
                    finish();
                    break;
                case RESULT_IMG_CROP:
                    // tempImageUri is only set in the RESULT_IMG_DEVICE branch, so this branch
                    // relies on that one having run first; onSaveInstanceState keeps it when the
                    // screen is recreated while the crop screen is open.
                    intent.putExtra("extra.background",tempImageUri.getPath());
                    startActivity(intent);
                    finish();
                    break;
                case RESULT_IMG_DEVICE:
                    try {
                        // The picked image is copied to <main_dir>/<tmp_dir>/bg_temp.jpg and the
                        // copy is what gets cropped. If the copy throws, cropping is skipped and
                        // the error is shown.
                        tempImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                getResources().getString(R.string.main_dir)
                                        + "/"
                                        + getResources().getString(R.string.tmp_dir)
                                        + "/bg_temp.jpg"));
                        File source = new File(UtilsImage.getRealPathFromURI(this,data.getData()));
                        File dest = new File(tempImageUri.getPath());
                        FileUtils.copyFile(source, dest);
                        startCrop(tempImageUri.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(R.string.error_copy), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The URI may still be null if no device pick has happened; onCreate reads it back.
        outState.putParcelable("tempImageUri", tempImageUri);
    }

    @OnClick(R.id.btn_predefined) public void openPredefined(View v){
        Intent selectBackground = new Intent(this, PredefinedBackground.class);
        // The chosen background comes back under RESULT_IMG_PREDEFINED and is forwarded in
        // onActivityResult.
        startActivityForResult(selectBackground,RESULT_IMG_PREDEFINED);
    }
    @OnClick(R.id.btn_edit) public void openEditor(View v){
        // The editor is started without asking for a result, and this screen finishes.
        startActivity(new Intent(this,BackgroundEditorMenu.class));
        finish();
    }
    @OnClick(R.id.btn_device) public void openBgDevice(View v){
        Intent intent = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK for any image type; the picked item's URI arrives as data.getData() under
        // RESULT_IMG_DEVICE.
        intent.setType("image/*");
        startActivityForResult(intent,RESULT_IMG_DEVICE);
    }

    /**
     * Opens CropImage on the copied file with scaling on and a 3:4 aspect ratio, passing four icon
     * ids and a colour value as extras; its result returns under RESULT_IMG_CROP.
     */
    private void startCrop(String path){
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", path);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);
        intent.putExtra("change_icons",
                new int[]{R.mipmap.cancel_reposo,
                        R.mipmap.deshacer_reposo,
                        R.mipmap.rehacer_reposo,
                        R.mipmap.save_reposo});
        intent.putExtra("change_color",
                0xff0be9da);
        startActivityForResult(intent, RESULT_IMG_CROP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        predefined.start();
        bgeditor.start();
        bgopen.start();
    }

    @Override
    public void onBackPressed() {
        // With the flag cleared, the next creation of this screen sets it again without showing an
        // interstitial.
        Principal.running =false;
        startActivity(new Intent(this,Menu.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        // Mirrors onResume, so the previews do not run while the screen is hidden.
        predefined.stop();
        bgeditor.stop();
        bgopen.stop();
    }
}
