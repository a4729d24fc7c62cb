/*
 * Wraps the list of image records under the JSON key "hits". getHits returns null when the
 * response has no such key.
 */
package com.brilavia.newstickersforwhatsap.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImageHitsResponse {

    @SerializedName("hits")
    @Expose
    private ArrayList<ImageHit> hits = null;

    public ArrayList<ImageHit> getHits() {
        return hits;
    }

}
