/*
 * Holds one song row as plain text. Every field is a String set once in the constructor and read
 * through getters, and no setter is shown, so counts and the duration keep whatever format the
 * caller passed.
 */
package com.jalnevan.songscollectionofbm.model;

/**
 * One video of a song list, as the Data API describes it.
 */
public class Song {
    private String title;
    private String thumbnailUrl;
    private String duration;
    private String views;
    private String likes;
    private String dislikes;
    private String publishedAt;
    private String id;

    /**
     * Arguments are stored as given with no checks, so null or empty values reach the getters
     * unchanged.
     */
    public Song(String title, String thumbnailUrl, String duration, String views, String likes,
                String dislikes, String publishedAt, String id) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.duration = duration;
        this.views = views;
        this.likes = likes;
        this.dislikes = dislikes;
        this.publishedAt = publishedAt;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getViews() {
        return views;
    }

    public String getLikes() {
        return likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public String getId() {
        return id;
    }
}
