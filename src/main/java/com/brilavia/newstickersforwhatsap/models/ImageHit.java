/*
 * Holds one image record that Gson reads from JSON. The serialized names map the JSON keys onto
 * these fields, and the getters only return them.
 */
package com.brilavia.newstickersforwhatsap.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageHit {
    @SerializedName("largeImageURL")
    @Expose
    private String largeImageUrl;
    /**
     * The counts are boxed Integers, so a key missing from the JSON leaves its field null rather
     * than zero. Callers must check before unboxing.
     */
    @SerializedName("likes")
    @Expose
    private Integer likes;
    @SerializedName("comments")
    @Expose
    private Integer comments;
    @SerializedName("views")
    @Expose
    private Integer views;

    public Integer getComments() {
        return comments;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public Integer getLikes() {
        return likes;
    }

    public Integer getViews() {
        return views;
    }
}
