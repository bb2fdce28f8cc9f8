// Stand-in for the SHSwipeRefresh library: a layout that asks for a refresh on a pull down and for more on a pull up.
package com.scu.miomin.shswiperefresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SHSwipeRefreshLayout extends LinearLayout {

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        /** state: 1 pulling, 2 far enough to release, 3 working. */
        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }

    private static final int PULLING = 1;
    private static final int RELEASE = 2;
    private static final int WORKING = 3;

    private final TextView loaderView;
    private final int touchSlop;
    /** How far a pull must go before its release starts the work. */
    private final int threshold;
    private SHSOnRefreshListener listener;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int direction;
    private boolean refreshing;
    private boolean loading;

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This is the only view added. It shows above the content during a pull down and hides on
        // finishRefresh or a short release. The content itself never moves, where the library
        // slides its header and footer views in with the pull.
        loaderView = new TextView(context);
        loaderView.setGravity(Gravity.CENTER);
        loaderView.setVisibility(GONE);
        addView(loaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(SHSOnRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoaderViewText(String text) {
        loaderView.setText(text);
    }

    public void finishRefresh() {
        refreshing = false;
        loaderView.setVisibility(GONE);
    }

    /**
     * Only clears the flag: nothing is shown for a pull up, so there is no footer view to hide.
     */
    public void finishLoadmore() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pullDirection(event) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (pullDirection(event) == 0) {
            return action == MotionEvent.ACTION_DOWN && listener != null;
        }
        float percent = Math.min(Math.abs(event.getY() - downY) / threshold, 1f);
        int state = percent < 1f ? PULLING : RELEASE;
        if (action == MotionEvent.ACTION_MOVE) {
            report(percent, state);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_UP && state == RELEASE) {
                report(1f, WORKING);
                if (direction > 0) {
                    refreshing = true;
                    listener.onRefresh();
                } else {
                    loading = true;
                    listener.onLoading();
                }
            } else if (direction > 0) {
                loaderView.setVisibility(GONE);
            }
            direction = 0;
        }
        return true;
    }

    /** Follows a gesture and returns its pull direction once the content can't scroll that way. */
    private int pullDirection(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            direction = 0;
        } else if (direction == 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null
                && !refreshing && !loading) {
            float dy = event.getY() - downY;
            View content = getChildAt(getChildCount() - 1);
            if (dy > touchSlop && !content.canScrollVertically(-1)) {
                direction = 1;
            } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                direction = -1;
            }
        }
        return direction;
    }

    private void report(float percent, int state) {
        if (direction > 0) {
            loaderView.setVisibility(VISIBLE);
            listener.onRefreshPulStateChange(percent, state);
        } else {
            listener.onLoadmorePullStateChange(percent, state);
        }
    }
}
