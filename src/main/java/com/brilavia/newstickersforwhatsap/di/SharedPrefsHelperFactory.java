/*
 * Builds the StickerPackDownloader single from a Context resolved out of the container's scope.
 */
package com.brilavia.newstickersforwhatsap.di;

import android.content.Context;

import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class SharedPrefsHelperFactory extends Lambda<StickerPackDownloader> implements Function2<Scope, DefinitionParameters, StickerPackDownloader> {
    public static final SharedPrefsHelperFactory INSTANCE = new SharedPrefsHelperFactory();

    SharedPrefsHelperFactory() {
        super(2);
    }

    @Override
    public final StickerPackDownloader invoke(Scope scope, DefinitionParameters it) {
        // Runs on the first StickerPackDownloader lookup, which building AdSettingsRepository also
        // triggers; a Context must be resolvable then, or the lookup fails.
        return new StickerPackDownloader(scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
