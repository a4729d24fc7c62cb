/*
 * Creates the HashMap<Integer, Integer> held as a single, one map shared by everything that
 * requests it.
 */
package com.brilavia.newstickersforwhatsap.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import java.util.HashMap;

final class HashMapFactory extends Lambda<HashMap<Integer, Integer>> implements Function2<Scope, DefinitionParameters, HashMap<Integer, Integer>> {
    public static final HashMapFactory INSTANCE = new HashMapFactory();

    HashMapFactory() {
        super(2);
    }

    @Override
    public final HashMap<Integer, Integer> invoke(Scope scope, DefinitionParameters it) {
        // The map starts empty; entries that one consumer puts are seen by every other consumer.
        return new HashMap<Integer, Integer>();
    }
}
