/*
 * Supplies the AppMetrica API key from a compile-time constant; every read of apiKey returns it.
 */
package com.ixvenex.tadius.mysalary.data.remote

import com.ixvenex.tadius.mysalary.domain.repository.AppMetricaKeyRepository

private const val GOOGLE_APP_METRICA_API_KEY = "YOUR_APPMETRICA_API_KEY"

class GoogleAppMetricaKeyRepositoryImpl : AppMetricaKeyRepository {

    override val apiKey: String
        get() = GOOGLE_APP_METRICA_API_KEY

}
