/*
 * Passes type reads, saves and deletions straight through to TypeRepository, with getTypes
 * exposing all types as a Flow.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import com.ixvenex.tadius.mysalary.domain.model.Type
import com.ixvenex.tadius.mysalary.domain.repository.TypeRepository
import kotlinx.coroutines.flow.Flow

class TypesInteractor(
    private val typeRepository: TypeRepository,
) {

    fun getTypes(): Flow<List<Type>> = typeRepository.getAllTypes()

    suspend fun getType(typeId: Int) : Type? {
        return typeRepository.getType(typeId)
    }

    suspend fun saveType(type: Type) {
        typeRepository.saveType(type)
    }

    suspend fun deleteType(type: Type) {
        // Only the id is passed on, so the type's other fields play no part in deletion.
        typeRepository.deleteType(type.id)
    }
}
