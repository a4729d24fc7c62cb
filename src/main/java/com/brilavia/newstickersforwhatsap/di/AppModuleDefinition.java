/*
 * Fills a Koin module with twelve definitions. Each block builds one BeanDefinition in the
 * module's root scope and saves it there. Seven are singles, keyed by FirebaseDatabase,
 * FirebaseAuth, FirebaseRemoteConfig, TinyDB, StickerPackDownloader, AdSettingsRepository and
 * HashMap. Five are factories keyed by view model classes, and each of those takes the
 * AdSettingsRepository single, which in turn pulls in the Firebase, TinyDB and downloader singles.
 * The code that builds instances lives in the separate factory lambdas; this class only ties each
 * lambda to its key class and kind. module(...) calls invoke with the module, and invoke hands it
 * to defineDependencies.
 */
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
     * Every block repeats the same steps with a different factory, key class and kind, so adding a
     * dependency means copying a block and changing those three. The order of the blocks does not
     * matter, because singles are created lazily when first requested, not here.
     */
    public final void defineDependencies(Module module) {
        {
            // The factory's invoke(scope, parameters) runs whenever Koin needs a new instance; for
            // a single that happens once, on the first lookup.
            FirebaseDatabaseProvider instanceFactory = FirebaseDatabaseProvider.INSTANCE;
            // Saving into the root scope makes the definition visible to every lookup that starts
            // from the container's root.
            ScopeDefinition registry = module.getRootScope();
            // Both flags are false. With override off, a second definition for the same class in
            // the root scope makes save throw instead of replacing this one. With createdAtStart
            // off, the instance is not built when the container starts.
            Options options = module.makeOptions(false, false);
            // This empty list of extra bound types means the definition answers only to the class
            // given next, not to that class's supertypes or interfaces.
            List dependencies = CollectionsKt.emptyList();
            // A null qualifier leaves the definition unnamed, so consumers get it by class alone,
            // as the factories' scope.get(..., null, null) calls do.
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(FirebaseDatabase.class), null, instanceFactory, Kind.Single, dependencies, options,
                    new Properties(), new Callbacks<>());
            // Passing false leaves the override check from the options in force instead of forcing
            // a replacement.
            registry.save(definition, false);
        }

        {
            // Same shape as the block above; after the first lookup Koin caches
            // FirebaseAuthProvider's instance.
            FirebaseAuthProvider instanceFactory = FirebaseAuthProvider.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(FirebaseAuth.class), null, instanceFactory, Kind.Single,
                    dependencies, options, new Properties(), new Callbacks<>());
            registry.save(definition, false);
        }

        {
            // Keyed by FirebaseRemoteConfig; Koin keeps whatever the first RemoteConfigFactory
            // call returned.
            RemoteConfigFactory instanceFactory = RemoteConfigFactory.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, instanceFactory, Kind.Single, dependencies, options,
                    new Properties(), new Callbacks<>());
            registry.save(definition, false);
        }

        {
            // TinyDB single. Its factory needs a Context from the scope, so the first TinyDB
            // lookup fails if no Context can be resolved.
            ContextHelperFactory instanceFactory = ContextHelperFactory.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(TinyDB.class), null, instanceFactory, Kind.Single, dependencies, options,
                    new Properties(), new Callbacks<>());
            registry.save(definition, false);
        }

        {
            SharedPrefsHelperFactory instanceFactory = SharedPrefsHelperFactory.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(StickerPackDownloader.class), null, instanceFactory, Kind.Single, dependencies,
                    options, new Properties(), new Callbacks<>());
            registry.save(definition, false);
        }

        {
            // AdSettingsRepository single. All five view model factories below resolve this same
            // instance, so any state it holds is shared across them.
            AppRepositoryFactory instanceFactory = AppRepositoryFactory.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(AdSettingsRepository.class), null, instanceFactory, Kind.Single, dependencies,
                    options, new Properties(), new Callbacks<>());
            registry.save(definition, false);
        }

        {
            // Registered under the raw HashMap class, so any lookup for HashMap, whatever its type
            // arguments, gets the one map that HashMapFactory creates.
            HashMapFactory instanceFactory = HashMapFactory.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(HashMap.class), null, instanceFactory, Kind.Single, dependencies,
                    options, new Properties(), new Callbacks<>());
            registry.save(definition, false);
        }

        {
            // Kind.Factory, unlike the singles above: each lookup calls the factory again and
            // yields a new FeatureStatusViewModel.
            StickerListViewModelFactory instanceFactory = StickerListViewModelFactory.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(FeatureStatusViewModel.class), null, instanceFactory, Kind.Factory, dependencies,
                    options, new Properties(), new Callbacks<>());
            registry.save(definition, false);
            // registers the factory definition as a view model
            ModuleExtKt.setIsViewModel(definition);
        }

        {
            // A new ConfigViewModel for each lookup, built over the repository single.
            HomeViewModelFactory instanceFactory = HomeViewModelFactory.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(ConfigViewModel.class), null, instanceFactory, Kind.Factory, dependencies,
                    options, new Properties(), new Callbacks<>());
            registry.save(definition, false);
            ModuleExtKt.setIsViewModel(definition);
        }

        {
            // Keyed by StickerPackViewModel; as a factory, it gives each lookup a new instance.
            SplashViewModelFactory instanceFactory = SplashViewModelFactory.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(StickerPackViewModel.class), null, instanceFactory, Kind.Factory, dependencies,
                    options, new Properties(), new Callbacks<>());
            registry.save(definition, false);
            ModuleExtKt.setIsViewModel(definition);
        }

        {
            // Keyed by StickerListViewModel and built by StickerDetailViewModelFactory; each
            // lookup gets a new instance that shares the repository single.
            StickerDetailViewModelFactory instanceFactory = StickerDetailViewModelFactory.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(StickerListViewModel.class), null, instanceFactory, Kind.Factory, dependencies,
                    options, new Properties(), new Callbacks<>());
            registry.save(definition, false);
            ModuleExtKt.setIsViewModel(definition);
        }

        {
            // Keyed by AdStatusViewModel and built by ChatViewModelFactory, again as a per-lookup
            // factory.
            ChatViewModelFactory instanceFactory = ChatViewModelFactory.INSTANCE;
            ScopeDefinition registry = module.getRootScope();
            Options options = module.makeOptions(false, false);
            List dependencies = CollectionsKt.emptyList();
            BeanDefinition definition = new BeanDefinition<>(registry,
                    Reflection.getOrCreateKotlinClass(AdStatusViewModel.class), null, instanceFactory, Kind.Factory, dependencies,
                    options, new Properties(), new Callbacks<>());
            registry.save(definition, false);
            ModuleExtKt.setIsViewModel(definition);
        }
    }

    @Override
    public Object invoke(Object module) {
        // The cast holds because module(...) passes in the Module being built; any other argument
        // throws ClassCastException.
        defineDependencies((Module) module);
        // Function1 must return an object, and Unit.INSTANCE is Kotlin's value for "no result".
        return Unit.INSTANCE;
    }
}
