/*
 * Builds a new AboutAppViewModel for Koin with its no-argument constructor, ignoring both the
 * scope and any parameters passed in.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.aboutApp.AboutAppViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AboutAppViewModelFactory : (Scope, ParametersHolder) -> AboutAppViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AboutAppViewModel =
        AboutAppViewModel()
}
