/*
 * Binds Menu's two SimpleAnimation fields to their views and wires the new-animations and
 * yours-animations buttons to newAnimations and yoursAnimations. All four views must exist in the
 * layout.
 */
package com.eldator.animationmaker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Menu$$ViewBinder<T extends Menu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.animation_new, "field 'anim_new'");
    target.anim_new = finder.castView(view, R.id.animation_new, "field 'anim_new'");
    view = finder.findRequiredView(source, R.id.animation_saved, "field 'anim_saved'");
    target.anim_saved = finder.castView(view, R.id.animation_saved, "field 'anim_saved'");
    view = finder.findRequiredView(source, R.id.btn_new_animations, "method 'newAnimations'");
    // The debounced listener ignores a click that follows another too closely, so a quick double
    // tap reaches newAnimations once.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.newAnimations(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_yours_animations, "method 'yoursAnimations'");
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.yoursAnimations(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay on their buttons.
   */
  @Override public void unbind(T target) {
    target.anim_new = null;
    target.anim_saved = null;
  }
}
