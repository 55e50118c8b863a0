/*
 * Starts dependency injection once when the application process is created, and then hands the
 * analytics repository its list of providers. The order in onCreate matters: Koin must be running
 * before setupAnalyticsProviders, because every get call there resolves from the global container
 * that startKoin fills. The companion context also reads from that container, so it only works
 * after onCreate has started Koin.
 */
package com.ixvenex.tadius.mysalary

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.ixvenex.tadius.mysalary.data.remote.AppMetricaAnalyticsProvider
import com.ixvenex.tadius.mysalary.data.remote.FirebaseAnalyticsProvider
import com.ixvenex.tadius.mysalary.data.remote.LogAnalyticsProvider
import com.ixvenex.tadius.mysalary.di.adsModule
import com.ixvenex.tadius.mysalary.di.appMetricaModule
import com.ixvenex.tadius.mysalary.di.appModule
import com.ixvenex.tadius.mysalary.di.billingModule
import com.ixvenex.tadius.mysalary.di.dbModule
import com.ixvenex.tadius.mysalary.di.inAppReviewModule
import com.ixvenex.tadius.mysalary.di.viewModelModule
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.logger.Level

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        // The container is global, so any later get call in the process uses these modules.
        GlobalContext.startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@App)
            modules(
                listOf(
                    appModule,
                    dbModule,
                    billingModule,
                    appMetricaModule,
                    adsModule,
                    inAppReviewModule,
                    viewModelModule,
                )
            )
        }

        // Must stay after startKoin; called earlier, the lookups would find no container.
        setupAnalyticsProviders()
    }

    private fun setupAnalyticsProviders() {
        // Each provider is fetched from Koin, so whatever the modules bind for these types is what
        // gets registered, in this list order.
        get<AnalyticsRepository>()
            .setupAnalyticsProviders(
                listOf(
                    get<LogAnalyticsProvider>(),
                    get<AppMetricaAnalyticsProvider>(),
                    get<FirebaseAnalyticsProvider>()
                )
            )
    }

    companion object {
        /**
         * Resolved on every read rather than cached, and fails if read before startKoin has run.
         */
        val context: Context
            get() = GlobalContext.get().get<Context>()
    }
}
