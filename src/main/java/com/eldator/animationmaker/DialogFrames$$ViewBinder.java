/*
 * Binds a DialogFrames to its layout. The required SeekBar and label go into bar and tv_fps, and
 * debounced click listeners on the OK and default buttons call doOK and doDefault. unbind clears
 * only the two fields, since the buttons are never stored.
 */
package com.eldator.animationmaker;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DialogFrames$$ViewBinder<T extends DialogFrames> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_fps, "field 'bar'");
    target.bar = finder.castView(view, R.id.bar_fps, "field 'bar'");
    view = finder.findRequiredView(source, R.id.tv_fps, "field 'tv_fps'");
    target.tv_fps = finder.castView(view, R.id.tv_fps, "field 'tv_fps'");
    // The button views reuse the local variable and are kept only long enough to set their
    // listeners.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'doOK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.doOK(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_default, "method 'doDefault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.doDefault(clicked);
      }
    });
  }

  @Override public void unbind(final T target) {
    target.bar = null;
    target.tv_fps = null;
  }
}
