package com.brilavia.newstickersforwhatsap.network;

import java.util.Map;

import com.brilavia.newstickersforwhatsap.models.ImageHitsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Every request parameter goes through one string map, built by loadWallpapers.
 */
public interface PacksApi {
    @GET("api")
    Call<ImageHitsResponse> fetchImages(@QueryMap Map<String, String> map);
}
