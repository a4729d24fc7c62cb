package com.brilavia.newstickersforwhatsap.di;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.viewmodel.StickerListViewModel;

import i.e0.c.p;
import i.e0.d.j_2;
import i.e0.d.q;

/**
 * Builds a StickerListViewModel, not a detail type, around the container's single
 * AdSettingsRepository.
 */
final class StickerDetailViewModelFactory extends j_2<StickerListViewModel> implements p<l.b.c.m.a, l.b.c.j.a, StickerListViewModel> {
    public static final StickerDetailViewModelFactory INSTANCE = new StickerDetailViewModelFactory();

    StickerDetailViewModelFactory() {
        super(2);
    }

    @Override
    public final StickerListViewModel m(l.b.c.m.a $this$viewModel, l.b.c.j.a it) {
        return new StickerListViewModel($this$viewModel.g(q.a(AdSettingsRepository.class), null, null));
    }
}
