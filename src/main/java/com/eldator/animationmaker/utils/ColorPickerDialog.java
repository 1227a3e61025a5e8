/*
 * Shows a fixed palette of twenty colours as square swatches, in rows of a settable width, and
 * reports each tap to the listener. The two setters return the dialog so they can be chained. They
 * only count if called before onCreate builds the grid, which happens when the dialog is first
 * shown.
 */
package com.eldator.animationmaker.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A grid of colour swatches. A tap on a swatch reports its index and colour; closing the dialog is
 * left to the listener.
 */
public class ColorPickerDialog extends Dialog {

    /**
     * Order matters: the listener gets the index into this array, so with five columns index 15 is
     * the first swatch of the fourth row.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE,
            0xffb71c1c, 0xfff44336, 0xffff9800, 0xffffeb3b, 0xff795548,
            0xff1b5e20, 0xff4caf50, 0xff8bc34a, 0xff009688, 0xff00bcd4,
            0xff0d47a1, 0xff2196f3, 0xff3f51b5, 0xff9c27b0, 0xffe91e63,
    };

    private OnColorPickedListener listener;
    private int columns = 5;

    public interface OnColorPickedListener {
        void onColorPicked(int index, int color);
    }

    public ColorPickerDialog(Context context) {
        super(context);
    }

    public ColorPickerDialog setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Must be positive: onCreate starts a row whenever i % columns is 0, so 0 throws
     * ArithmeticException. With 3 columns the 20 swatches make six rows of three and a last row of
     * two.
     */
    public ColorPickerDialog setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 48 dp in pixels, so at a density of 2 each swatch is 96 px square; the 4 px margins are
        // not scaled.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getContext().getResources().getDisplayMetrics());
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            final int index = i;
            View swatch = new View(getContext());
            swatch.setBackgroundColor(COLORS[i]);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onColorPicked(index, COLORS[index]);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            row.addView(swatch, params);
        }
        setContentView(grid);
    }
}
