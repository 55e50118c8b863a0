/*
 * Builds a YearReportViewModel for Koin, resolving analytics, the payments interactor and router
 * from the current scope.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.yearReport.YearReportViewModel
import org.koin.core.definition.Definition

internal val YearReportViewModelDefinition: Definition<YearReportViewModel> = {
    YearReportViewModel(
        analytics = get(),
        paymentsInteractor = get(),
        router = get()
    )
}
