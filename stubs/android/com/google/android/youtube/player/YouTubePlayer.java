/*
 * Stand-in for the YouTube Android Player API's player: a(videoId) cues a video.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void a(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
