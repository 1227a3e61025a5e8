/*
 * Wires the painting screen's views and clicks into a BackgroundEditor instance. bind looks up
 * each required view in source by id and assigns the canvas and thickness-panel fields. It
 * attaches a debouncing click listener to the six tool buttons, routed to doActionTool, and to the
 * four size buttons, routed to changeGrosor. Finally it gathers the six tool buttons into
 * buttons_tools in a fixed order, and BackgroundEditor relies on that order when it treats element
 * 0 as the brush button. unbind clears the three view fields but leaves the listeners attached.
 */
package com.eldator.animationmaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldator.animationmaker.lienzos.BgEditor;

public class BackgroundEditor$$ViewBinder<T extends BackgroundEditor> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails instead of returning null when the id is absent from source, and
		// the quoted text names the member in that failure message.
		view = finder.findRequiredView(source, R.id.lienzo_background, "field 'editor'");
		target.editor = finder.castView(view, R.id.lienzo_background, "field 'editor'");
		view = finder.findRequiredView(source, R.id.view_grosor, "field 'grosor'");
		target.grosor = finder.castView(view, R.id.view_grosor, "field 'grosor'");
		view = finder.findRequiredView(source, R.id.btn_pincel, "method 'doActionTool'");
		// DebouncingOnClickListener drops further clicks until the main thread posts again, so a
		// quick double tap runs doActionTool only once.
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.doActionTool(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.btn_colores, "method 'doActionTool'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.doActionTool(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.btn_undo, "method 'doActionTool'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.doActionTool(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.btn_next, "method 'doActionTool'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.doActionTool(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.btn_deleteall, "method 'doActionTool'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.doActionTool(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.btn_save, "method 'doActionTool'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.doActionTool(p0);
					}
				});
		// The four size buttons share changeGrosor, which tells them apart by the id of the
		// clicked view.
		view = finder.findRequiredView(source, R.id.very_small, "method 'changeGrosor'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.changeGrosor(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.small, "method 'changeGrosor'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.changeGrosor(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.normal, "method 'changeGrosor'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.changeGrosor(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.big, "method 'changeGrosor'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
							android.view.View p0
					) {
						target.changeGrosor(p0);
					}
				});
		// The argument order fixes the array indices: 0 is the brush button and 5 is save. These
		// are the same views that received click listeners above.
		target.buttons_tools = ButterKnife.Finder.arrayOf(
					(android.widget.ImageView) finder.findRequiredView(source, R.id.btn_pincel, "field 'buttons_tools'"),
					(android.widget.ImageView) finder.findRequiredView(source, R.id.btn_colores, "field 'buttons_tools'"),
					(android.widget.ImageView) finder.findRequiredView(source, R.id.btn_undo, "field 'buttons_tools'"),
					(android.widget.ImageView) finder.findRequiredView(source, R.id.btn_next, "field 'buttons_tools'"),
					(android.widget.ImageView) finder.findRequiredView(source, R.id.btn_deleteall, "field 'buttons_tools'"),
					(android.widget.ImageView) finder.findRequiredView(source, R.id.btn_save, "field 'buttons_tools'")
				);
	}

	/**
	 * Only the field references are cleared; listeners set in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		target.editor = null;
		target.grosor = null;
		target.buttons_tools = null;
	}
}
