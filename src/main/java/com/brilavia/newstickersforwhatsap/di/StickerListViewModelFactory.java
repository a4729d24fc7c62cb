/*
 * Builds a FeatureStatusViewModel over the AdSettingsRepository single. It is registered as a
 * factory, so Koin runs invoke again for each FeatureStatusViewModel request.
 */
package com.brilavia.newstickersforwhatsap.di;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.viewmodel.FeatureStatusViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class StickerListViewModelFactory extends Lambda<FeatureStatusViewModel> implements Function2<Scope, DefinitionParameters, FeatureStatusViewModel> {
    public static final StickerListViewModelFactory INSTANCE = new StickerListViewModelFactory();

    StickerListViewModelFactory() {
        super(2);
    }

    @Override
    public final FeatureStatusViewModel invoke(Scope scope, DefinitionParameters it) {
        // Every FeatureStatusViewModel made here shares the one repository; the scope throws if it
        // cannot resolve that repository.
        return new FeatureStatusViewModel(scope.get(Reflection.getOrCreateKotlinClass(AdSettingsRepository.class), null, null));
    }
}
