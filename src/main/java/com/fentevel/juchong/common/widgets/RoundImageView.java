/*
 * Clips the image to the largest circle that fits in the view, centered on it.
 */
package com.fentevel.juchong.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to a circle.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused on each draw, so it must be reset or the circles would pile up.
        path.reset();
        // The radius is half the shorter side. For example, a 100 by 60 view gets a circle of
        // radius 30 centered at (50, 30).
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(path);
        // The clip is set before super draws, so only the image inside the circle shows.
        super.onDraw(canvas);
    }
}
