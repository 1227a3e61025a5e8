/*
 * Binds the view with id rv_gallery to the target's rvGallery field, failing when the layout lacks
 * it, and unbind sets that field back to null.
 */
package com.eldator.animationmaker;

import android.view.View;

import butterknife.ButterKnife;

public class Gallery$$ViewBinder<T extends Gallery> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_gallery, "field 'rvGallery'");
    target.rvGallery = finder.castView(view, R.id.rv_gallery, "field 'rvGallery'");
  }

  @Override public void unbind(T target) {
    target.rvGallery = null;
  }
}
