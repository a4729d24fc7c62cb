/*
 * Forwards configuration work to AdSettingsRepository. It reads and writes keyed boolean flags,
 * registers a Firebase ValueEventListener together with a failure callback, and hands out the home
 * screen and drawer ad switches as the repository's own LiveData. It keeps no state beyond the
 * repository reference.
 */
package com.brilavia.newstickersforwhatsap.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.ValueEventListener;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfigViewModel extends ViewModel {
    private AdSettingsRepository repository;

    public ConfigViewModel(AdSettingsRepository dataRepository) {
        repository = dataRepository;
    }

    /**
     * Paired with setFlag below: both pass the same key to the repository's stored
     * flags.
     */
    public final boolean isFlagSet(String key) {
        return repository.isFlagSet(key);
    }

    /**
     * Passes both callbacks straight to the repository's loadReleaseAfterAuth. When, and on which
     * thread, either one runs is decided there.
     */
    public final void addReleaseListener(ValueEventListener releaseListener, Function0<Unit> onAuthenticationFail) {
        repository.loadReleaseAfterAuth(releaseListener, onAuthenticationFail);
    }

    public final MutableLiveData<Boolean> getHomeCenterNative() {
        return repository.getHomeCenterNative();
    }

    public final MutableLiveData<Boolean> getDrawerNative() {
        return repository.getDrawerNative();
    }

    public final MutableLiveData<Boolean> getHomePackInterstitial() {
        return repository.getHomePackInterstitial();
    }

    public final void setFlag(String key, boolean value) {
        repository.setFlag(key, value);
    }

}
