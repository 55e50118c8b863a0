/*
 * Room access to type_table, built like the income source DAO: a Flow of all types, one-shot reads
 * of all types or of one by id, an upserting insert and deletion by id.
 */
package com.ixvenex.tadius.mysalary.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvenex.tadius.mysalary.data.local.model.TypeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TypeDAO {
    @Query("Select * from type_table")
    fun getTypesFlow(): Flow<List<TypeEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(typeEntity: TypeEntity)

    @Query("Select * from type_table")
    suspend fun getTypes(): List<TypeEntity>

    @Query("Select * from type_table where id = :id")
    suspend fun getType(id: Int): TypeEntity

    @Query("Delete from type_table where id= :id")
    suspend fun delete(id: Int)
}
