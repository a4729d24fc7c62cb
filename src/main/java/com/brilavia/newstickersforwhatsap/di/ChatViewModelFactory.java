/*
 * Creates an AdStatusViewModel around the shared AdSettingsRepository. It is registered as a
 * factory, so it runs on every lookup and each caller gets a fresh view model.
 */
package com.brilavia.newstickersforwhatsap.di;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.viewmodel.AdStatusViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ChatViewModelFactory extends Lambda<AdStatusViewModel> implements Function2<Scope, DefinitionParameters, AdStatusViewModel> {
    public static final ChatViewModelFactory INSTANCE = new ChatViewModelFactory();

    ChatViewModelFactory() {
        super(2);
    }

    @Override
    public final AdStatusViewModel invoke(Scope scope, DefinitionParameters it) {
        // Fails with the scope's lookup error if no AdSettingsRepository definition can be
        // resolved or if building one fails.
        return new AdStatusViewModel(scope.get(Reflection.getOrCreateKotlinClass(AdSettingsRepository.class), null, null));
    }
}
