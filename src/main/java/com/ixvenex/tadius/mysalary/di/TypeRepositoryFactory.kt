/*
 * Builds a TypeRepositoryImpl over the PaymentDb and the DispatcherProvider, both resolved from
 * the Koin scope, in the same way RepositoryFactory assembles the Repository.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.data.local.TypeRepositoryImpl
import com.ixvenex.tadius.mysalary.utils.DispatcherProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TypeRepositoryFactory : (Scope, ParametersHolder) -> TypeRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TypeRepositoryImpl {
        val db: PaymentDb = scope.get()
        val dispatcherProvider: DispatcherProvider = scope.get()
        // Named arguments bind db and dispatchers explicitly, so this call stays correct even if
        // the constructor's parameter order changes.
        return TypeRepositoryImpl(db = db, dispatchers = dispatcherProvider)
    }
}
