package com.eldator.animationmaker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PredefinedBackground$$ViewBinder<T extends PredefinedBackground> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_predefined, "field 'list_predefined'");
    target.list_predefined = finder.castView(view, R.id.list_predefined, "field 'list_predefined'");
    // btn_down must exist in the layout. Its debounced click calls doDown, so repeated taps can't
    // queue several scrolls at once.
    view = finder.findRequiredView(source, R.id.btn_down, "method 'doDown'");
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doDown(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the list field is cleared; the click listener stays on btn_down.
    target.list_predefined = null;
  }
}
