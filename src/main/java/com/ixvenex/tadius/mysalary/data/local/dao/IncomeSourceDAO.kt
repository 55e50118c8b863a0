/*
 * Room access to income_source_table: a Flow that re-emits all rows whenever the table changes,
 * one-shot suspend reads of all rows or of one by id, an upserting insert, and deletes by id or of
 * every row.
 */
package com.ixvenex.tadius.mysalary.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvenex.tadius.mysalary.data.local.model.IncomeSourceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface IncomeSourceDAO {
    @Query("Select * from income_source_table")
    fun getIncomeSourcesFlow(): Flow<List<IncomeSourceEntity>>

    @Query("Select * from income_source_table")
    suspend fun getIncomeSources(): List<IncomeSourceEntity>

    @Query("Select * from income_source_table where id = :id")
    suspend fun getIncomeSource(id: Int): IncomeSourceEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(incomeSource: IncomeSourceEntity)

    @Query("Delete from income_source_table where id= :id")
    suspend fun delete(id: Int)

    @Query("Delete from income_source_table")
    suspend fun deleteAll()
}
