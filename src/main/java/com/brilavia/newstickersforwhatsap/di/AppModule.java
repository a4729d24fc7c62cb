package com.brilavia.newstickersforwhatsap.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class AppModule {
    public static final AppModule INSTANCE = new AppModule();
    private static final Module koinModule;

    private AppModule() {
    }

    public final Module getKoinModule() {
        return koinModule;
    }

    static {
        // Built once when the class loads, so the same module is returned on every call.
        koinModule = ModuleKt.module(false, false, AppModuleDefinition.INSTANCE);
    }
}
