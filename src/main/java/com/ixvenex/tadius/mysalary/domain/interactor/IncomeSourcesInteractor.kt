/*
 * Converts between repository records and IncomeSource domain objects for listing, loading, saving
 * and deleting income sources. Reads go through mapFromLocal, writes through mapToLocal, and
 * deletion refuses the default source before the repository is reached.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import android.content.Context

import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.domain.model.IncomeSource
import com.ixvenex.tadius.mysalary.utils.exception.UnableToDeleteDefaultIncomeSourceException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IncomeSourcesInteractor(
    private val context: Context,
    private val repository: Repository
) {

    /**
     * Each list the repository flow emits is mapped element by element, so collectors get domain
     * objects and never repository records.
     */
    fun getIncomeSources(): Flow<List<IncomeSource>> =
        repository
            .getIncomeSourcesFlow()
            .map { entities -> entities.map(IncomeSource.Companion::mapFromLocal) }

    suspend fun getIncomeSource(id: Int): IncomeSource? {
        val source = repository.getIncomeSource(id)
        // A missing id yields null rather than an exception.
        return source?.let { IncomeSource.mapFromLocal(source) }
    }

    suspend fun saveIncomeSource(incomeSource: IncomeSource) {
        repository.saveIncomeSource(IncomeSource.mapToLocal(incomeSource))
    }

    suspend fun deleteIncomeSource(incomeSource: IncomeSource) {
        // The check runs before any repository call, so the source with id 1 never reaches
        // deleteIncomeSource, and callers must handle the exception.
        if (incomeSource.id == DEFAULT_INCOME_SOURCE_ID)
            throw UnableToDeleteDefaultIncomeSourceException()

        repository.deleteIncomeSource(incomeSource.id)
    }

    companion object {
        const val DEFAULT_INCOME_SOURCE_ID = 1
    }
}
