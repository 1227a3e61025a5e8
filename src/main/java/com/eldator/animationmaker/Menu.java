/*
 * Shows the main menu with two looping frame animations and two buttons that lead to background
 * selection or to the saved-animation gallery. Each creation shows a banner and flips the shared
 * Principal.running flag, the same way Gallery does. A stored "primeraV" preference makes the
 * first qualifying tap open the stars dialog instead of navigating.
 */
package com.eldator.animationmaker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.eldator.com.surfacetools.animation.SimpleAnimation;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldator.animationmaker.ads.AdUtils;
import com.eldator.animationmaker.anu.activity.ActivityDialogStars;
import com.eldator.animationmaker.anu.classes.ClassAnuncios;
import com.facebook.appevents.AppEventsLogger;

public class Menu extends ClassAnuncios {

    @Bind(R.id.animation_new)
    SimpleAnimation anim_new;

    @Bind(R.id.animation_saved)
    SimpleAnimation anim_saved;

    LinearLayout bannerLayout;

    /**
     * Default shared preferences, holding the "primeraV" flag that both button handlers read.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.estilo_menu);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ButterKnife.bind(Menu.this);


        bannerLayout = (LinearLayout)findViewById(R.id.banner);
        showBanner(bannerLayout);

        // The full-screen ad is shown only every other time
        if(!Principal.running) {
            Principal.running = true;

        }else{

            showInterstitial(this);


            Principal.running = false;
        }


        // Each animation cycles through three mipmap frames at 5 frames per second, with no pause
        // between loops.
        anim_new.setResourcesAnimation(new int[]{
                R.mipmap.newanim1,
                R.mipmap.newanim2,
                R.mipmap.newanim3,

        });

        anim_new.getParams().fps = 5;
        anim_new.getParams().idleDelay = 0;


        anim_saved.setResourcesAnimation(new int[]{
                R.mipmap.youranim1,
                R.mipmap.youranim2,
                R.mipmap.youranim3,

        });

        anim_saved.getParams().fps = 5;
        anim_saved.getParams().idleDelay = 0;



    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        // Started here and stopped in onPause, so the animations run only while the menu is in the
        // foreground.
        anim_new.start();
        anim_saved.start();
    }

    @OnClick(R.id.btn_new_animations)
    public void newAnimations(View view) {
        // On the first tap, the stars dialog is opened instead of the next screen
        if (prefs.getBoolean("primeraV", true) && AdUtils.adsLoaded) {
            // commit writes synchronously, so the flag is stored before the dialog opens.
            prefs.edit().putBoolean("primeraV", false).commit();
            openStarsDialog();
        } else {
            Intent i = new Intent(this, BackgroundSelection.class);
            startActivity(i);
            // Menu is finished here, so Back from the next screen can't return to this instance.
            finish();
        }
    }

    @OnClick(R.id.btn_yours_animations)
    public void yoursAnimations(View view) {
        if (prefs.getBoolean("primeraV", true) && AdUtils.adsLoaded) {
            prefs.edit().putBoolean("primeraV", false).commit();
            openStarsDialog();
        } else {
            Intent i = new Intent(this, Gallery.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Principal.running = false;

        Intent i = new Intent(this, Principal.class);
        startActivity(i);
        finish();

        
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        anim_new.stop();
        anim_saved.stop();
    }

    public void openStarsDialog() {
        // Menu is not finished here, so it stays beneath the dialog activity.
        Intent i = new Intent(this, ActivityDialogStars.class);
        startActivity(i);

    }
}
