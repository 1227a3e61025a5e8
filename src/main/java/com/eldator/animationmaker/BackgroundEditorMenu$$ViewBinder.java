/*
 * Binds BackgroundEditorMenu's two SimpleAnimation views to new_bg and yours_animations. It also
 * routes debounced clicks on the new-background and your-background buttons to newBackground and
 * yourBackground. unbind clears only the two animation fields.
 */
package com.eldator.animationmaker;

import android.view.View;

import app.eldator.com.surfacetools.animation.SimpleAnimation;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BackgroundEditorMenu$$ViewBinder<T extends BackgroundEditorMenu> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.new_background, "field 'new_bg'");
		target.new_bg = finder.castView(view, R.id.new_background, "field 'new_bg'");
		view = finder.findRequiredView(source, R.id.your_creations, "field 'yours_animations'");
		target.yours_animations = finder.castView(view, R.id.your_creations, "field 'yours_animations'");
		// The clickable buttons are separate views from the animated images bound above, so they
		// are only given listeners and are not stored.
		view = finder.findRequiredView(source, R.id.btn_newbg, "method 'newBackground'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.newBackground(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.btn_yourbackground, "method 'yourBackground'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.yourBackground(p0);
					}
				});
	}

	@Override public void unbind(T target) {
		target.new_bg = null;
		target.yours_animations = null;
	}
}
