/*
 * Creates a ConfigViewModel from the AdSettingsRepository single. It is registered as a factory,
 * so Koin calls this on every ConfigViewModel request and each request gets a new instance.
 */
package com.brilavia.newstickersforwhatsap.di;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.viewmodel.ConfigViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class HomeViewModelFactory extends Lambda<ConfigViewModel> implements Function2<Scope, DefinitionParameters, ConfigViewModel> {
    public static final HomeViewModelFactory INSTANCE = new HomeViewModelFactory();

    HomeViewModelFactory() {
        super(2);
    }

    @Override
    public final ConfigViewModel invoke(Scope scope, DefinitionParameters it) {
        // The repository comes from the same scope, so every ConfigViewModel built here wraps the
        // one shared repository.
        return new ConfigViewModel(scope.get(Reflection.getOrCreateKotlinClass(AdSettingsRepository.class), null, null));
    }
}
