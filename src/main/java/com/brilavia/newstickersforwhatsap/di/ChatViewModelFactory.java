package com.brilavia.newstickersforwhatsap.di;

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.viewmodel.AdStatusViewModel;

import i.e0.c.p;
import i.e0.d.j_2;
import i.e0.d.q;

/**
 * Builds an AdStatusViewModel around the container's single AdSettingsRepository, whatever the
 * class name says.
 */
final class ChatViewModelFactory extends j_2<AdStatusViewModel> implements p<l.b.c.m.a, l.b.c.j.a, AdStatusViewModel> {
    public static final ChatViewModelFactory INSTANCE = new ChatViewModelFactory();

    ChatViewModelFactory() {
        super(2);
    }

    @Override
    public final AdStatusViewModel m(l.b.c.m.a $this$viewModel, l.b.c.j.a it) {
        return new AdStatusViewModel($this$viewModel.g(q.a(AdSettingsRepository.class), null, null));
    }
}
