// Stand-in for the GSYVideoPlayer library: a video player view with its title, back and full screen controls (no real decoding).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int IDLE = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;

    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private String playTag = "";
    private int playPosition = -1;
    private int state = IDLE;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbContainer = new FrameLayout(context);
        // A tap on the cover starts the video.
        thumbContainer.setOnClickListener(v -> startPlayLogic());
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    /**
     * cacheWithPlay is ignored here, while the library uses it to cache the video as it plays;
     * only the url, the title and the idle state are kept.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        state = IDLE;
    }

    /**
     * cachePath and mapHeadData are dropped and setup runs at once, where the library waits with
     * setup until playback starts.
     */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                          String title) {
        setUp(url, cacheWithPlay, title);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void startPlayLogic() {
        state = PLAYING;
        GSYVideoManager.instance().setCurrentPlayer(this, false);
    }

    /**
     * Ignores its arguments and adds no view, where the library builds and returns a separate
     * full-screen player.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        state = PLAYING;
        GSYVideoManager.instance().setCurrentPlayer(this, true);
    }

    public void onVideoPause() {
        if (state == PLAYING) {
            state = PAUSED;
        }
    }

    public void onVideoResume() {
        if (state == PAUSED) {
            state = PLAYING;
        }
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    // Touch seeking, callbacks, size-based full screen, audio focus and animations: the stand-in has none of these.
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setVideoAllCallBack(Object videoAllCallBack) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }
}
