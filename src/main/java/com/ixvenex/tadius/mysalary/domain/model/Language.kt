/*
 * Pairs a LanguageCode with two Int values, nameRes and flagRes, as an immutable record.
 */
package com.ixvenex.tadius.mysalary.domain.model

import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore.Companion.LanguageCode

data class Language(
    val code: LanguageCode,
    val nameRes: Int,
    val flagRes: Int
)
