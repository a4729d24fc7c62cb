package com.brilavia.newstickersforwhatsap.di;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.viewmodel.FeatureStatusViewModel;

import i.e0.c.p;
import i.e0.d.j_2;
import i.e0.d.q;

/**
 * Builds FeatureStatusViewModel, not a sticker list type; StickerListViewModel comes from
 * StickerDetailViewModelFactory.
 */
final class StickerListViewModelFactory extends j_2<FeatureStatusViewModel> implements p<l.b.c.m.a, l.b.c.j.a, FeatureStatusViewModel> {
    public static final StickerListViewModelFactory INSTANCE = new StickerListViewModelFactory();

    StickerListViewModelFactory() {
        super(2);
    }

    @Override
    public final FeatureStatusViewModel m(l.b.c.m.a $this$viewModel, l.b.c.j.a it) {
        return new FeatureStatusViewModel($this$viewModel.g(q.a(AdSettingsRepository.class), null, null));
    }
}
