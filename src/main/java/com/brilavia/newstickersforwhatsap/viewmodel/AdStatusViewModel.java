/*
 * Holds only the AdSettingsRepository given to its constructor and forwards calls to it. Each
 * getter returns the repository's own LiveData, so observers see every value the repository sets.
 */
package com.brilavia.newstickersforwhatsap.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;

/**
 * Exposes two repository values unchanged, the more-packs screen's native ad and interstitial
 * switches.
 */
public final class AdStatusViewModel extends ViewModel {
    private AdSettingsRepository repository;

    public AdStatusViewModel(AdSettingsRepository dataRepository) {
        repository = dataRepository;
    }

    public final MutableLiveData<Boolean> getMorePacksNative() {
        return repository.getMorePacksNative();
    }

    public final MutableLiveData<Boolean> getMorePacksInterstitial() {
        return repository.getMorePacksInterstitial();
    }

}
