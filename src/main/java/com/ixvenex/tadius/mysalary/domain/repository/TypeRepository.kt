/*
 * Stores Type records: suspend save, delete and lookup by id, with a nullable result, while
 * getAllTypes streams the whole list as a Flow.
 */
package com.ixvenex.tadius.mysalary.domain.repository

import com.ixvenex.tadius.mysalary.domain.model.Type
import kotlinx.coroutines.flow.Flow

interface TypeRepository {

    suspend fun saveType(type: Type)
    fun getAllTypes(): Flow<List<Type>>
    suspend fun deleteType(typeId: Int)
    suspend fun getType(typeId: Int): Type?

}
