/*
 * Activity where the user paints a background on the BgEditor canvas. A tool tap lands in
 * doActionTool, which first resets every other tool icon to its idle image and then lights the
 * tapped one. Depending on the button, it then toggles the thickness panel, opens a colour picker,
 * or forwards undo, redo, clear or save to the canvas. changeGrosor sets the stroke width as a
 * fraction of the canvas width and hides the panel. The canvas calls back through BgEditorListener
 * to hide the panel or to return a saved file path as this activity's result.
 */
package com.eldator.animationmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eldator.animationmaker.anu.classes.ClassAnuncios;
import com.eldator.animationmaker.utils.ColorPickerDialog;
import com.eldator.animationmaker.utils.TimeStamp;
import com.eldator.animationmaker.lienzos.BgEditor;
import com.facebook.appevents.AppEventsLogger;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.io.File;

public class BackgroundEditor extends ClassAnuncios implements BgEditor.BgEditorListener{
	@Bind(R.id.lienzo_background) BgEditor editor;
	@Bind(R.id.view_grosor) LinearLayout grosor;
	/**
	 * Index 0 of this array is the brush button; changeGrosor and hideGrosorPanel reach it by that
	 * index.
	 */
	@Bind({R.id.btn_pincel,R.id.btn_colores,R.id.btn_undo,R.id.btn_next,R.id.btn_deleteall,R.id.btn_save}) ImageView[] buttons_tools;

