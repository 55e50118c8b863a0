/*
 * Registers every screen's ViewModel with Koin in a single module that the app must load at
 * startup for any of these types to be injectable. Most entries pass a prebuilt definition object,
 * while EditPaymentViewModel and MainViewModel are built inline from dependencies that Koin looks
 * up by type. Nothing is resolved when the module is declared; each constructor dependency is
 * looked up only when a screen first requests its ViewModel.
 */
package com.ixvenex.tadius.mysalary.di

import com.ixvenex.tadius.mysalary.presentation.MainViewModel
import com.ixvenex.tadius.mysalary.presentation.aboutApp.AboutAppViewModel
import com.ixvenex.tadius.mysalary.presentation.backupRestore.BackupRestoreViewModel
import com.ixvenex.tadius.mysalary.presentation.changelog.ChangelogViewModel
import com.ixvenex.tadius.mysalary.presentation.editIncomeSource.EditIncomeSourceViewModel
import com.ixvenex.tadius.mysalary.presentation.editPayment.EditPaymentViewModel
import com.ixvenex.tadius.mysalary.presentation.editType.EditTypeViewModel
import com.ixvenex.tadius.mysalary.presentation.filters.FiltersViewModel
import com.ixvenex.tadius.mysalary.presentation.incomeSources.IncomeSourcesViewModel
import com.ixvenex.tadius.mysalary.presentation.language.LanguageViewModel
import com.ixvenex.tadius.mysalary.presentation.paidFeatures.PaidFeaturesViewModel
import com.ixvenex.tadius.mysalary.presentation.password.PasswordViewModel
import com.ixvenex.tadius.mysalary.presentation.paymentDetails.PaymentDetailsViewModel
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsViewModel
import com.ixvenex.tadius.mysalary.presentation.settings.SettingsViewModel
import com.ixvenex.tadius.mysalary.presentation.types.TypesViewModel
import com.ixvenex.tadius.mysalary.presentation.yearReport.YearReportViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each ViewModel type appears exactly once, because registering the same type twice in loaded
 * modules would make the later one override or clash with the earlier. Koin's viewModel entries
 * are created through the Android ViewModel machinery, so one instance is kept per owning screen
 * and survives configuration changes.
 */
val viewModelModule = module {
    // The type argument fixes the bound type, and the definition object supplies the construction
    // lambda that Koin runs with the current scope and any parameters.
    viewModel<AboutAppViewModel>(definition = AboutAppViewModelFactory)
    viewModel<PaymentDetailsViewModel>(definition = PaymentDetailsViewModelDefinition)
    viewModel<EditTypeViewModel>(definition = EditTypeViewModelDefinition)
    viewModel<EditIncomeSourceViewModel>(definition = EditIncomeSourceViewModelDefinition)
    viewModel<PaymentsViewModel>(definition = PaymentsViewModelDefinition)
    viewModel<TypesViewModel>(definition = TypesViewModelDefinition)
    viewModel<IncomeSourcesViewModel>(definition = IncomeSourcesViewModelDefinition)
    // The payment id is passed as the first parameter; null means a new payment
    viewModel { (paymentId: Int?) ->
        EditPaymentViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            paymentId = paymentId,
        )
    }
    // Each get() resolves by the declared type of its named parameter, so every one of these
    // eleven dependencies must be defined in a loaded module. Otherwise Koin throws when
    // MainViewModel is first requested, not at startup.
    viewModel {
        MainViewModel(
            paidFeaturesInteractor = get(),
            changelogInteractor = get(),
            showcaseInteractor = get(),
            sharedPreferencesStore = get(),
            sessionInteractor = get(),
            languagesInteractor = get(),
            navigatorHolder = get(),
            billingRepository = get(),
            adsRepository = get(),
            adsRulesInteractor = get(),
            router = get()
        )
    }
    // The order of entries has no effect, since Koin looks definitions up by type when they are
    // requested.
    viewModel<FiltersViewModel>(definition = FiltersViewModelFactory)
    viewModel<YearReportViewModel>(definition = YearReportViewModelDefinition)
    viewModel<BackupRestoreViewModel>(definition = BackupRestoreViewModelDefinition)
    viewModel<PaidFeaturesViewModel>(definition = PaidFeaturesViewModelDefinition)
    viewModel<ChangelogViewModel>(definition = ChangelogViewModelDefinition)
    viewModel<PasswordViewModel>(definition = PasswordViewModelDefinition)
    viewModel<SettingsViewModel>(definition = SettingsViewModelDefinition)
    viewModel<LanguageViewModel>(definition = LanguageViewModelDefinition)
}
