/*
 * Wires a BackgroundGallery to its layout. bind looks up the required list and down-button views
 * by id and casts them into the target's fields. It routes clicks on the button through a
 * debouncing listener to btnDown, and unbind clears both fields again.
 */
package com.eldator.animationmaker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BackgroundGallery$$ViewBinder<T extends BackgroundGallery> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_yoursbackgrounds, "field 'list_background'");
    target.list_background = finder.castView(view, R.id.list_yoursbackgrounds, "field 'list_background'");
    view = finder.findRequiredView(source, R.id.btn_down, "field 'btn_down' and method 'btnDown'");
    target.btn_down = finder.castView(view, R.id.btn_down, "field 'btn_down'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.btnDown(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(final T target) {
    target.list_background = null;
    target.btn_down = null;
  }
}
