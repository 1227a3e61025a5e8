/*
 * Lets the user pick an animation speed from seven steps on a SeekBar and returns it to the caller
 * as "extra.fps". The incoming rate is matched to a bar position, updateFps turns each position
 * into a frame rate and shows it, and onProgressChanged keeps fps current. doOK returns the last
 * shown rate, while doDefault returns 2.
 */
package com.eldator.animationmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;

public class DialogFrames extends Activity implements SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.bar_fps) SeekBar bar;
    @Bind(R.id.tv_fps) TextView tv_fps;
    /**
     * fps is the value OK returns; barIndex is where the bar starts, and it stays 0 when the
     * incoming rate matches no step.
     */
    private int fps=2, barIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_dialog_frames);
        ButterKnife.bind(this);
        // Registered before setProgress below, so moving the bar to the initial position also
        // updates fps and the label. The bar starts at 0, where setProgress fires no change, so
        // both are set from the position once more below.
        bar.setOnSeekBarChangeListener(this);
        Typeface font = Typeface.createFromAsset(getAssets(), "font_frame.ttf");
        tv_fps.setTypeface(font);
        fps=getIntent().getIntExtra("extra.fps",2);

        // Positions 0 to 6 map to 1, 2, 4, 6, 8, 10 and 12 FPS. For an incoming 6, i = 3 gives
        // (4-1)*2 = 6, so barIndex becomes 3; a rate such as 5 matches nothing, and the bar starts
        // at 1 FPS.
        for(int i=0;i<7;i++){
            int value=(i+1)==1 || (i+1)==2
                    ? (i+1)%4
                    : ((i+1)-1)*2;
            if(value == fps) barIndex=i;
        }

        bar.setProgress(barIndex);
        fps=updateFps(barIndex);
        tv_fps.setTextColor(Color.WHITE);
    }

    @OnClick(R.id.btn_ok) public void doOK(View v){
        Intent intent = new Intent();
        intent.putExtra("extra.fps",fps);
        setResult(RESULT_OK,intent);
        finish();
    }
    @OnClick(R.id.btn_default) public void doDefault(View v){
        Intent intent = new Intent();
        intent.putExtra("extra.fps",2);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Uses the same mapping as the loop in onCreate, applied to progress+1. The first two steps
     * keep their value, since 1%4 and 2%4 are 1 and 2, and later steps give (n-1)*2, so progress 6
     * becomes 7 and then 12 FPS.
     */
    private int updateFps(int progress){
        progress+=1;
        tv_fps.setText(((progress==1 || progress==2)
                ? (progress)%4
                : (progress-1)*2 ) + " FPS");
        progress= (progress==1 || progress==2)
                ? (progress)%4
                : (progress-1)*2;
        return progress;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fps=updateFps(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }
}
