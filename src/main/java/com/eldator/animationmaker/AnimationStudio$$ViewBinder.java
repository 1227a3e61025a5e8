/*
 * Connects the AnimationStudio screen to its layout. bind looks up each view by id in source and
 * stores it in the matching field of the target. It gives each clickable id a listener that passes
 * the tapped view to one of the target's handler methods. Several ids share one handler, which
 * then tells them apart by view id. The same buttons are then looked up again and collected into
 * arrays, and the screen reads those arrays by position. bind must run before the target touches
 * any of these fields, and unbind clears the field references again.
 */
package com.eldator.animationmaker;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T, so it serves AnimationStudio or any subclass. It writes the target's fields
 * directly, so those fields must not be private in AnimationStudio.
 */
public class AnimationStudio$$ViewBinder<T extends AnimationStudio> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, which throws, naming the description string, when
   * the id is absent. A layout that lacks any of these ids therefore stops binding at that point
   * instead of leaving a null field behind. The description strings are used only in that error
   * text.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, LinearLayout here, and
    // reports a wrong view type using the same description.
    view = finder.findRequiredView(source, R.id.ly_pencil, "field 'ly_pencil'");
    target.ly_pencil = finder.castView(view, R.id.ly_pencil, "field 'ly_pencil'");
    view = finder.findRequiredView(source, R.id.ly_background, "field 'ly_background'");
    target.ly_background = finder.castView(view, R.id.ly_background, "field 'ly_background'");
    view = finder.findRequiredView(source, R.id.ly_frame, "field 'ly_frame'");
    target.ly_frame = finder.castView(view, R.id.ly_frame, "field 'ly_frame'");
    view = finder.findRequiredView(source, R.id.ly_settings, "field 'ly_settings'");
    target.ly_settings = finder.castView(view, R.id.ly_settings, "field 'ly_settings'");
    view = finder.findRequiredView(source, R.id.tv_frames, "field 'tv_frames'");
    target.tv_frames = finder.castView(view, R.id.tv_frames, "field 'tv_frames'");
    // The id is tabs but the field is img_tabs; the description names the field, so an error
    // message shows img_tabs.
    view = finder.findRequiredView(source, R.id.tabs, "field 'img_tabs'");
    target.img_tabs = finder.castView(view, R.id.tabs, "field 'img_tabs'");
    // The view with id lienzo_animation is stored as studio, the SurfaceStudio canvas that most
    // handlers in AnimationStudio call into.
    view = finder.findRequiredView(source, R.id.lienzo_animation, "field 'studio'");
    target.studio = finder.castView(view, R.id.lienzo_animation, "field 'studio'");
    view = finder.findRequiredView(source, R.id.ly_player, "field 'ly_player'");
    target.ly_player = finder.castView(view, R.id.ly_player, "field 'ly_player'");
    view = finder.findRequiredView(source, R.id.view_grosor, "field 'grosor'");
    target.grosor = finder.castView(view, R.id.view_grosor, "field 'grosor'");
    view = finder.findRequiredView(source, R.id.load_save, "field 'load_save'");
    target.load_save = finder.castView(view, R.id.load_save, "field 'load_save'");
    view = finder.findRequiredView(source, R.id.vw_animation_load, "field 'vw_animation'");
    target.vw_animation = finder.castView(view, R.id.vw_animation_load, "field 'vw_animation'");
    // The four tab ids share tabEvent. Each listener passes the tapped view along so the handler
    // can switch on its id. DebouncingOnClickListener is ButterKnife's listener that drops a click
    // arriving before it has re-enabled itself after the previous one, so a fast double tap
    // reaches the handler once.
    view = finder.findRequiredView(source, R.id.tab_pencil, "method 'tabEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tabEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_background, "method 'tabEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tabEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_layer, "method 'tabEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tabEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_settings, "method 'tabEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tabEvent(p0);
      }
    });
    // The next-frame and previous-frame buttons both go to switchFrames, which branches on the id.
    view = finder.findRequiredView(source, R.id.btn_next_frame, "method 'switchFrames'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.switchFrames(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_previous_frame, "method 'switchFrames'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.switchFrames(p0);
      }
    });
    // The five tool buttons go to doActionTool. The same ids are looked up again further down to
    // fill buttons_tools.
    view = finder.findRequiredView(source, R.id.btn_pincel, "method 'doActionTool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionTool(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_colores, "method 'doActionTool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionTool(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_undo, "method 'doActionTool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionTool(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'doActionTool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionTool(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_deleteall, "method 'doActionTool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionTool(p0);
      }
    });
    // The seven frame-panel buttons go to doActionFrame. Their listener order here differs from
    // the order of buttons_layer below.
    view = finder.findRequiredView(source, R.id.btn_mover, "method 'doActionFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionFrame(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copiar, "method 'doActionFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionFrame(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pegar, "method 'doActionFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionFrame(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cortar, "method 'doActionFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionFrame(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_frame_anterior, "method 'doActionFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionFrame(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bin, "method 'doActionFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionFrame(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_frame_seguiente, "method 'doActionFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionFrame(p0);
      }
    });
    // The three background buttons go to doActionBackground, which opens a picker screen for each.
    view = finder.findRequiredView(source, R.id.btn_predefined_background, "method 'doActionBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionBackground(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_your_creations, "method 'doActionBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionBackground(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_device_gallery, "method 'doActionBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionBackground(p0);
      }
    });
    // The four stroke-size ids go to changeGrosor. They are never collected into an array.
    view = finder.findRequiredView(source, R.id.very_small, "method 'changeGrosor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeGrosor(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.small, "method 'changeGrosor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeGrosor(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.normal, "method 'changeGrosor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeGrosor(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.big, "method 'changeGrosor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeGrosor(p0);
      }
    });
    // Play, loop and ok go to doActionPlayer. bar_video gets no listener here and is only
    // collected into buttons_player.
    view = finder.findRequiredView(source, R.id.btn_play, "method 'doActionPlayer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionPlayer(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bucle, "method 'doActionPlayer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionPlayer(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'doActionPlayer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionPlayer(p0);
      }
    });
    // The three settings buttons go to doActionSettings.
    view = finder.findRequiredView(source, R.id.btn_time, "method 'doActionSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionSettings(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_preview, "method 'doActionSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionSettings(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_guardarvideo, "method 'doActionSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doActionSettings(p0);
      }
    });
    // The arrays are filled after the listeners are set, looking up the same views a second time.
    // Element order follows the @Bind id lists in AnimationStudio, and the screen depends on that
    // order: buttons_tools[0] must be the brush button, because changeGrosor and hideGrosorPanel
    // reset it by index.
    target.buttons_tools = ButterKnife.Finder.arrayOf(
        (ImageView) finder.findRequiredView(source, R.id.btn_pincel, "field 'buttons_tools'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_colores, "field 'buttons_tools'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_undo, "field 'buttons_tools'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_next, "field 'buttons_tools'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_deleteall, "field 'buttons_tools'")
    );
    // A wrong view type here fails as a ClassCastException from the explicit cast, not through
    // castView.
    target.buttons_background = ButterKnife.Finder.arrayOf(
        (ImageView) finder.findRequiredView(source, R.id.btn_predefined_background, "field 'buttons_background'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_your_creations, "field 'buttons_background'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_device_gallery, "field 'buttons_background'")
    );
    // Index 0 must stay btn_mover, because tabEvent resets the move icon through buttons_layer[0].
    target.buttons_layer = ButterKnife.Finder.arrayOf(
        (ImageView) finder.findRequiredView(source, R.id.btn_mover, "field 'buttons_layer'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_copiar, "field 'buttons_layer'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_cortar, "field 'buttons_layer'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_pegar, "field 'buttons_layer'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_frame_anterior, "field 'buttons_layer'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_bin, "field 'buttons_layer'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_frame_seguiente, "field 'buttons_layer'")
    );
    // These are the buttons that the preview and ok actions hide and show with the settings panel.
    target.buttons_settings = ButterKnife.Finder.arrayOf(
        (ImageView) finder.findRequiredView(source, R.id.btn_time, "field 'buttons_settings'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_preview, "field 'buttons_settings'"), 
        (ImageView) finder.findRequiredView(source, R.id.btn_guardarvideo, "field 'buttons_settings'")
    );
    // Typed as View rather than ImageView because bar_video is not an image button. The screen
    // casts positions 0 and 1 to ImageView and position 2 to SeekBar, so reordering these ids
    // breaks those casts.
    target.buttons_player = ButterKnife.Finder.arrayOf(
        (View) finder.findRequiredView(source, R.id.btn_play, "field 'buttons_player'"), 
        (View) finder.findRequiredView(source, R.id.btn_bucle, "field 'buttons_player'"), 
        (View) finder.findRequiredView(source, R.id.bar_video, "field 'buttons_player'"), 
        (View) finder.findRequiredView(source, R.id.btn_ok, "field 'buttons_player'")
    );
  }

  /**
   * Clears only the field references. The click listeners set in bind remain on the views.
   */
  public void unbind(T target) {
    target.ly_pencil = null;
    target.ly_background = null;
    target.ly_frame = null;
    target.ly_settings = null;
    target.tv_frames = null;
    target.img_tabs = null;
    target.studio = null;
    target.ly_player = null;
    target.grosor = null;
    target.load_save = null;
    target.vw_animation = null;
    target.buttons_tools = null;
    target.buttons_background = null;
    target.buttons_layer = null;
    target.buttons_settings = null;
    target.buttons_player = null;
  }
}
