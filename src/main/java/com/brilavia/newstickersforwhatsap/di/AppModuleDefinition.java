package com.brilavia.newstickersforwhatsap.di;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.g_2;
import com.google.firebase.remoteconfig.k_2;
import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader;
import com.brilavia.newstickersforwhatsap.viewmodel.AdStatusViewModel;
import com.brilavia.newstickersforwhatsap.viewmodel.ConfigViewModel;
import com.brilavia.newstickersforwhatsap.viewmodel.FeatureStatusViewModel;
import com.brilavia.newstickersforwhatsap.viewmodel.StickerListViewModel;
import com.brilavia.newstickersforwhatsap.viewmodel.StickerPackViewModel;

import f.d.a.e.b;

import i.e0.c.l_2;
import i.e0.d.j_2;
import i.e0.d.q;
import i.w;

import java.util.HashMap;
import java.util.List;

import l.b.c.e.d_2;
import l.b.c.e.e_2;
import l.b.c.e.f_2;
import l.b.c.m.c;

// Koin module body: singletons for Firebase and app services, factories for the view models.
final class AppModuleDefinition extends j_2 implements l_2 {
    /**
     * One shared instance; g() is the entry point that receives the module and fills it.
     */
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    AppModuleDefinition() {
        // Arity 1 matches g, which takes the module as its only argument.
        super(1);
    }

