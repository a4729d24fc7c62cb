/*
 * Makes a StickerListViewModel whose only constructor argument is the AdSettingsRepository single.
 * As a factory definition, it gives a fresh view model for each lookup.
 */
package com.brilavia.newstickersforwhatsap.di;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.viewmodel.StickerListViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class StickerDetailViewModelFactory extends Lambda<StickerListViewModel> implements Function2<Scope, DefinitionParameters, StickerListViewModel> {
    public static final StickerDetailViewModelFactory INSTANCE = new StickerDetailViewModelFactory();

    StickerDetailViewModelFactory() {
        super(2);
    }

    @Override
    public final StickerListViewModel invoke(Scope scope, DefinitionParameters it) {
        // If the repository has not been built yet, this lookup builds it first, and later lookups
        // reuse that same repository.
        return new StickerListViewModel(scope.get(Reflection.getOrCreateKotlinClass(AdSettingsRepository.class), null, null));
    }
}
