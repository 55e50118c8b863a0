/*
 * Identifies each settings entry; every Setting holds one of these as its key.
 */
package com.ixvenex.tadius.mysalary.domain.model

enum class SettingKey {
    SUMS_OF_PAYMENTS,
    CATEGORIES,
    INCOME_SOURCES,
    PAID_FEATURES,
    BACKUP_RESTORE,
    PASSWORD,
    ABOUT_APP,
    LANGUAGE,
    ENABLE_PASSWORD,
    CHANGE_PASSWORD,
    ENABLE_FINGERPRINT
}
