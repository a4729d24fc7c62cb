/*
 * Makes a StickerPackViewModel around the AdSettingsRepository single. Koin holds it as a factory,
 * so each request builds a new view model over the same repository.
 */
package com.brilavia.newstickersforwhatsap.di;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.viewmodel.StickerPackViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class SplashViewModelFactory extends Lambda<StickerPackViewModel> implements Function2<Scope, DefinitionParameters, StickerPackViewModel> {
    public static final SplashViewModelFactory INSTANCE = new SplashViewModelFactory();

    SplashViewModelFactory() {
        super(2);
    }

    @Override
    public final StickerPackViewModel invoke(Scope scope, DefinitionParameters it) {
        // On the first call, resolving the repository may create it and, through it, the Firebase,
        // TinyDB and downloader singles.
        return new StickerPackViewModel(scope.get(Reflection.getOrCreateKotlinClass(AdSettingsRepository.class), null, null));
    }
}
