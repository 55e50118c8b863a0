/*
 * Builds a PaymentDetailsViewModel for Koin from a scoped interactor and router plus a non-null
 * payment id.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.paymentDetails.PaymentDetailsViewModel
import org.koin.core.definition.Definition

/**
 * The payment id is declared as a non-null Int, so callers must pass one.
 */
internal val PaymentDetailsViewModelDefinition: Definition<PaymentDetailsViewModel> = { (paymentId: Int) ->
    PaymentDetailsViewModel(
        interactor = get(),
        router = get(),
        paymentId = paymentId
    )
}
