/*
 * Builds SharedPreferencesStore from the Android Context resolved in the requesting Koin scope;
 * the lookup fails if no Context definition is registered there.
 */
package com.ixvenex.tadius.mysalary.di

import android.content.Context
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesStoreDefinition : (Scope, ParametersHolder) -> SharedPreferencesStore {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SharedPreferencesStore {
        return SharedPreferencesStore(scope.get<Context>())
    }
}
