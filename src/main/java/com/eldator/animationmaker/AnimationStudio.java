/*
 * Runs the animation editor screen: a full-screen activity whose tab strip switches between
 * drawing, background, frame, settings and player panels, each with its own button array. Every
 * button passes its action to the SurfaceStudio canvas held in studio. Startup reads the first
 * background from the launching intent. Later backgrounds, the frame rate and cropped gallery
 * images come back through onActivityResult, keyed by request codes 422 to 425. The canvas calls
 * back into this activity through the listener interfaces it implements, for example to report
 * each played frame and the end of a video export, which opens the gallery and closes the editor.
 */
package com.eldator.animationmaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.eldator.com.surfacetools.animation.SimpleAnimation;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eldator.animationmaker.anu.classes.ClassAnuncios;
import com.eldator.animationmaker.utils.ColorPickerDialog;
import com.eldator.animationmaker.lienzos.BgEditor;
import com.eldator.animationmaker.lienzos.CompilerVideoListener;
import com.eldator.animationmaker.lienzos.PlayerListener;
import com.eldator.animationmaker.lienzos.SurfaceStudio;
import com.facebook.appevents.AppEventsLogger;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import eu.janmuller.android.simplecropimage.CropImage;
import eu.janmuller.android.simplecropimage.UtilsImage;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Extends ClassAnuncios, which supplies showBanner. Implements three listener interfaces so the
 * canvas and editor can call back into this activity.
 */
public class AnimationStudio extends ClassAnuncios implements BgEditor.BgEditorListener,CompilerVideoListener, PlayerListener {

    /**
     * The bound fields are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @Bind(R.id.ly_pencil)
    LinearLayout ly_pencil;
    @Bind(R.id.ly_background)
    LinearLayout ly_background;
    @Bind(R.id.ly_frame)
    LinearLayout ly_frame;
    @Bind(R.id.ly_settings)
    LinearLayout ly_settings;
    @Bind(R.id.tv_frames)
    TextView tv_frames;
    @Bind(R.id.tabs)
    ImageView img_tabs;
    @Bind(R.id.lienzo_animation)
    SurfaceStudio studio;
    @Bind(R.id.ly_player)
    LinearLayout ly_player;
    @Bind(R.id.view_grosor)
    LinearLayout grosor;
    @Bind(R.id.load_save)
    LinearLayout load_save;
    @Bind(R.id.vw_animation_load)
    SimpleAnimation vw_animation;
    /**
     * Order matters: index 0 is the brush button, which changeGrosor and hideGrosorPanel reset to
     * its idle image.
     */
    @Bind({R.id.btn_pincel,R.id.btn_colores,R.id.btn_undo,R.id.btn_next,R.id.btn_deleteall})
    ImageView[] buttons_tools;
    @Bind({R.id.btn_predefined_background,R.id.btn_your_creations,R.id.btn_device_gallery})
    ImageView[] buttons_background;
    /**
     * Index 0 must stay btn_mover, because tabEvent resets the move toggle image through it.
     */
    @Bind({R.id.btn_mover,R.id.btn_copiar,R.id.btn_cortar,R.id.btn_pegar,R.id.btn_frame_anterior,R.id.btn_bin,R.id.btn_frame_seguiente})
    ImageView[] buttons_layer;
    @Bind({R.id.btn_time,R.id.btn_preview,R.id.btn_guardarvideo})
    ImageView[] buttons_settings;
    /**
     * Read by position: 0 is the play button and 1 the loop button, both cast to ImageView, and 2
     * is the frame SeekBar.
     */
    @Bind({R.id.btn_play,R.id.btn_bucle,R.id.bar_video,R.id.btn_ok})
    View[] buttons_player;
    /**
     * Fixed file under external storage where a gallery pick is placed before cropping. The crop
     * result handler (424) reads this field, so it must have been set by the 423 branch first;
     * onSaveInstanceState keeps it when this screen is recreated while the crop screen is open.
     */
    private Uri tmpBackgroundUri;//Background temporal
    /**
     * Start delay in milliseconds for the staggered button fade-in in showPanel. It begins at 300
     * for the first panel shown and is reset to 100 at the end of every showPanel call.
     */
    private long animDelay = 300;
    /**
     * Lets onResume open the drawing panel only on the first resume of this activity instance, not
     * on each return from a picker, crop or settings screen.
     */
    private boolean firstLaunch = true;
    LinearLayout bannerLayout;
    /**
     * The order of calls is fixed: the window feature must be requested before setContentView,
     * bind needs the inflated layout, and initStudio reads bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Ocultar toolbar arriba
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.estilo_animation_studio);
        ButterKnife.bind(this);
        bannerLayout = (LinearLayout)findViewById(R.id.banner);
        showBanner(bannerLayout);
        // On a fresh start there is no bundle and the field stays null until a gallery pick sets
        // it.
        if(savedInstanceState != null)
            tmpBackgroundUri = savedInstanceState.getParcelable("tmpBackgroundUri");

        initStudio();

    }
    /**
     * Chooses the first background by a fixed priority. A file path in extra.background wins.
     * Otherwise a resource id in extra.background.resource is used if it is above zero; the
     * default of -1 means none was sent. Otherwise the color extra is used, defaulting to white.
     * For example, an intent whose only extra is a resource id of 0 falls through to a white
     * background.
     */
    private void initStudio(){
        Typeface tFrames = Typeface.createFromAsset(getAssets(), "font_frame.ttf");
        tv_frames.setTypeface(tFrames);

        studio.getParams().fps = 1000;
        studio.setFocus(this);
        String background_external = getIntent().getStringExtra("extra.background");
        int  background_resource = getIntent().getIntExtra("extra.background.resource",-1);
        if(background_external != null){
            studio.setBackgroundExternal(background_external);
        } else if(background_resource>0){
            studio.setBackgroundResource(background_resource);
        }else{
            int color_background = getIntent().getIntExtra("extra.background.color",Color.WHITE);
            studio.setBackgroundColorFrame(color_background);
        }
        // Registered so that playback frames and export completion reach onFrameChanged and
        // onCompiled.
        studio.setPlayerListener(this);
        studio.setCompilerVideoListener(this);
    }

