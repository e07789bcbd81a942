/*
 * Stand-in for the YouTube Android Player API's player view, a device that can't be had here: it
 * shows, as plain text, the id of the video that it was asked to play.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Succeeds at once with any key; the API answers later and can fail.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                setText(videoId);
            }
        }, false);
    }
}
