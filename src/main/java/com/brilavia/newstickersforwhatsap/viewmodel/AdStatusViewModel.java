package com.brilavia.newstickersforwhatsap.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.x;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;

/**
 * Exposes two repository values unchanged; getAdStatus reads the same repository getter as
 * ConfigViewModel.getAdFlagStatus.
 */
public final class AdStatusViewModel extends ViewModel {
    private AdSettingsRepository repository;

    public AdStatusViewModel(AdSettingsRepository dataRepository) {
        repository = dataRepository;
    }

    public final x<Boolean> getAdStatus() {
        return repository.getHomeCenterNative();
    }

    public final x<Boolean> getRewardStatus() {
        return repository.getMorePacksInterstitial();
    }

}
