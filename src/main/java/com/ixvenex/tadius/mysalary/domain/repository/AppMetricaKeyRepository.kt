/*
 * Exposes a read-only API key string that implementations supply.
 */
package com.ixvenex.tadius.mysalary.domain.repository

interface AppMetricaKeyRepository {

    val apiKey: String

}
