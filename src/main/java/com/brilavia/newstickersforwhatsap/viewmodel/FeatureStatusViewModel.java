/*
 * Wraps the AdSettingsRepository passed to its constructor and exposes one of its switches: the
 * splash-close interstitial LiveData, exactly as the repository returns it.
 */
package com.brilavia.newstickersforwhatsap.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;

public final class FeatureStatusViewModel extends ViewModel {
    private AdSettingsRepository repository;

    public FeatureStatusViewModel(AdSettingsRepository dataRepository) {
        repository = dataRepository;
    }

    public final MutableLiveData<Boolean> getSplashCloseInterstitial() {
        return repository.getSplashCloseInterstitial();
    }

}
