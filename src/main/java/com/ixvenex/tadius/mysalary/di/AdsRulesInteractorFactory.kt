/*
 * Koin factory that resolves the AdsRulesRepository binding from the current scope and wraps it in
 * a new AdsRulesInteractor.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.domain.interactor.AdsRulesInteractor
import com.ixvenex.tadius.mysalary.domain.repository.AdsRulesRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AdsRulesInteractorFactory : (Scope, ParametersHolder) -> AdsRulesInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdsRulesInteractor {
        // Koin throws here if no definition for the AdsRulesRepository type is registered in this
        // scope.
        val adsRulesRepository: AdsRulesRepository = scope.get()
        return AdsRulesInteractor(adsRulesRepository)
    }
}
