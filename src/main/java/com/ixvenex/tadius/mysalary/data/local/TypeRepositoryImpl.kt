/*
 * Implements TypeRepository on the database's type DAO, converting rows with Type.mapFromLocal and
 * toLocal. One-shot calls run on the io dispatcher, while getAllTypes returns a flow.
 */
package com.ixvenex.tadius.mysalary.data.local

import com.ixvenex.tadius.mysalary.domain.model.Type
import com.ixvenex.tadius.mysalary.domain.repository.TypeRepository
import com.ixvenex.tadius.mysalary.utils.DispatcherProvider

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TypeRepositoryImpl(
    private val db: PaymentDb,
    private val dispatchers: DispatcherProvider
) : TypeRepository {

    /**
     * Re-maps the whole list on every DAO emission; no dispatcher is applied here.
     */
    override fun getAllTypes(): Flow<List<Type>> =
        db.typeDAO().getTypesFlow().map { it.map { type-> Type.mapFromLocal(type) } }

    override suspend fun getType(typeId: Int): Type? {
        return withContext(dispatchers.io) {
            // Null when the DAO finds no row for typeId.
            db.typeDAO().getType(typeId)?.let { Type.mapFromLocal(it) }
        }
    }

    override suspend fun saveType(type: Type) {
        return withContext(dispatchers.io) {
            db.typeDAO().insert(type.toLocal())
        }
    }

    override suspend fun deleteType(typeId: Int) {
        return withContext(dispatchers.io) {
            db.typeDAO().delete(typeId)
        }
    }
}
