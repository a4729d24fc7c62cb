package com.brilavia.newstickersforwhatsap.di;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.viewmodel.StickerPackViewModel;

import i.e0.c.p;
import i.e0.d.j_2;
import i.e0.d.q;

/**
 * Builds a StickerPackViewModel despite the class name; each call passes in the shared
 * AdSettingsRepository single.
 */
final class SplashViewModelFactory extends j_2<StickerPackViewModel> implements p<l.b.c.m.a, l.b.c.j.a, StickerPackViewModel> {
    public static final SplashViewModelFactory INSTANCE = new SplashViewModelFactory();

    SplashViewModelFactory() {
        super(2);
    }

    @Override
    public final StickerPackViewModel m(l.b.c.m.a $this$viewModel, l.b.c.j.a it) {
        return new StickerPackViewModel($this$viewModel.g(q.a(AdSettingsRepository.class), null, null));
    }
}
