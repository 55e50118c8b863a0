/*
 * Builds a ColorRepositoryImpl for Koin and passes it the Android Context resolved from the scope.
 */
package com.ixvenex.tadius.mysalary.di

import android.content.Context

import com.ixvenex.tadius.mysalary.data.local.ColorRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ColorRepositoryFactory : (Scope, ParametersHolder) -> ColorRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ColorRepositoryImpl {
        // A Context definition must be available in this scope, or this call throws.
        val context: Context = scope.get()
        return ColorRepositoryImpl(context = context)
    }
}
