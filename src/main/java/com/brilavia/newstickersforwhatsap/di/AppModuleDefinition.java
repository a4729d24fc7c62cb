package com.brilavia.newstickersforwhatsap.di;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository;
import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader;
import com.brilavia.newstickersforwhatsap.viewmodel.AdStatusViewModel;
import com.brilavia.newstickersforwhatsap.viewmodel.ConfigViewModel;
import com.brilavia.newstickersforwhatsap.viewmodel.FeatureStatusViewModel;
import com.brilavia.newstickersforwhatsap.viewmodel.StickerListViewModel;
import com.brilavia.newstickersforwhatsap.viewmodel.StickerPackViewModel;

import com.tinydb.TinyDB;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;
import java.util.List;

import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Definitions;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.scope.ScopeDefinition;

// Koin module body: singletons for Firebase and app services, factories for the view models.
final class AppModuleDefinition extends Lambda implements Function1 {
    /**
     * One shared instance; invoke() is the entry point that receives the module and fills it.
     */
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    AppModuleDefinition() {
        // Arity 1 matches invoke, which takes the module as its only argument.
        super(1);
    }

    /**
     * Seven Single entries each share one instance per container; five Factory entries build a new
     * view model on every request. Each entry is keyed by its class.
     */
    public final void defineDependencies(Module $this$module) {
        {
            FirebaseDatabaseProvider instanceFactory = FirebaseDatabaseProvider.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry = $this$module.getRootScope();
            Options isSecondaryOptions = $this$module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition1 = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(FirebaseDatabase.class), null, instanceFactory, Kind.Single, dependencies, isSecondaryOptions,
                    new Properties(), new Callbacks<>());
            registry.save(definition1, false);
        }

