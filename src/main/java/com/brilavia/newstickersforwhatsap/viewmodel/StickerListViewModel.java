/*
 * Loads pages of image hits through the repository's Retrofit call and collects them into one
 * LiveData list. It also passes four wallpaper-screen ad switches through from the repository.
 * loadWallpapers and getWallpapers return the same object, so observing either one sees every
 * appended page.
 */
package com.brilavia.newstickersforwhatsap.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brilavia.newstickersforwhatsap.models.ImageHit;
import com.brilavia.newstickersforwhatsap.models.ImageHitsResponse;
import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StickerListViewModel extends ViewModel {
    private AdSettingsRepository repository;
    /**
     * Created once in the constructor and never replaced, so observers stay attached for the view
     * model's whole lifetime.
     */
    private MutableLiveData<ArrayList<ImageHit>> wallpapers;

    public StickerListViewModel(AdSettingsRepository dataRepository) {
        repository = dataRepository;
        wallpapers = new MutableLiveData<>();
    }

    /**
     * Starts loading the page and returns the LiveData at once; the hits arrive later through the
     * callback. The callback appends rather than replaces. For example, if page 1 brought 20 hits
     * and page 2 brings 20 more, the value becomes the same list object holding 40. Pages are
     * appended in the order their responses arrive.
     */
    public final MutableLiveData<ArrayList<ImageHit>> loadWallpapers(int page) {
        repository.loadWallpapers(page, new Callback<ImageHitsResponse>() {
            @Override
            public void onFailure(Call<ImageHitsResponse> call, Throwable t) {
                // A failed request is only logged. The LiveData keeps its previous value and
                // observers are not notified.
                Log.e("error", t.getMessage() + "");
            }

            @Override
            public void onResponse(Call<ImageHitsResponse> call, Response<ImageHitsResponse> response) {
                assert response.body() != null;
                if (response.isSuccessful() && response.body().getHits() != null) {
                    // The existing list is changed in place and set again. setValue notifies
                    // observers even for the same object. It must run on the main thread, which is
                    // where Retrofit delivers callbacks on Android.
                    ArrayList<ImageHit> list = getWallpapers().getValue();
                    if (list == null) {
                        getWallpapers().setValue(response.body().getHits());
                    } else {
                        // Append the new page to the already loaded hits
                        list.addAll(response.body().getHits());
                        getWallpapers().setValue(list);
                    }
                }
            }
        });
        return wallpapers;
    }

    public final MutableLiveData<ArrayList<ImageHit>> getWallpapers() {
        return wallpapers;
    }

    public final MutableLiveData<Boolean> getSetAsWallpaperInterstitial() {
        return repository.getSetAsWallpaperInterstitial();
    }

    public final MutableLiveData<Boolean> getWallpaperInsideNative() {
        return repository.getWallpaperInsideNative();
    }

    public final MutableLiveData<Boolean> getWallpaperClickInterstitial() {
        return repository.getWallpaperClickInterstitial();
    }

    public final MutableLiveData<Boolean> getWallpaperDownloadInterstitial() {
        return repository.getWallpaperDownloadInterstitial();
    }

}
