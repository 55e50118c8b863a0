/*
 * Assembles a PaymentsInteractor from five dependencies resolved from the Koin scope: the Android
 * Context, the Repository, the FilterInteractor, the PaymentItemsBuildHelper and the
 * SharedPreferencesStore.
 */
package com.ixvenex.tadius.mysalary.di

import android.content.Context

import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.domain.PaymentItemsBuildHelper
import com.ixvenex.tadius.mysalary.domain.interactor.FilterInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaymentsInteractor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentsInteractorFactory : (Scope, ParametersHolder) -> PaymentsInteractor {
    /**
     * The arguments are positional, so their order must match the PaymentsInteractor constructor;
     * all five types need definitions in the scope, and any missing one makes resolution throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentsInteractor =
        PaymentsInteractor(
            scope.get<Context>(),
            scope.get<Repository>(),
            scope.get<FilterInteractor>(),
            scope.get<PaymentItemsBuildHelper>(),
            scope.get<SharedPreferencesStore>()
        )

}
