/*
 * Produces the StickerPackViewModel for PackDetailActivity's lazy field. When invoked, it reaches
 * Koin through the given component callbacks and asks the root scope for that type, passing along
 * the stored qualifier and parameter producer. The activity passes null for both.
 */
package com.brilavia.newstickersforwhatsap.activity;

import android.content.ComponentCallbacks;

import com.brilavia.newstickersforwhatsap.viewmodel.StickerPackViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class CacheProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public CacheProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0, a function taking no arguments.
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The activity's lazy field calls this once and keeps the result, so later getViewModel
        // calls do not repeat this root-scope lookup.
        return ComponentCallbackExtKt.getKoin(this.callbacks)
                .get_scopeRegistry()
                .getRootScope()
                .get(Reflection.getOrCreateKotlinClass(StickerPackViewModel.class), this.qualifier, this.parameters);
    }
}