        {
            FirebaseAuthProvider instanceFactory = FirebaseAuthProvider.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry = $this$module.getRootScope();
            Options isSecondaryOptions = $this$module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition2 = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(FirebaseAuth.class), null, instanceFactory, Kind.Single,
                    dependencies, isSecondaryOptions, new Properties(), new Callbacks<>());
            registry.save(definition2, false);
        }

        {
            RemoteConfigFactory instanceFactory = RemoteConfigFactory.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry = $this$module.getRootScope();
            Options isSecondaryOptions = $this$module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition3 = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, instanceFactory, Kind.Single, dependencies, isSecondaryOptions,
                    new Properties(), new Callbacks<>());
            registry.save(definition3, false);
        }

        {
            ContextHelperFactory instanceFactory = ContextHelperFactory.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry = $this$module.getRootScope();
            Options isSecondaryOptions = $this$module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition4 = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(TinyDB.class), null, instanceFactory, Kind.Single, dependencies, isSecondaryOptions,
                    new Properties(), new Callbacks<>());
            registry.save(definition4, false);
        }

        {
            SharedPrefsHelperFactory instanceFactory = SharedPrefsHelperFactory.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry = $this$module.getRootScope();
            Options isSecondaryOptions = $this$module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition5 = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(StickerPackDownloader.class), null, instanceFactory, Kind.Single, dependencies,
                    isSecondaryOptions, new Properties(), new Callbacks<>());
            registry.save(definition5, false);
        }

        {
            // AdSettingsRepository pulls in the five singles above, so each of them must stay
            // registered under the same class or building the repository fails.
            AppRepositoryFactory instanceFactory = AppRepositoryFactory.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry = $this$module.getRootScope();
            Options isSecondaryOptions = $this$module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition6 = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(AdSettingsRepository.class), null, instanceFactory, Kind.Single, dependencies,
                    isSecondaryOptions, new Properties(), new Callbacks<>());
            registry.save(definition6, false);
        }

        {
            // Every consumer asking for HashMap gets this one mutable map, so its entries are
            // shared across the container.
            HashMapFactory instanceFactory = HashMapFactory.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry = $this$module.getRootScope();
            Options isSecondaryOptions = $this$module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition7 = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(HashMap.class), null, instanceFactory, Kind.Single, dependencies,
                    isSecondaryOptions, new Properties(), new Callbacks<>());
            registry.save(definition7, false);
        }

        {
            // Factory class names differ from the types they build; the class given here,
            // FeatureStatusViewModel, is what callers resolve.
            StickerListViewModelFactory instanceFactory1 = StickerListViewModelFactory.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry = $this$module.getRootScope();
            Options isSecondaryOptions = $this$module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition8 = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(FeatureStatusViewModel.class), null, instanceFactory1, Kind.Factory, dependencies,
                    isSecondaryOptions, new Properties(), new Callbacks<>());
            registry.save(definition8, false);
            // registers the factory definition as a view model
            ModuleExtKt.setIsViewModel(definition8);
        }

        {
            // Builds ConfigViewModel, not a home-named type; as a Factory, each request gets a new
            // instance.
            HomeViewModelFactory instanceFactory2 = HomeViewModelFactory.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry1 = $this$module.getRootScope();
            Options isSecondaryOptions1 = $this$module.makeOptions(false, false);
            List dependencies1 = CollectionsKt.emptyList();
            BeanDefinition definition10 = new BeanDefinition<>(registry1,
                    Reflection.getOrCreateKotlinClass(ConfigViewModel.class), null, instanceFactory2, Kind.Factory, dependencies1,
                    isSecondaryOptions1, new Properties(), new Callbacks<>());
            registry1.save(definition10, false);
            ModuleExtKt.setIsViewModel(definition10);
        }

        {
            // Registers StickerPackViewModel through SplashViewModelFactory; the view model types
            // here do not follow the factory names.
            SplashViewModelFactory instanceFactory3 = SplashViewModelFactory.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry2 = $this$module.getRootScope();
            Options isSecondaryOptions2 = $this$module.makeOptions(false, false);
            List dependencies2 = CollectionsKt.emptyList();
            BeanDefinition definition11 = new BeanDefinition<>(registry2,
                    Reflection.getOrCreateKotlinClass(StickerPackViewModel.class), null, instanceFactory3, Kind.Factory, dependencies2,
                    isSecondaryOptions2, new Properties(), new Callbacks<>());
            registry2.save(definition11, false);
            ModuleExtKt.setIsViewModel(definition11);
        }

        {
            // StickerListViewModel comes from StickerDetailViewModelFactory, while
            // StickerListViewModelFactory builds FeatureStatusViewModel above.
            StickerDetailViewModelFactory instanceFactory4 = StickerDetailViewModelFactory.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry3 = $this$module.getRootScope();
            Options isSecondaryOptions3 = $this$module.makeOptions(false, false);
            List dependencies3 = CollectionsKt.emptyList();
            BeanDefinition definition12 = new BeanDefinition<>(registry3,
                    Reflection.getOrCreateKotlinClass(StickerListViewModel.class), null, instanceFactory4, Kind.Factory, dependencies3,
                    isSecondaryOptions3, new Properties(), new Callbacks<>());
            registry3.save(definition12, false);
            ModuleExtKt.setIsViewModel(definition12);
        }

        {
            // AdStatusViewModel is built by ChatViewModelFactory; all five view models take the
            // same AdSettingsRepository single.
            ChatViewModelFactory instanceFactory5 = ChatViewModelFactory.INSTANCE;
            Definitions definition = Definitions.INSTANCE;
            ScopeDefinition registry4 = $this$module.getRootScope();
            Options isSecondaryOptions4 = $this$module.makeOptions(false, false);
            List dependencies4 = CollectionsKt.emptyList();
            BeanDefinition definition13 = new BeanDefinition<>(registry4,
                    Reflection.getOrCreateKotlinClass(AdStatusViewModel.class), null, instanceFactory5, Kind.Factory, dependencies4,
                    isSecondaryOptions4, new Properties(), new Callbacks<>());
            registry4.save(definition13, false);
            ModuleExtKt.setIsViewModel(definition13);
        }
    }

    /**
     * Casts the argument to the module type, so any other argument type throws ClassCastException.
     */
    @Override
    public Object invoke(Object module) {
        defineDependencies((Module) module);
        return Unit.INSTANCE;
    }
}