    /**
     * The AppEventsLogger calls are paired, with one in onResume and one in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        if(firstLaunch){
            showPanel(ly_pencil,buttons_tools);
            firstLaunch=false;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }
    /**
     * Ocultar el panel seleccionado
     * @param v
     */
    private void hidePanel(View v,View[] buttons){
        // The panel becomes GONE, but its buttons only become INVISIBLE. showPanel tests for not
        // VISIBLE when it decides which buttons to fade in again.
        v.setVisibility(View.GONE);
        for(View btn:buttons){
            if(btn.getVisibility()!=View.INVISIBLE){
                btn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Mostrar el panel seleccionado y efecto animacion botones
     * @param v
     * @param buttons
     */
    private void showPanel(final View v,View[] buttons){
        // A button that is already VISIBLE is skipped, but animDelay still grows by 60 for it, so
        // each button keeps its slot in the stagger. With animDelay at 300 the fades start after
        // 280, 340 and 400 ms; later calls start from 100, giving 80, 140 and 200 ms. Each button
        // is made VISIBLE by a Handler posted when its fade starts. The post waits animDelay plus
        // 10 ms, using the value of the field at that moment.
        v.setVisibility(View.VISIBLE);
        for(final View btn:buttons){
            if(btn.getVisibility()!=View.VISIBLE){
                YoYo.with(Techniques.FadeIn).duration(400).delay(animDelay-20).withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btn.setVisibility(View.VISIBLE);
                            }
                        }, animDelay + 10);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }
                }).playOn(btn);
            }
            animDelay += 60;
        }
        // After this reset every later panel opens with the shorter stagger, not the 300 used for
        // the first one.
        animDelay = 100;
    }

    /**
     * Each tab first swaps the tab-strip image. If its own panel is not already showing, it hides
     * the other four panels and shows its own, so tapping the active tab does not replay the fade.
     * Every branch then resets the play icon and sets the canvas mode: DRAW for the pencil tab,
     * NONE for the others. Finally it invalidates the canvas so it redraws in the new mode.
     */
    @OnClick({R.id.tab_pencil,R.id.tab_background,R.id.tab_layer,R.id.tab_settings})
    public void tabEvent(View v){
        switch (v.getId()){
            case R.id.tab_pencil:
                img_tabs.setImageResource(R.mipmap.pestana_dibujar);
                if(ly_pencil.getVisibility()!=View.VISIBLE){
                    hidePanel(ly_background,buttons_background);
                    hidePanel(ly_frame, buttons_layer);
                    hidePanel(ly_settings,buttons_settings);
                    hidePanel(ly_player,buttons_player);
                    showPanel(ly_pencil, buttons_tools);
                }
                ((ImageView)buttons_player[0]).setImageResource(R.mipmap.play);
                studio.setMode(SurfaceStudio.Mode.DRAW);
                studio.invalidate();
                break;
            case R.id.tab_background:
                img_tabs.setImageResource(R.mipmap.pestana_fondo);
                if(ly_background.getVisibility()!=View.VISIBLE){
                    hidePanel(ly_pencil, buttons_tools);
                    hidePanel(ly_frame, buttons_layer);
                    hidePanel(ly_settings, buttons_settings);
                    showPanel(ly_background,buttons_background);
                    hidePanel(ly_player, buttons_player);
                }
                ((ImageView)buttons_player[0]).setImageResource(R.mipmap.play);
                studio.setMode(SurfaceStudio.Mode.NONE);
                studio.invalidate();
                break;
            case R.id.tab_layer:
                img_tabs.setImageResource(R.mipmap.pestana_fotogramas);
                if(ly_frame.getVisibility()!=View.VISIBLE){
                    hidePanel(ly_background, buttons_background);
                    hidePanel(ly_pencil,buttons_tools);
                    hidePanel(ly_settings,buttons_settings);
                    hidePanel(ly_player,buttons_player);
                    showPanel(ly_frame,buttons_layer);
                }
                ((ImageView)buttons_player[0]).setImageResource(R.mipmap.play);
                // The frame tab sets the canvas mode to NONE, so the move toggle is put back to
                // its idle image to match.
                buttons_layer[0].setImageResource(R.mipmap.mover_reposo);
                studio.setMode(SurfaceStudio.Mode.NONE);
                studio.invalidate();
                break;
            case R.id.tab_settings:
                img_tabs.setImageResource(R.mipmap.pestana_settings);
                if(ly_settings.getVisibility()!=View.VISIBLE){
                    hidePanel(ly_background, buttons_background);
                    hidePanel(ly_frame, buttons_layer);
                    hidePanel(ly_pencil, buttons_tools);
                    hidePanel(ly_player, buttons_player);
                    showPanel(ly_settings,buttons_settings);
                }
                ((ImageView)buttons_player[0]).setImageResource(R.mipmap.play);
                studio.setMode(SurfaceStudio.Mode.NONE);
                studio.invalidate();
                break;
        }
    }

    /**
     * Menu de Fotogramas
     * @param v
     */
    @OnClick({R.id.btn_previous_frame,R.id.btn_next_frame})
    public void switchFrames(View v){
        // Both cases pass the frame number that the canvas returns to updateFrameCount, which adds
        // the total frame count after a slash.
        switch (v.getId()){
            case R.id.btn_previous_frame:
                updateFrameCount("" + studio.previousFrame());
                break;
            case R.id.btn_next_frame:
                updateFrameCount("" + studio.nextFrame());
                break;
        }
    }

    /**
     * Menu de Herramientas
     * @param v
     */
    @OnClick({R.id.btn_pincel,R.id.btn_colores,R.id.btn_undo,R.id.btn_next,R.id.btn_deleteall})
    public void doActionTool(View v){
        // Puts every tool button except the tapped one back to its idle image. The switch below
        // then sets the tapped button's own image.
        for(ImageView btn:buttons_tools){
            if(btn.getId()==v.getId()){
                continue;
            }
            switch (btn.getId()){
                case R.id.btn_pincel:
                    btn.setImageResource(R.mipmap.pincel_reposo);
                    break;
                case R.id.btn_colores:
                    btn.setImageResource(R.mipmap.color_reposo);
                    break;
                case R.id.btn_undo:
                    btn.setImageResource(R.mipmap.deshacer_reposo);
                    break;
                case R.id.btn_next:
                    btn.setImageResource(R.mipmap.rehacer_reposo);
                    break;
                case R.id.btn_deleteall:
                    btn.setImageResource(R.mipmap.delete_reposo);
                    break;
            }
        }

        // The cast relies on every id routed here being an ImageView, which the buttons_tools
        // binding also requires.
        final ImageView selected = (ImageView)v;
        switch (v.getId()){
            case R.id.btn_pincel:
                selected.setImageResource(R.mipmap.pincel_activo);
                // The brush button toggles the stroke-size panel. If the panel is hidden, it fades
                // in and bringToFront is called before, at the start and end of the fade, and
                // right after it, to keep the panel above the canvas. If it is showing, it fades
                // out downward and goes GONE when the fade ends, and the brush button returns to
                // its idle image.
                if (grosor.getVisibility() != View.VISIBLE) {
                    YoYo.with(Techniques.Pulse).duration(400).playOn(v);
                    grosor.setVisibility(View.VISIBLE);
                    grosor.bringToFront();
                    YoYo.with(Techniques.FadeIn).duration(300).withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            grosor.bringToFront();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            grosor.bringToFront();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    }).playOn(grosor);
                    grosor.bringToFront();
                } else {
                    YoYo.with(Techniques.FadeOutDown).duration(300).withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            YoYo.with(Techniques.Pulse).duration(400).playOn(v);
                            selected.setImageResource(R.mipmap.pincel_reposo);
                            grosor.bringToFront();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            grosor.setVisibility(View.GONE);
                            grosor.bringToFront();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    }).playOn(grosor);
                }
                break;
            case R.id.btn_colores:
                selected.setImageResource(R.mipmap.color_activo);
                // The listener gives the picked color to the canvas and dismisses the dialog. The
                // color button stays on its active image until another tool is tapped, because
                // only the reset loop above restores it.
                final ColorPickerDialog colorPicker = new ColorPickerDialog(this);
                colorPicker.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {

                    @Override
                    public void onColorPicked(int color_index, int color) {
                        studio.setColor(color);
                        colorPicker.dismiss();
                    }
                    }).setColumns(5).show();
                break;
            case R.id.btn_undo:
                // Undo, redo and clear-all show their active image only for the 200 ms pulse, then
                // revert. The canvas action itself runs at once, not when the animation ends.
                YoYo.with(Techniques.Pulse).duration(200).withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        selected.setImageResource(R.mipmap.deshacer_activo);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        selected.setImageResource(R.mipmap.deshacer_reposo);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }).playOn(v);
                studio.undo();
                break;
            case R.id.btn_next:
                YoYo.with(Techniques.Pulse).duration(200).withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        selected.setImageResource(R.mipmap.rehacer_activo);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        selected.setImageResource(R.mipmap.rehacer_reposo);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }).playOn(v);
                studio.redo();
                break;
            case R.id.btn_deleteall:
                YoYo.with(Techniques.Pulse).duration(200).withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        selected.setImageResource(R.mipmap.delete_activo);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        selected.setImageResource(R.mipmap.delete_reposo);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }).playOn(v);
                studio.clearFrame();
                break;
        }
    }
    /**
     * Menu de Fotogramas
     * @param v
     */
    @OnClick({R.id.btn_mover,R.id.btn_copiar,R.id.btn_pegar,R.id.btn_cortar,R.id.btn_frame_anterior,R.id.btn_bin,R.id.btn_frame_seguiente})
    public void doActionFrame(View v){
        for(ImageView btn:buttons_tools){
            if(btn.getId()==v.getId()){
                continue;
            }
            switch (btn.getId()){
                case R.id.btn_mover:
                    btn.setImageResource(R.mipmap.mover_reposo);
                    break;
                case R.id.btn_copiar:
                    btn.setImageResource(R.mipmap.copiar_reposo);
                    break;
                case R.id.btn_cortar:
                    btn.setImageResource(R.mipmap.cortar_reposo);
                    break;
                case R.id.btn_frame_anterior:
                    btn.setImageResource(R.mipmap.fotogramaant_reposo);
                    break;
                case R.id.btn_bin:
                    btn.setImageResource(R.mipmap.delete_reposo);
                    break;
                case R.id.btn_frame_seguiente:
                    btn.setImageResource(R.mipmap.fotogramapost_reposo);
                    break;
            }
        }

        final ImageView selected = (ImageView)v;
        switch (v.getId()){
            case R.id.btn_mover:
                // Move is a toggle on the canvas mode. A tap in any other mode enters MOVE and
                // lights the button; a tap while already in MOVE returns to NONE and the idle
                // image.
                if(studio.getMode() != SurfaceStudio.Mode.MOVE){
                    selected.setImageResource(R.mipmap.mover_activo);
                    YoYo.with(Techniques.Pulse).duration(400).playOn(v);
                    studio.setMode(SurfaceStudio.Mode.MOVE);
                }else{
                    selected.setImageResource(R.mipmap.mover_reposo);
                    studio.setMode(SurfaceStudio.Mode.NONE);
                }
                break;
            // Copy, cut and paste act on the canvas only and leave the frame counter text as it
            // was.
            case R.id.btn_copiar:
                studio.copyShapes();
                break;
            case R.id.btn_cortar:
                studio.cutFrame();
                break;
            case R.id.btn_pegar:
                studio.pasteShapes();
                break;
            case R.id.btn_frame_anterior:
                // insertFrame, removeFrame and insertFrameAfter each return the frame number to
                // display, which updateFrameCount pairs with the new total.
                updateFrameCount("" + studio.insertFrame());
                break;
            case R.id.btn_bin:
                updateFrameCount("" + studio.removeFrame());
                break;
            case R.id.btn_frame_seguiente:
                updateFrameCount("" + studio.insertFrameAfter());
                break;
        }
    }

    /**
     * Background
     * @param v
     */
    @OnClick({R.id.btn_predefined_background,R.id.btn_your_creations,R.id.btn_device_gallery})
    public void doActionBackground(final View v){
        final ImageView selected = (ImageView)v;
        // The pulse only shows the active image and restores the idle one when it ends. The screen
        // launch below starts at once without waiting for it.
        YoYo.with(Techniques.Pulse).duration(200).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                switch (v.getId()){
                    case R.id.btn_predefined_background:
                        selected.setImageResource(R.mipmap.predefined_activo);
                        break;
                    case R.id.btn_your_creations:
                        selected.setImageResource(R.mipmap.yourcreations_activo);
                        break;
                    case R.id.btn_device_gallery:
                        selected.setImageResource(R.mipmap.device_activo);
                        break;
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                switch (v.getId()){
                    case R.id.btn_predefined_background:
                        selected.setImageResource(R.mipmap.predefined_reposo);
                        break;
                    case R.id.btn_your_creations:
                        selected.setImageResource(R.mipmap.yourcreations_reposo);
                        break;
                    case R.id.btn_device_gallery:
                        selected.setImageResource(R.mipmap.device_reposo);
                        break;
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
        }).playOn(v);

        // Both background pickers use request code 422. onActivityResult reads their result with
        // the same extras and the same priority as initStudio.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btn_predefined_background:
                intent.setClass(this,PredefinedBackground.class);
                startActivityForResult(intent, 422);
                break;
            case R.id.btn_your_creations:
                intent.setClass(this,BackgroundGallery.class);
                startActivityForResult(intent,422);
                break;
            case R.id.btn_device_gallery:

                // The system image picker uses 423. Its result is copied to a temp file, and only
                // a later crop (424) turns that file into the background.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i,423);
                break;
        }
    }

    /**
     * Configurar el grosor del pincel
     * @param view
     */
    @OnClick({R.id.very_small,R.id.small,R.id.normal,R.id.big})
    public void changeGrosor(View view){
        // The stroke-size panel fades out after every size pick and becomes GONE at the end of the
        // fade.
        YoYo.with(Techniques.FadeOutDown).duration(300).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                grosor.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        }).playOn(grosor);

        // Stroke width is a fraction of the canvas width returned by getAncho: 0.008, 0.02, 0.04
        // and 0.06 from very small to big. For example, a canvas 1000 wide gives a normal stroke
        // of 40 and a big one of 60.
        switch (view.getId()){
            case R.id.normal:
                studio.setGrosor(studio.getAncho() * 0.04f);
                break;
            case R.id.small:
                studio.setGrosor(studio.getAncho() * 0.02f);
                break;
            case R.id.very_small:
                studio.setGrosor(studio.getAncho() * 0.008f);
                break;
            case R.id.big:
                studio.setGrosor(studio.getAncho() * 0.06f);
                break;
        }
        // The brush button goes back to its idle image because the panel it opened is closing.
        buttons_tools[0].setImageResource(R.mipmap.pincel_reposo);
    }

    /**
     * Muestra el fotograma actual y el total de fotogramas
     * @param text
     */
    private void updateFrameCount(String text) {
        // For example, text 3 on a canvas holding 10 frames shows 3/10.
        tv_frames.setText("" + text + "/" + studio.getCountFrames());
    }

    /**
     * Control del playing del lienzo
     * @param v
     */
    @OnClick({R.id.btn_play,R.id.btn_bucle,R.id.btn_ok})
    public void doActionPlayer(View v){
        switch (v.getId()){
            // Ok leaves preview: it swaps the player panel back for the settings panel, stops
            // playback, resets the play icon and redraws the canvas.
            case R.id.btn_ok:
                hidePanel(ly_player, buttons_player);
                showPanel(ly_settings, buttons_settings);
                ((ImageView)buttons_player[0]).setImageResource(R.mipmap.play);
                studio.stop();
                studio.invalidate();
                break;
            case R.id.btn_play:
                ((SeekBar)buttons_player[2]).setMax(studio.getCountFrames()-1);
                if(studio.isPlaying()){
                    studio.stop();
                    ((ImageView)buttons_player[0]).setImageResource(R.mipmap.play);
                } else {
                    studio.play();
                    ((ImageView)buttons_player[0]).setImageResource(R.mipmap.pause);
                }
                break;
            case R.id.btn_bucle:
                // The loop flag is flipped on the canvas first, and the icon is then chosen from
                // the value read back from it.
                studio.setBucle(!studio.isLoop());
                if(studio.isLoop()){
                    ((ImageView)buttons_player[1]).setImageResource(R.mipmap.bucle);
                } else {
                     ((ImageView) buttons_player[1]).setImageResource(R.mipmap.finito);
                }
                break;
        }
    }

    /**
     * Settings actions: frame timing opens a dialog screen, preview switches to the player panel,
     * and save starts the video export.
     */
    @OnClick({R.id.btn_time,R.id.btn_preview,R.id.btn_guardarvideo})
    public void doActionSettings(View v){
        switch (v.getId()){
            case R.id.btn_time:
                // The current fps goes out as extra.fps and comes back under the same key with
                // request code 425. A result without that extra falls back to 2.
                Intent intent = new Intent(this,DialogFrames.class);
                intent.putExtra("extra.fps",studio.getFps());
                startActivityForResult(intent,425);
                break;
            case R.id.btn_preview:
                hidePanel(ly_settings, buttons_settings);
                showPanel(ly_player, buttons_player);
                // PLAYER mode is set only here. Leaving preview through ok stops playback but
                // leaves the mode to the next tab tap.
                studio.setMode(SurfaceStudio.Mode.PLAYER);
                studio.invalidate();
                break;
            case R.id.btn_guardarvideo:
                // Export shows the loading overlay and starts its eleven-image animation at 12 fps
                // before the export begins. onCompiled stops that animation when the export ends.
                load_save.setVisibility(View.VISIBLE);
                vw_animation.setResourcesAnimation(new int[]{R.mipmap.anim1, R.mipmap.anim2, R.mipmap.anim3,
                        R.mipmap.anim4, R.mipmap.anim5,R.mipmap.anim6,R.mipmap.anim7,
                        R.mipmap.anim8, R.mipmap.anim9,R.mipmap.anim10,R.mipmap.anim11});
                vw_animation.getParams().fps = 12;
                vw_animation.getParams().loopMode = 2;
                vw_animation.getParams().fadeMode = 0;
                vw_animation.start();
                studio.exportVideo();
                break;
        }
    }

    /**
     * Ocultar el panel del grosor del pincel
     */
    @Override
    public void hideGrosorPanel() {
        // A listener callback. It does nothing when the size panel is not showing; otherwise it
        // fades the panel out, resets the brush image at the start of the fade and makes the panel
        // GONE at the end.
        if (grosor.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.FadeOutDown).duration(300).withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    buttons_tools[0].setImageResource(R.mipmap.pincel_reposo);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    grosor.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }
            }).playOn(grosor);

        }
    }
    @Override
    public void finishWithResult(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker, dialog or crop leaves the background, the
        // fps and tmpBackgroundUri as they were.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 425://FPS
                    studio.setFps(data.getIntExtra("extra.fps",2));
                    break;
                case 422://Predefined
                    // Same priority as initStudio: a file path first, then a resource id above
                    // zero, else a color defaulting to white.
                    String background_external = data.getStringExtra("extra.background");
                    int  background_resource = data.getIntExtra("extra.background.resource",-1);
                    if(background_external != null){
                        studio.setBackgroundExternal(background_external);
                    } else if(background_resource>0){
                        studio.setBackgroundResource(background_resource);
                    } else{
                        int color_background = data.getIntExtra("extra.background.color",Color.WHITE);
                        studio.setBackgroundColorFrame(color_background);
                    }
                    break;
                case 423: //Gallery
                    try {
                        // Every gallery pick targets the same temp file, so each pick replaces the
                        // previous one. The picked image's real path and the temp file go to the
                        // call below. On IOException the error is shown, and no crop starts.
                        tmpBackgroundUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.main_dir) + "/"+ getResources().getString(R.string.tmp_dir) + "/bg_temp.jpg"));
                        File original = new File(UtilsImage.getRealPathFromURI(this, data.getData()));
                        File destino = new File(tmpBackgroundUri.getPath());
                        FileUtils.copyFile(original, destino);
                        startCrop(tmpBackgroundUri.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(R.string.error_copy), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 424://Crop
                    studio.setBackgroundExternal(tmpBackgroundUri.getPath());
                    break;
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tmpBackgroundUri", tmpBackgroundUri);
    }

    /**
     * Opens the crop screen on the temp copy with request code 424, asking for scaling and a 3 by
     * 4 aspect ratio. It also passes four of this app's icons and a color for that screen to use.
     */
    private void startCrop(String path_img) {
        Intent i = new Intent(this, CropImage.class);
        i.putExtra("image-path", path_img);
        i.putExtra("scale", true);
        i.putExtra("aspectX", 3);
        i.putExtra("aspectY", 4);
        i.putExtra("change_icons", new int[]{R.mipmap.cancel_reposo,R.mipmap.deshacer_reposo,R.mipmap.rehacer_reposo,R.mipmap.save_reposo});
        i.putExtra("change_color", 0xff0be9da);
        startActivityForResult(i, 424);
    }

    /**
     * Back does not close the screen directly. Only the positive answer clears Principal.running,
     * starts Principal and finishes this activity; the negative answer just closes the dialog.
     */
    @Override
     public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.title_exit))
                .setMessage(getResources().getString(R.string.mensaje_exit))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Principal.running = false;
                        Intent intent = new Intent(AnimationStudio.this, Principal.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Actualiza el seekbar del player Frame por Frame
     */
    @Override
    public void onFrameChanged(final int frame) {
        ((SeekBar)buttons_player[2]).setProgress(frame);
        // The counter shows frame plus 1, so zero-based frame 0 reads as 1 over the total. The
        // text update is posted to the UI thread through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFrameCount("" + (frame + 1));
            }
        });
    }

    /**
     * Video Compilado
     */
    @Override
    public void onCompiled() {
        // Export finished: the loading animation stops, the gallery screen opens and the editor
        // finishes, so its canvas state is not kept.
        vw_animation.stop();
        startActivity(new Intent(this, Gallery.class));
        finish();
    }
}
