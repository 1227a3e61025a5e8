package com.eldator.animationmaker.state;

import android.graphics.Color;
import android.graphics.PointF;

import app.eldator.com.surfacetools.shapes.DrawingHistory;

/**
 * One frame of an animation: its strokes, its drawing offset and the background it was given.
 */
public class AnimationState {
    public PointF offset = new PointF();
    private DrawingHistory history = new DrawingHistory();
    /**
     * -1 and null mean no image background; the colour is used then.
     */
    private int backgroundResourceId = -1;
    private String backgroundPath;
    private int backgroundColor = Color.WHITE;

    public DrawingHistory getHistory() {
        return history;
    }

    public void setBackgroundResourceId(int backgroundResourceId) {
        this.backgroundResourceId = backgroundResourceId;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
