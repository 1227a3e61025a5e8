/*
 * Menu from which the user starts a new background in BackgroundEditor or picks one from
 * BackgroundGallery. Both screens are launched with request code 21, and an OK result is passed on
 * to AnimationStudio before this menu closes. Two SimpleAnimation views cycle three frames each at
 * 5 fps; they start in onResume and stop in onPause.
 */
package com.eldator.animationmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.eldator.com.surfacetools.animation.SimpleAnimation;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldator.animationmaker.anu.classes.ClassAnuncios;
import com.facebook.appevents.AppEventsLogger;

public class BackgroundEditorMenu extends ClassAnuncios {
	@Bind(R.id.new_background) SimpleAnimation new_bg;
	@Bind(R.id.your_creations) SimpleAnimation yours_animations;

	LinearLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.estilo_background_editor_menu);
		ButterKnife.bind(this);
		banner = (LinearLayout) findViewById(R.id.banner);
		showBanner(banner);
		// Interstitial only on every other visit
		if (Principal.running) {
			this.showInterstitial(this);
			Principal.running = false;
		} else {
			Principal.running = true;
		}
		new_bg.setResourcesAnimation(new int[] { R.mipmap.new1, R.mipmap.new2, R.mipmap.new3});
		// Each animation starts from its first frame.
		new_bg.getParams().frameIndex=0;
		new_bg.getParams().fps=5;

		yours_animations.setResourcesAnimation(new int[] { R.mipmap.yourcreations1, R.mipmap.yourcreations2, R.mipmap.yourcreations3});
		yours_animations.getParams().frameIndex=0;
		yours_animations.getParams().fps=5;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both launches use request code 21, so either result takes this path. The Intent keeps
		// its extras, such as extra.background from the editor, while its target becomes
		// AnimationStudio. A cancelled result leaves the menu open.
		if(requestCode==21 && resultCode== Activity.RESULT_OK){
			data.setClass(this, AnimationStudio.class);
			startActivity(data);
			finish();
		}
	}
	@OnClick(R.id.btn_newbg)
	public void newBackground(final View view) {
		startActivityForResult(new Intent(this,BackgroundEditor.class),21);
	}

	@OnClick(R.id.btn_yourbackground)
	public void yourBackground(final View view) {
		startActivityForResult(new Intent(this,BackgroundGallery.class),21);
	}
	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
		new_bg.start();
		yours_animations.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
		new_bg.stop();
		yours_animations.stop();
	}

	@Override
	public void onBackPressed() {
		// Clearing the shared flag means the next check of it, here or in the editor, sets it true
		// instead of showing an interstitial.
		Principal.running=false;
		startActivity(new Intent(this,BackgroundSelection.class));
		this.finish();
	}


}
