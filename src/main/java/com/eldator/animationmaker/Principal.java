package com.eldator.animationmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * The home screen, where the app starts. Its button opens Menu; back leaves the app.
 */
public class Principal extends Activity {

    /**
     * The every-other-visit interstitial flag: the screens read it on creation and flip it.
     */
    public static boolean running = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estilo_principal);

        // The screens read and write these folders, and nothing else makes them: ffmpeg does not
        // make its output's folder.
        File mainDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.main_dir));
        new File(mainDir, getResources().getString(R.string.saves_dir)).mkdirs();
        new File(mainDir, getResources().getString(R.string.background_user)).mkdirs();
        new File(mainDir, getResources().getString(R.string.tmp_dir)).mkdirs();

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Principal.this, Menu.class));
                // Menu's back opens a new Principal, so this one doesn't stay underneath.
                finish();
            }
        });
    }
}
