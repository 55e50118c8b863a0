/*
 * Reads changelog entries and keeps the changelog version held in shared preferences. When
 * onlyLast is set, getChangelogItems passes that stored version to the store, otherwise it passes
 * 0, and it returns the items in reverse of the store's order.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import com.ixvenex.tadius.mysalary.data.local.ChangelogStore
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.domain.model.ChangelogItem

class ChangelogInteractor(
    private val sharedPreferencesStore: SharedPreferencesStore,
    private val changelogStore: ChangelogStore,
) {
    fun getChangelogItems(onlyLast: Boolean): List<ChangelogItem> {
        val changelogVersion = if (onlyLast) getChangelogVersion() else 0
        return changelogStore.getChangelogItems(changelogVersion).asReversed()
    }

    fun getChangelogVersion(): Int = sharedPreferencesStore.getChangelogVersion()


    fun updateChangelogVersion() = sharedPreferencesStore.updateChangelogVersion()

}
