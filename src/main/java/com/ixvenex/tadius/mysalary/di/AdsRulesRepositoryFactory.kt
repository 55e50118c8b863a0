/*
 * Creates a new AdsRulesRepositoryImpl for Koin; the return type is the concrete class, and
 * neither the scope nor the parameters are read.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.local.AdsRulesRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AdsRulesRepositoryFactory : (Scope, ParametersHolder) -> AdsRulesRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdsRulesRepositoryImpl =
        AdsRulesRepositoryImpl()
}
