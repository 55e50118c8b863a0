/*
 * Room access to purchased_feature_table: it inserts one or many features, overwriting or skipping
 * rows whose key already exists, looks one up by name, streams all rows and removes the named
 * unpaid ones.
 */
package com.ixvenex.tadius.mysalary.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvenex.tadius.mysalary.data.local.model.PurchasedFeatureEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PurchasedFeatureDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(purchasedFeature: PurchasedFeatureEntity)

    /**
     * IGNORE skips rows that conflict with stored ones, so existing entries keep their values,
     * whereas insert(List) overwrites them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(purchasedFeatures: List<PurchasedFeatureEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(purchasedFeatures: List<PurchasedFeatureEntity>)

    @Query("Select * from purchased_feature_table where name = :name")
    suspend fun getPurchasedFeature(name: String): PurchasedFeatureEntity?

    @Query("Select * from purchased_feature_table")
    fun getPurchasedFeaturesFlow(): Flow<List<PurchasedFeatureEntity>>

    //Удаление из базы все фичи, которые купил, но деньги не перешли на аккаунт
    @Query("Delete from purchased_feature_table where name in (:purchasedFeatures) and isPaid = false")
    fun deleteUnpaidFeatures(purchasedFeatures: List<String>)
}
