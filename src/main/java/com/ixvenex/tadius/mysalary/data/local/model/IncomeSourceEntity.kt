/*
 * Row of income_source_table: a named income source with an optional color and an optional
 * built-in name tag.
 */
package com.ixvenex.tadius.mysalary.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to 0, so an insert gets a generated key.
 */
@Entity(tableName = "income_source_table")
data class IncomeSourceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "color")
    val color: Int?,

    @ColumnInfo(name = "default_resource_name")
    val defaultNameRes: DefaultIncomeSourceNameRes? = null
)
