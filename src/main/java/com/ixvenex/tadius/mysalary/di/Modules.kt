/*
 * Declares the application's Koin module, in which every definition is a single, so each type
 * resolves to one shared instance. Navigation objects all derive from one Cicerone, and
 * repositories, providers and some interactors come from factory objects. The rest are built by
 * inline lambdas whose get() calls are filled by type from other singles.
 */
package com.ixvenex.tadius.mysalary.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.data.local.ChangelogStore
import com.ixvenex.tadius.mysalary.data.local.PaidFeaturesInfoStore
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.domain.PaymentItemsBuildHelper
import com.ixvenex.tadius.mysalary.domain.interactor.BackupRestoreInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.ChangelogInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.InAppReviewInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.IncomeSourcesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.LanguagesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaidFeaturesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.SessionInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.SettingsInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.ShowcaseInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.TypesInteractor
import com.ixvenex.tadius.mysalary.domain.repository.AdsRulesRepository
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.domain.repository.ColorRepository
import com.ixvenex.tadius.mysalary.domain.repository.TypeRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module {
    // This must stay a single: RouterDefinition and NavigatorHolderDefinition both read it, so the
    // Router used to navigate and the holder a navigator attaches to share one Cicerone.
    single<Cicerone<Router>>(definition = CiceroneDefinition)
    single<Router>(definition = RouterDefinition)
    single<NavigatorHolder>(definition = NavigatorHolderDefinition)
    single<SharedPreferencesStore>(definition = SharedPreferencesStoreDefinition)
    // With no explicit type argument, Koin registers this and the following factory-built singles
    // under the return type of each definition.
    single(definition = DispatcherProviderFactory)
    // These singles are created lazily on first request, so the order of declarations here
    // doesn't matter.
    single(definition = RepositoryFactory())
    // bind also registers this same instance under the TypeRepository interface, so requests for
    // that interface resolve to this single.
    single(definition = TypeRepositoryFactory()) bind TypeRepository::class
    single(definition = AnalyticsRepositoryFactory()) bind AnalyticsRepository::class
    single(definition = LogAnalyticsProviderFactory())
    single(definition = AppMetricaAnalyticsProviderFactory())
    single(definition = FirebaseAnalyticsProviderFactory())
    single(definition = FilterInteractorFactory)
    single(definition = PaymentsInteractorFactory)
    single(definition = ColorRepositoryFactory()) bind ColorRepository::class
    single(definition = ColorInteractorFactory())
    single(definition = AdsRulesRepositoryFactory()) bind AdsRulesRepository::class
    single(definition = AdsRulesInteractorFactory())
    single { PaymentItemsBuildHelper() }
    // Each get() is resolved by parameter type when this single is first requested, and a type
    // with no definition makes that resolution throw.
    single { TypesInteractor(get()) }

    single { PaidFeaturesInfoStore() }
    single { PaidFeaturesInteractor(get(), get(), get()) }

    single { ChangelogStore() }
    single { ChangelogInteractor(get(), get()) }
    single { IncomeSourcesInteractor(get(), get()) }
    single { BackupRestoreInteractor(get(), get()) }

    single { InAppReviewInteractor(get(), get(), get()) }

    single { ShowcaseInteractor(get()) }
    single { LanguagesInteractor(get(), get()) }
    single { SessionInteractor(get()) }

    single { SettingsInteractor(get()) }
}
