package com.ixvenex.tadius.mysalary.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.data.local.ChangelogStore
import com.ixvenex.tadius.mysalary.data.local.PaidFeaturesInfoStore
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.data.local.Repository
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
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    // Router and NavigatorHolder are both taken from this one Cicerone. All three must stay single
    // so that Router commands reach the navigator set on the holder.
    single<Cicerone<Router>>(definition = CiceroneDefinition)
    single<Router>(definition = RouterDefinition)
    single<NavigatorHolder>(definition = NavigatorHolderDefinition)
    single<SharedPreferencesStore>(definition = SharedPreferencesStoreDefinition)
    // androidContext() fails unless Koin was started with an Android context.
    single { PaymentDb.getDb(androidContext()) }
    // Each get() is resolved by the constructor's parameter type. These singles are created lazily
    // on first request, so the order of declarations here doesn't matter.
    single { Repository(get(), get(), get()) }
    single { PaymentItemsBuildHelper() }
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

val viewModelModule = module {

}
