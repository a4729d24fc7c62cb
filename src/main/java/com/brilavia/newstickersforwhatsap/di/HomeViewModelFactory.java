package com.brilavia.newstickersforwhatsap.di;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.viewmodel.ConfigViewModel;

import i.e0.c.p;
import i.e0.d.j_2;
import i.e0.d.q;

/**
 * Builds ConfigViewModel from the shared AdSettingsRepository; registered as a Factory, so each
 * request yields a new one.
 */
final class HomeViewModelFactory extends j_2<ConfigViewModel> implements p<l.b.c.m.a, l.b.c.j.a, ConfigViewModel> {
    public static final HomeViewModelFactory INSTANCE = new HomeViewModelFactory();

    HomeViewModelFactory() {
        super(2);
    }

    @Override
    public final ConfigViewModel m(l.b.c.m.a $this$viewModel, l.b.c.j.a it) {
        return new ConfigViewModel($this$viewModel.g(q.a(AdSettingsRepository.class), null, null));
    }
}
