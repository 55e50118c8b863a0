/*
 * Creates the Repository over the PaymentDb, passing it a DispatcherProvider as its dispatchers,
 * with both taken from the Koin scope.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.utils.DispatcherProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryFactory : (Scope, ParametersHolder) -> Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Repository {
        // Both dependencies are looked up on each call, and a missing definition for either makes
        // resolution throw.
        val db: PaymentDb = scope.get()
        val dispatcherProvider: DispatcherProvider = scope.get()
        return Repository(db = db, dispatchers = dispatcherProvider)
    }
}
