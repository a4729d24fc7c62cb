/*
 * Builds the container's TinyDB single from a Context taken out of the resolving scope.
 */
package com.brilavia.newstickersforwhatsap.di;

import android.content.Context;

import com.tinydb.TinyDB;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ContextHelperFactory extends Lambda<TinyDB> implements Function2<Scope, DefinitionParameters, TinyDB> {
    public static final ContextHelperFactory INSTANCE = new ContextHelperFactory();

    ContextHelperFactory() {
        super(2);
    }

    @Override
    public final TinyDB invoke(Scope scope, DefinitionParameters it) {
        // A Context must be resolvable in this scope when TinyDB is first requested. Koin then
        // caches the result, so later lookups skip this call.
        return new TinyDB(scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
