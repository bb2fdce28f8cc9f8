/*
 * Draws a switch as a rounded track with a white thumb. Without a listener a tap flips the state
 * directly. With a listener the tap only asks for the change, and the state stays as it is until
 * someone calls setOpened.
 */
package com.fentevel.juchong.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap asks the listener to turn it on or off; the listener sets the new state
 * with setOpened.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap flips the state itself.
                if (listener == null) {
                    setOpened(!opened);
                } else if (opened) {
                    // The state is not changed here, so a request that fails leaves the switch as
                    // it was.
                    listener.toggleToOff(SwitchView.this);
                } else {
                    listener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * invalidate makes the next draw show the new track color and thumb side.
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 48 by 28 dp, and resolveSize follows exact or at-most limits from the
        // parent. At a density of 2 this asks for 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(opened ? 0xFF4CAF50 : 0xFFBDBDBD);
        // The corner radius is h/2, which gives the track fully round ends.
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb sits at the right end when on and the left end when off, with a radius of h/2
        // - 3 that leaves a 3 px rim. For example, a 96 by 56 switch that is on centers the thumb
        // at (68, 28) with radius 25.
        canvas.drawCircle(opened ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
