package com.brilavia.newstickersforwhatsap.network;

import java.util.Map;

import com.brilavia.newstickersforwhatsap.models.ImageHitsResponse;

import m.Call;
import m.a0.k_2;
import m.a0.q;

/**
 * Every request parameter goes through one string map, built by loadPacks.
 */
public interface PacksApi {
    @k_2("api")
    Call<ImageHitsResponse> fetchPacks(@q Map<String, String> map);
}
