/*
 * Type carries a type record for the domain layer and converts to and from the stored TypeEntity;
 * selected lives only here, so toLocal drops it and mapFromLocal takes it as an argument that
 * defaults to false. Type is parcelled by hand: writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, with a 0/1 flag before each nullable field.
 */
package com.ixvenex.tadius.mysalary.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.ixvenex.tadius.mysalary.data.local.model.DefaultTypeNameRes
import com.ixvenex.tadius.mysalary.data.local.model.TypeEntity

data class Type(
    val id: Int,
    val nameOfType: String,
    val defaultNameRes: DefaultTypeNameRes? = null,
    val selected: Boolean,
    val color: Int? = null
) : Parcelable {

    /**
     * The selected flag has no column in TypeEntity and is lost here, so a round trip through
     * mapFromLocal resets it unless the caller passes it back.
     */
    fun toLocal() =
        TypeEntity(
            id = id,
            nameOfType = nameOfType,
            defaultNameRes = defaultNameRes,
            color = color
        )

    companion object {
        fun mapFromLocal(typeEntity: TypeEntity, selected: Boolean = false): Type{
            return Type(
                id = typeEntity.id,
                nameOfType = typeEntity.nameOfType,
                defaultNameRes = typeEntity.defaultNameRes,
                selected = selected,
                color = typeEntity.color
            )
        }
        // Gives a blank Type with id 0, an empty name and no defaultNameRes, taking only its color
        // from colorItem.
        fun createEmpty(colorItem: ColorItem) = Type(
            id = 0,
            nameOfType = "",
            selected = false,
            color = colorItem.color
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                // Nullable fields are preceded by a 0/1 presence flag
                return Type(
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else enumValueOf<DefaultTypeNameRes>(parcel.readString()!!),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(id)
            writeString(nameOfType)
            // The order here must match the reads in createFromParcel. A null field writes only 0,
            // while a set field writes 1 followed by its value.
            if (defaultNameRes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(defaultNameRes.name)
            }
            writeInt(if (selected) 1 else 0)
            if (color == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(color)
            }
        }
    }
}
