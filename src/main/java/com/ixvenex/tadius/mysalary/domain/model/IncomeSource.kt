/*
 * Carries an income source between Android components through Parcelable and converts it to and
 * from the IncomeSourceEntity storage type. writeToParcel and Creator.createFromParcel must handle
 * the same fields in the same order, writing a 0/1 int before each nullable field. mapToLocal
 * keeps only id, name and color, so defaultNameRes and selected are lost on the way out.
 */
package com.ixvenex.tadius.mysalary.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.ixvenex.tadius.mysalary.data.local.model.DefaultIncomeSourceNameRes
import com.ixvenex.tadius.mysalary.data.local.model.IncomeSourceEntity

data class IncomeSource(
    val id:Int =0,
    val name:String="",
    val defaultNameRes: DefaultIncomeSourceNameRes? = null,
    val selected:Boolean = false,
    val color:Int? = null
): Parcelable {

    /**
     * Write order is id, name, flag plus defaultNameRes, selected, then flag plus color. For
     * example, id 5, name "Job", no default name, selected and no color writes 5, "Job", 0, 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(id)
            writeString(name)
            if (defaultNameRes==null){
                writeInt(0)
            } else {
                writeInt(1)
                // Stored by its name so that createFromParcel can rebuild it with valueOf, which
                // throws if no constant has that name.
                writeString(defaultNameRes.name)
            }
            writeInt(if (selected) 1 else 0)
            if (color==null){
                writeInt(0)
            } else {
               writeInt(1)
               writeInt(color)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<IncomeSource> {
        override fun createFromParcel(parcel: Parcel): IncomeSource {
            return IncomeSource(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt()==0) null else DefaultIncomeSourceNameRes.valueOf(parcel.readString()!!),
                parcel.readInt()!=0,
                if (parcel.readInt()==0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<IncomeSource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncomeSource> = Creator()

        fun mapFromLocal(local:IncomeSourceEntity,selected:Boolean = false): IncomeSource {
            with(local){
                return IncomeSource(id=id, name=name,defaultNameRes = defaultNameRes, selected = selected, color = color)
            }
        }

        fun mapToLocal(incomeSource: IncomeSource):IncomeSourceEntity{
            with(incomeSource){
                return IncomeSourceEntity(id=id, name = name, color = color)
            }
        }

        /**
         * Returns id 0, an empty name, no default name and not selected, taking only the color
         * from colorItem.
         */
        fun createEmpty(colorItem: ColorItem):IncomeSource{
            return IncomeSource(
                color = colorItem.color
            )
        }

    }
}
