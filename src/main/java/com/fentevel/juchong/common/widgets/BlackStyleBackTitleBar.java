/*
 * Builds a dark bar from code rather than from a layout: a back icon on the left, a centered
 * title, and an action text on the right. One listener receives taps on the back icon and on the
 * action text.
 */
package com.fentevel.juchong.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dark title bar with a back arrow, a title and an action text.
 */
public class BlackStyleBackTitleBar extends LinearLayout {

    /**
     * Handles the bar's taps; both methods do nothing unless overridden.
     */
    public static class OnBackTitleListener {
        public void onBack(BlackStyleBackTitleBar bar, ImageView imageView) {
        }

        public void onClickActionText(BlackStyleBackTitleBar bar, TextView textView) {
        }
    }

    private final ImageView backView;
    private final TextView titleView;
    private final TextView actionView;

    /**
     * Only the XML-inflation constructor exists, so the bar is meant to be declared in layouts.
     */
    public BlackStyleBackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.BLACK);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        actionView = new TextView(context);
        actionView.setTextColor(Color.WHITE);
        addView(backView);
        // A weight of 1 with zero width lets the title take all the space left over. This keeps
        // the action text at the right edge and the title centered between the two ends.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(actionView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Each call replaces both click listeners. listener must not be null, since the taps call it
     * without a check.
     */
    public void setOnBackTitleListener(final OnBackTitleListener listener) {
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the bar and the tapped view lets one listener serve several bars.
                listener.onBack(BlackStyleBackTitleBar.this, backView);
            }
        });
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickActionText(BlackStyleBackTitleBar.this, actionView);
            }
        });
    }
}
