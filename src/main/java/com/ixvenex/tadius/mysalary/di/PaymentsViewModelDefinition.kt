package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsViewModel
import org.koin.core.definition.Definition

/**
 * Month and year are read by position, so callers must pass month first, then year; either may be
 * null.
 */
internal val PaymentsViewModelDefinition: Definition<PaymentsViewModel> = { (paymentsForMonth: Int?, paymentsForYear: Int?) ->
    PaymentsViewModel(
        paymentsInteractor = get(),
        showcaseInteractor = get(),
        changelogInteractor = get(),
        router = get(),
        paymentsForMonth = paymentsForMonth,
        paymentsForYear = paymentsForYear
    )
}