	/**
	 * Base delay in milliseconds for the button reveal in onResume. Each button adds 100, so with
	 * six buttons the fades start at 280, 380, 480, 580, 680 and 780 ms.
	 */
	private long staggerDelay=300;
	LinearLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.estilo_background_editor);
		ButterKnife.bind(this);
		banner = (LinearLayout) findViewById(R.id.banner);
		showBanner(banner);
		// Interstitial only on every other visit
		if (Principal.running) {
			// Principal.running is a static flag that BackgroundEditorMenu also toggles, so the
			// alternation counts visits to both screens together.
			this.showInterstitial(this);
			Principal.running = false;
		} else {
			Principal.running = true;
		}
		// Hands the canvas this activity, which implements BgEditorListener with hideGrosorPanel
		// and finishWithResult.
		editor.setFocus(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
		// Reveal hidden tool buttons one after another
		for (final ImageView button:buttons_tools){
					// Buttons that are already visible are skipped, but staggerDelay still grows
					// below, so each button's slot depends only on its array position.
					if(button.getVisibility()!=View.VISIBLE) {
						YoYo
								.with(Techniques.FadeInUp)
								.duration(600).delay(staggerDelay-20)
								.withListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationStart(Animator animation) {
										// staggerDelay is read when the fade starts, which is
										// after the loop below has reset it to 300, so each button
										// becomes visible 300 ms after its own fade begins.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												button.setVisibility(View.VISIBLE);
											}
										}, staggerDelay);
									}

									@Override
									public void onAnimationEnd(Animator animation) {
									}

									@Override
									public void onAnimationCancel(Animator animation) {
									}
								}).playOn(button);
					}
				staggerDelay+=100;
		}
		// Resets the delay so the next resume staggers from 300 again.
		staggerDelay=300;
	}

	@OnClick({R.id.btn_pincel, R.id.btn_colores, R.id.btn_undo, R.id.btn_next, R.id.btn_deleteall, R.id.btn_save})
	public void doActionTool(final View view) {
		// This first pass puts every tool except the tapped one back to its idle icon; the tapped
		// one gets its active icon in the switch below.
		for (final ImageView tool :buttons_tools){
			if(tool.getId()!=view.getId()){
				switch (tool.getId()){
					case R.id.btn_pincel:
						tool.setImageResource(R.mipmap.pincel_reposo);
						break;

					case R.id.btn_colores:
						tool.setImageResource(R.mipmap.color_reposo);
						break;

					case R.id.btn_undo:
						tool.setImageResource(R.mipmap.deshacer_reposo);
						break;
					case R.id.btn_next:
						tool.setImageResource(R.mipmap.rehacer_reposo);
						break;
					case R.id.btn_deleteall:
						tool.setImageResource(R.mipmap.eliminar_reposo);
						break;
					case R.id.btn_save:
						tool.setImageResource(R.mipmap.guardar_reposo);
						break;
				}
			}
		}
		// The cast holds because only the six ImageView tool buttons are bound to this method.
		final ImageView tool=(ImageView) view;
		switch (view.getId()){
			case R.id.btn_pincel:
				tool.setImageResource(R.mipmap.pincel_activo);
				// The brush button toggles the panel: when the panel is hidden it is shown and
				// faded in, otherwise it is faded out and set GONE.
				if(grosor.getVisibility()!=View.VISIBLE) {
					YoYo
							.with(Techniques.Pulse)
							.duration(400)
							.playOn(view);
					grosor.setVisibility(View.VISIBLE);
					// bringToFront is repeated before, during and after the fade so the panel
					// stays drawn above its sibling views, the canvas among them.
					grosor.bringToFront();
					YoYo
							.with(Techniques.FadeIn)
							.duration(300)
							.withListener(new AnimatorListenerAdapter() {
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
				}else{
					YoYo
							.with(Techniques.FadeOutDown)
							.duration(300)
							.withListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationStart(Animator animation) {
									YoYo
											.with(Techniques.Pulse)
											.duration(400)
											.playOn(view);
									// Closing the panel returns the brush icon to idle, undoing
									// the active icon set at the top of this case.
									tool.setImageResource(R.mipmap.pincel_reposo);
									grosor.bringToFront();
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									// Visibility becomes GONE only when the fade-out ends; setting
									// it earlier would cut the animation short.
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
				tool.setImageResource(R.mipmap.color_activo);
				final ColorPickerDialog picker=new ColorPickerDialog(this);
				picker
						.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
							@Override
							public void onColorPicked(int index, int color) {
								// The picked colour goes to the canvas, and the dialog closes
								// itself from its own callback. The swatch index is not used.
								editor.setColor(color);
								picker.dismiss();
							}
						}).setColumns(5).show();

				break;
			case R.id.btn_undo:
				// Undo, redo, clear and save each flash their active icon during a 200 ms pulse
				// and restore the idle icon when it ends. The canvas action runs right away and
				// does not wait for the animation.
				YoYo
						.with(Techniques.Pulse)
						.duration(200).withListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						tool.setImageResource(R.mipmap.deshacer_activo);
					}
					@Override
					public void onAnimationEnd(Animator animation) {
						tool.setImageResource(R.mipmap.deshacer_reposo);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				}).playOn(view);
				editor.undo();
				break;
			case R.id.btn_next:
				YoYo
						.with(Techniques.Pulse)
						.duration(200).withListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						tool.setImageResource(R.mipmap.rehacer_activo);
					}
					@Override
					public void onAnimationEnd(Animator animation) {
						tool.setImageResource(R.mipmap.rehacer_reposo);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				}).playOn(view);
				editor.redo();
				break;
			case R.id.btn_deleteall:
				YoYo
						.with(Techniques.Pulse)
						.duration(200).withListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						tool.setImageResource(R.mipmap.eliminar_activo);
					}
					@Override
					public void onAnimationEnd(Animator animation) {
						tool.setImageResource(R.mipmap.eliminar_reposo);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				}).playOn(view);
				editor.deleteAll();
				break;
			case R.id.btn_save:
				YoYo
						.with(Techniques.Pulse)
						.duration(200).withListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						tool.setImageResource(R.mipmap.guardar_activo);
					}
					@Override
					public void onAnimationEnd(Animator animation) {
						tool.setImageResource(R.mipmap.guardar_reposo);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				}).playOn(view);
				// Saving needs at least one entry in the canvas history; otherwise only a warning
				// toast appears. The file goes under external storage, in
				// main_dir/background_user, named background_ plus the current timestamp plus
				// .jpg.
				if(editor.getHistorial().size()>0) {
					File file = new File(Environment.getExternalStorageDirectory(), this.getResources().getString(R.string.main_dir) + "/" + this.getResources().getString(R.string.background_user));
					editor.saveImage(file, "background_" + TimeStamp.current() + ".jpg");
				}else{
					Toast.makeText(this,getResources().getString(R.string.warning_paint),Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	@OnClick({R.id.very_small,R.id.small,R.id.normal,R.id.big})
	public void changeGrosor(final View view) {
		// Whichever size is chosen, the panel fades out and goes GONE at the end.
		YoYo
				.with(Techniques.FadeOutDown)
				.duration(300)
				.withListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						grosor.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				}).playOn(grosor);
		switch (view.getId()){
			case R.id.very_small:
				// Widths scale with the canvas width: with getAncho() at 1000 the four sizes give
				// 8, 20, 40 and 60.
				editor.setGrosor(editor.getAncho()*0.008f);
				break;

			case R.id.small:
				editor.setGrosor(editor.getAncho() * 0.02f);
				break;

			case R.id.normal:
				editor.setGrosor(editor.getAncho() * 0.04f);
				break;

			case R.id.big:
				editor.setGrosor(editor.getAncho() * 0.06f);
				break;
		}
		// The panel is closing, so the brush icon returns to idle.
		buttons_tools[0].setImageResource(R.mipmap.pincel_reposo);
	}

	@Override
	public void hideGrosorPanel() {
		// Acts only while the panel is visible, so a call while it is hidden does nothing.
		if(grosor.getVisibility()==View.VISIBLE) {
			YoYo
					.with(Techniques.FadeOutDown)
					.duration(300)
					.withListener(new AnimatorListenerAdapter() {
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
		Intent intent=new Intent();
		// BackgroundEditorMenu receives this Intent with RESULT_OK and forwards it, extra
		// included, to AnimationStudio.
		intent.putExtra("extra.background",path);
		this.setResult(Activity.RESULT_OK,intent);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation. Yes finishes with RESULT_CANCELED, which the menu ignores;
		// No only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.title_exit))
				.setMessage(getResources().getString(R.string.mensaje_exit))
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						BackgroundEditor.this.setResult(RESULT_CANCELED);
						BackgroundEditor.this.finish();
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with activateApp in onResume.
		AppEventsLogger.deactivateApp(this);
	}
}
