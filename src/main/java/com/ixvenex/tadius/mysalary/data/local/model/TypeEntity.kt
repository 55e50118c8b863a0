/*
 * Row of type_table: a payment type with a name, an optional built-in name resource and an
 * optional color.
 */
package com.ixvenex.tadius.mysalary.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "type_table")
data class TypeEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "name")
    val nameOfType: String = "",
    @ColumnInfo(name = "default_resource_name")
    val defaultNameRes: DefaultTypeNameRes? = null,
    @ColumnInfo(name = "color")
    val color: Int? = null
) {
    /**
     * Yields only nameOfType, so a type created with the defaults prints as an empty string.
     */
    override fun toString(): String {
        return nameOfType
    }
}
