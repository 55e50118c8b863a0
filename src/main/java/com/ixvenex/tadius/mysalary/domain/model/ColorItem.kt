/*
 * Wraps a nullable color int and makes it Parcelable by hand, writing a presence flag before the
 * value.
 */
package com.ixvenex.tadius.mysalary.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ColorItem(
    val color : Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null color writes just 0, and a color c writes 1 then c, so the parcel holds one or
        // two ints.
        if (color == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(color)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ColorItem> {
        /**
         * Reads the flag first and the color only when the flag is nonzero, matching the write
         * order. For example, [1, c] gives ColorItem(c) and [0] gives ColorItem(null).
         */
        override fun createFromParcel(parcel: Parcel): ColorItem {
            return ColorItem(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ColorItem?> {
            return arrayOfNulls(size)
        }
    }
}
