/*
 * Connects a BackgroundSelection to its layout. bind fetches the three required SimpleAnimation
 * views into predefined, bgeditor and bgopen. It then attaches debounced click listeners to three
 * separate button ids that call openPredefined, openEditor and openBgDevice. The buttons are not
 * stored as fields, so unbind clears only the three animation references, and the listeners remain
 * on the views.
 */
package com.eldator.animationmaker;

import android.view.View;

import app.eldator.com.surfacetools.animation.SimpleAnimation;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BackgroundSelection$$ViewBinder<T extends BackgroundSelection> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.animation_predefinedbg, "field 'predefined'");
    target.predefined = finder.castView(view, R.id.animation_predefinedbg, "field 'predefined'");
    view = finder.findRequiredView(source, R.id.animation_backgroundeditor, "field 'bgeditor'");
    target.bgeditor = finder.castView(view, R.id.animation_backgroundeditor, "field 'bgeditor'");
    view = finder.findRequiredView(source, R.id.animation_open, "field 'bgopen'");
    target.bgopen = finder.castView(view, R.id.animation_open, "field 'bgopen'");
    // The local view variable is reused. Each button is looked up only to set its listener, and a
    // missing id fails the binding just as a missing field does.
    view = finder.findRequiredView(source, R.id.btn_predefined, "method 'openPredefined'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.openPredefined(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit, "method 'openEditor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.openEditor(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_device, "method 'openBgDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.openBgDevice(clicked);
      }
    });
  }

  @Override public void unbind(final T target) {
    target.predefined = null;
    target.bgeditor = null;
    target.bgopen = null;
  }
}