    /**
     * Seven Single entries each share one instance per container; five Factory entries build a new
     * view model on every request. Each entry is keyed by its class.
     */
    public final void defineDependencies(l.b.c.i.a $this$module) {
        {
            FirebaseDatabaseProvider instanceFactory = FirebaseDatabaseProvider.INSTANCE;
            d_2 definition = d_2.a;
            c registry = $this$module.b();
            f_2 isSecondaryOptions = $this$module.d(false, false);
            List dependencies = i.z.j_2.f();
            // Mask 384 is 128 + 256, flagging the eighth and ninth arguments, the two trailing
            // nulls, as defaulted.
            l.b.c.e.a definition1 = new l.b.c.e.a<>(registry,
                    q.a(g_2.class), null, instanceFactory, e_2.Single, dependencies, isSecondaryOptions,
                    null, null, 384, null);
            // Mask 2 flags the false argument as defaulted.
            c.g(registry, definition1, false, 2, null);
        }

        {
            FirebaseAuthProvider instanceFactory = FirebaseAuthProvider.INSTANCE;
            d_2 definition = d_2.a;
            c registry = $this$module.b();
            f_2 isSecondaryOptions = $this$module.d(false, false);
            List dependencies = i.z.j_2.f();
            l.b.c.e.a definition2 = new l.b.c.e.a<>(registry,
                    q.a(FirebaseAuth.class), null, instanceFactory, e_2.Single,
                    dependencies, isSecondaryOptions, null, null, 384, null);
            c.g(registry, definition2, false, 2, null);
        }

        {
            RemoteConfigFactory instanceFactory = RemoteConfigFactory.INSTANCE;
            d_2 definition = d_2.a;
            c registry = $this$module.b();
            f_2 isSecondaryOptions = $this$module.d(false, false);
            List dependencies = i.z.j_2.f();
            l.b.c.e.a definition3 = new l.b.c.e.a<>(registry,
                    q.a(k_2.class), null, instanceFactory, e_2.Single, dependencies, isSecondaryOptions,
                    null, null, 384, null);
            c.g(registry, definition3, false, 2, null);
        }

        {
            ContextHelperFactory instanceFactory = ContextHelperFactory.INSTANCE;
            d_2 definition = d_2.a;
            c registry = $this$module.b();
            f_2 isSecondaryOptions = $this$module.d(false, false);
            List dependencies = i.z.j_2.f();
            l.b.c.e.a definition4 = new l.b.c.e.a<>(registry,
                    q.a(b.class), null, instanceFactory, e_2.Single, dependencies, isSecondaryOptions,
                    null, null, 384, null);
            c.g(registry, definition4, false, 2, null);
        }

        {
            SharedPrefsHelperFactory instanceFactory = SharedPrefsHelperFactory.INSTANCE;
            d_2 definition = d_2.a;
            c registry = $this$module.b();
            f_2 isSecondaryOptions = $this$module.d(false, false);
            List dependencies = i.z.j_2.f();
            l.b.c.e.a definition5 = new l.b.c.e.a<>(registry,
                    q.a(StickerPackDownloader.class), null, instanceFactory, e_2.Single, dependencies,
                    isSecondaryOptions, null, null, 384, null);
            c.g(registry, definition5, false, 2, null);
        }

        {
            // AdSettingsRepository pulls in the five singles above, so each of them must stay
            // registered under the same class or building the repository fails.
            AppRepositoryFactory instanceFactory = AppRepositoryFactory.INSTANCE;
            d_2 definition = d_2.a;
            c registry = $this$module.b();
            f_2 isSecondaryOptions = $this$module.d(false, false);
            List dependencies = i.z.j_2.f();
            l.b.c.e.a definition6 = new l.b.c.e.a<>(registry,
                    q.a(AdSettingsRepository.class), null, instanceFactory, e_2.Single, dependencies,
                    isSecondaryOptions, null, null, 384, null);
            c.g(registry, definition6, false, 2, null);
        }

        {
            // Every consumer asking for HashMap gets this one mutable map, so its entries are
            // shared across the container.
            HashMapFactory instanceFactory = HashMapFactory.INSTANCE;
            d_2 definition = d_2.a;
            c registry = $this$module.b();
            f_2 isSecondaryOptions = $this$module.d(false, false);
            List dependencies = i.z.j_2.f();
            l.b.c.e.a definition7 = new l.b.c.e.a<>(registry,
                    q.a(HashMap.class), null, instanceFactory, e_2.Single, dependencies,
                    isSecondaryOptions, null, null, 384, null);
            c.g(registry, definition7, false, 2, null);
        }

        {
            // Factory class names differ from the types they build; the class given here,
            // FeatureStatusViewModel, is what callers resolve.
            StickerListViewModelFactory instanceFactory1 = StickerListViewModelFactory.INSTANCE;
            d_2 definition = d_2.a;
            c registry = $this$module.b();
            f_2 isSecondaryOptions = l.b.c.i.a.e($this$module, false, false, 2, null);
            List dependencies = i.z.j_2.f();
            l.b.c.e.a definition8 = new l.b.c.e.a<>(registry,
                    q.a(FeatureStatusViewModel.class), null, instanceFactory1, e_2.Factory, dependencies,
                    isSecondaryOptions, null, null, 384, null);
            c.g(registry, definition8, false, 2, null);
            // registers the factory definition as a view model
            l.b.b.a.d.a.a(definition8);
        }

        {
            // Builds ConfigViewModel, not a home-named type; as a Factory, each request gets a new
            // instance.
            HomeViewModelFactory instanceFactory2 = HomeViewModelFactory.INSTANCE;
            d_2 definition = d_2.a;
            c registry1 = $this$module.b();
            f_2 isSecondaryOptions1 = l.b.c.i.a.e($this$module, false, false, 2, null);
            List dependencies1 = i.z.j_2.f();
            l.b.c.e.a definition10 = new l.b.c.e.a<>(registry1,
                    q.a(ConfigViewModel.class), null, instanceFactory2, e_2.Factory, dependencies1,
                    isSecondaryOptions1, null, null, 384, null);
            c.g(registry1, definition10, false, 2, null);
            l.b.b.a.d.a.a(definition10);
        }

        {
            // Registers StickerPackViewModel through SplashViewModelFactory; the view model types
            // here do not follow the factory names.
            SplashViewModelFactory instanceFactory3 = SplashViewModelFactory.INSTANCE;
            d_2 definition = d_2.a;
            c registry2 = $this$module.b();
            f_2 isSecondaryOptions2 = l.b.c.i.a.e($this$module, false, false, 2, null);
            List dependencies2 = i.z.j_2.f();
            l.b.c.e.a definition11 = new l.b.c.e.a<>(registry2,
                    q.a(StickerPackViewModel.class), null, instanceFactory3, e_2.Factory, dependencies2,
                    isSecondaryOptions2, null, null, 384, null);
            c.g(registry2, definition11, false, 2, null);
            l.b.b.a.d.a.a(definition11);
        }

        {
            // StickerListViewModel comes from StickerDetailViewModelFactory, while
            // StickerListViewModelFactory builds FeatureStatusViewModel above.
            StickerDetailViewModelFactory instanceFactory4 = StickerDetailViewModelFactory.INSTANCE;
            d_2 definition = d_2.a;
            c registry3 = $this$module.b();
            f_2 isSecondaryOptions3 = l.b.c.i.a.e($this$module, false, false, 2, null);
            List dependencies3 = i.z.j_2.f();
            l.b.c.e.a definition12 = new l.b.c.e.a<>(registry3,
                    q.a(StickerListViewModel.class), null, instanceFactory4, e_2.Factory, dependencies3,
                    isSecondaryOptions3, null, null, 384, null);
            c.g(registry3, definition12, false, 2, null);
            l.b.b.a.d.a.a(definition12);
        }

        {
            // AdStatusViewModel is built by ChatViewModelFactory; all five view models take the
            // same AdSettingsRepository single.
            ChatViewModelFactory instanceFactory5 = ChatViewModelFactory.INSTANCE;
            d_2 definition = d_2.a;
            c registry4 = $this$module.b();
            f_2 isSecondaryOptions4 = l.b.c.i.a.e($this$module, false, false, 2, null);
            List dependencies4 = i.z.j_2.f();
            l.b.c.e.a definition13 = new l.b.c.e.a<>(registry4,
                    q.a(AdStatusViewModel.class), null, instanceFactory5, e_2.Factory, dependencies4,
                    isSecondaryOptions4, null, null, 384, null);
            c.g(registry4, definition13, false, 2, null);
            l.b.b.a.d.a.a(definition13);
        }
    }

    /**
     * Casts the argument to the module type, so any other argument type throws ClassCastException.
     */
    @Override
    public Object g(Object module) {
        defineDependencies((l.b.c.i.a) module);
        return w.a;
    }
}
