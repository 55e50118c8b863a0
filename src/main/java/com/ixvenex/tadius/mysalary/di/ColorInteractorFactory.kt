/*
 * Resolves a ColorRepository from the scope and passes it to a new ColorInteractor each time the
 * factory is invoked.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.domain.interactor.ColorInteractor
import com.ixvenex.tadius.mysalary.domain.repository.ColorRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ColorInteractorFactory : (Scope, ParametersHolder) -> ColorInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ColorInteractor {
        // The lookup key is the ColorRepository type, so a definition must exist under that type,
        // or Koin throws.
        val repository: ColorRepository = scope.get()
        return ColorInteractor(repository)
    }
}
