/*
 * Stand-in for the YouTube Android Player API's reason for a failed start; this player never fails.
 */
package com.google.android.youtube.player;

/**
 * An empty class here, while the API's is an enum of reasons.
 */
public final class YouTubeInitializationResult {
}
