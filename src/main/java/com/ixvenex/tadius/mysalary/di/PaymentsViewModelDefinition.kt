package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsViewModel
import org.koin.core.definition.Definition

/**
 * Day and month are read by position, so callers must pass day first, then month; either may be
 * null.
 */
internal val PaymentsViewModelDefinition: Definition<PaymentsViewModel> = { (selectedDay: Int?, selectedMonth: Int?) ->
    PaymentsViewModel(
        paymentsInteractor = get(),
        showcaseInteractor = get(),
        changelogInteractor = get(),
        router = get(),
        paymentsForMonth = selectedDay,
        paymentsForYear = selectedMonth
    )
}
