/*
 * Registers the app's dependency graph into a Koin module: calling the object with a Module adds
 * singleton definitions for navigation, settings storage, interactors, repositories and analytics
 * providers. Each definition is built the first time it is requested. Its constructor arguments
 * are resolved from the same container through get or constructor references, so the interactors
 * share one Repository, one SharedPreferencesStore and one Cicerone. Because many definitions call
 * androidContext, the module has to be loaded into a Koin application that has been given an
 * Android context.
 */
package com.ixvenex.tadius.mysalary.di

import android.content.SharedPreferences
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.data.local.AdsRulesRepositoryImpl
import com.ixvenex.tadius.mysalary.data.local.ChangelogStore
import com.ixvenex.tadius.mysalary.data.local.ColorRepositoryImpl
import com.ixvenex.tadius.mysalary.data.local.PaidFeaturesInfoStore
import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.data.local.TypeRepositoryImpl
import com.ixvenex.tadius.mysalary.data.remote.AnalyticsRepositoryImpl
import com.ixvenex.tadius.mysalary.data.remote.AppMetricaAnalyticsProvider
import com.ixvenex.tadius.mysalary.data.remote.FirebaseAnalyticsProvider
import com.ixvenex.tadius.mysalary.data.remote.LogAnalyticsProvider
import com.ixvenex.tadius.mysalary.domain.PaymentItemsBuildHelper
import com.ixvenex.tadius.mysalary.domain.interactor.AdsRulesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.BackupRestoreInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.ChangelogInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.ColorInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.FilterInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.InAppReviewInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.IncomeSourcesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.LanguagesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaidFeaturesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaymentsInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.SessionInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.SettingsInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.ShowcaseInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.TypesInteractor
import com.ixvenex.tadius.mysalary.domain.repository.AdsRulesRepository
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.domain.repository.ColorRepository
import com.ixvenex.tadius.mysalary.domain.repository.TypeRepository
import com.ixvenex.tadius.mysalary.utils.DispatcherProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind

/**
 * As a Function1<Module, Unit>, the object can be called as object(module) or passed wherever a
 * lambda of that type is accepted.
 */
internal object AppModuleDefinition : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    // Cicerone.create() with no argument yields a Cicerone<Router>. The next two definitions take
    // the holder and the router from this one instance, so commands sent through the Router reach
    // whatever navigator is set on the NavigatorHolder.
    module.single { Cicerone.create() }

    module.single<NavigatorHolder> { get<Cicerone<Router>>().getNavigatorHolder() }

    module.single<Router> { get<Cicerone<Router>>().router }

    // singleOf with a constructor reference resolves every constructor parameter by its type from
    // this container.
    module.singleOf(::Repository)

    module.single<DispatcherProvider> {
        com.ixvenex.tadius.mysalary.utils.DispatcherProviderImpl()
    }

    // Uses the default preferences file for the application context, opened once and reused by
    // every consumer.
    module.single<SharedPreferences> {
        android.preference.PreferenceManager.getDefaultSharedPreferences(androidContext())
    }

    // The Editor is created once and kept as a singleton, so every class asking for
    // SharedPreferences.Editor gets the same editor and sees the same pending changes until they
    // are applied or committed.
    module.single<SharedPreferences.Editor> { get<SharedPreferences>().edit() }

    // Singletons are resolved lazily, so this can ask for SharedPreferencesStore even though that
    // definition appears further down.
    module.single {
        FilterInteractor(get<Repository>(),
            get<SharedPreferencesStore>()
        )
    }

    module.single {
        PaymentsInteractor(
          get<Repository>(),
          get<PaymentItemsBuildHelper>(),
          get<FilterInteractor>(),
          get<PaidFeaturesInteractor>(),
          get<SettingsInteractor>()
        )
    }

    module.single { PaymentItemsBuildHelper() }

    module.single {
        TypesInteractor(
          get<Repository>(),
          get<DispatcherProvider>()
        )
    }

    module.single {
        IncomeSourcesInteractor(
          get<Repository>(),
          get<DispatcherProvider>()
        )
    }

    module.single {
        BackupRestoreInteractor(get<PaymentItemsBuildHelper>(),
            get<FilterInteractor>(),
            get<Repository>(),
            androidContext()
        )
    }

    // The connectivity service is cast with Class.cast, which throws ClassCastException if the
    // service has another type. ZoneId.systemDefault() is read only once, when this singleton is
    // first built, so later changes to the device time zone do not reach this instance.
    module.single {
        PaidFeaturesInteractor(
          get<PaidFeaturesInfoStore>(),
          android.net.ConnectivityManager::class.java.cast(androidContext()
            .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)),
          org.threeten.bp.ZoneId.systemDefault(),
          get<com.ixvenex.tadius.mysalary.domain.router.BillingRouter>(),
          androidContext()
        )
    }

    module.single {
        PaidFeaturesInfoStore(
          get<SharedPreferencesStore>(),
          androidContext()
        )
    }

    module.single {
        SharedPreferencesStore(
          androidContext()
        )
    }

    module.single {
        ChangelogInteractor(get<ChangelogStore>(),
            androidContext()
        )
    }

    module.single {
        ChangelogStore(
          androidContext(),
          get<SharedPreferencesStore>()
        )
    }

    module.single {
        ShowcaseInteractor(get<SharedPreferencesStore>())
    }

    module.single {
        SettingsInteractor(
          get<SharedPreferences>(),
          get<SharedPreferences.Editor>(),
          get<LanguagesInteractor>()
        )
    }

    module.single {
        SessionInteractor(
          get<SharedPreferencesStore>(),
          androidContext()
        )
    }

    // Receives the language-to-encoding map held by App rather than a value from the container.
    module.single {
        LanguagesInteractor(
          com.ixvenex.tadius.mysalary.App.languagesToEncodingMap,
          androidContext()
        )
    }

    module.single {
        InAppReviewInteractor(
          get<SharedPreferencesStore>(),
          get<AnalyticsRepository>(),
          androidContext()
        )
    }

    module.singleOf(::AdsRulesInteractor)

    // bind registers the same singleton under ColorRepository as well, so requests for the
    // interface and for the implementation return one object. The same holds for the three
    // bindings below.
    module.singleOf(::ColorRepositoryImpl) bind ColorRepository::class

    module.singleOf(::ColorInteractor)

    module.singleOf(::TypeRepositoryImpl) bind TypeRepository::class

    module.singleOf(::AdsRulesRepositoryImpl) bind AdsRulesRepository::class

    module.singleOf(::AnalyticsRepositoryImpl) bind AnalyticsRepository::class

    // The analytics providers are registered only under their concrete classes, so a consumer has
    // to ask for each provider by that class.
    module.singleOf(::LogAnalyticsProvider)

    module.singleOf(::FirebaseAnalyticsProvider)

    module.singleOf(::AppMetricaAnalyticsProvider)
  }
}
