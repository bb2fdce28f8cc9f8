// Stand-in for the GSYVideoPlayer library: the manager of the one video that plays (no real decoding).
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer player;
    private boolean fullscreen;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Called by a player that starts: it becomes the one that plays, and the one before pauses. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player, boolean fullscreen) {
        if (this.player != null && this.player != player) {
            this.player.onVideoPause();
        }
        this.player = player;
        this.fullscreen = fullscreen;
    }

    /** Leaves full screen; false when no video is in full screen. */
    public static boolean backFromWindowFull(Context context) {
        boolean wasFullscreen = INSTANCE.fullscreen;
        INSTANCE.fullscreen = false;
        return wasFullscreen;
    }

    public static void onPause() {
        if (INSTANCE.player != null) {
            INSTANCE.player.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.player != null) {
            INSTANCE.player.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        onPause();
        INSTANCE.player = null;
        INSTANCE.fullscreen = false;
    }

    /** The list position of the playing video, -1 when none plays. */
    public int getPlayPosition() {
        return player == null ? -1 : player.getPlayPosition();
    }

    public String getPlayTag() {
        return player == null ? "" : player.getPlayTag();
    }
}
