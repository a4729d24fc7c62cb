package com.brilavia.newstickersforwhatsap.di;

public final class AppModule {
    public static final AppModule INSTANCE = new AppModule();
    private static final l.b.c.i.a koinModule;

    private AppModule() {
    }

    public final l.b.c.i.a getKoinModule() {
        return koinModule;
    }

    static {
        // Built once when the class loads; mask 3 flags both leading booleans as defaulted, so the
        // same module is returned on every call.
        koinModule = l.b.d.a.b(false, false, AppModuleDefinition.INSTANCE, 3, null);
    }
}
