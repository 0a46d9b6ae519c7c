package com.torritia.mbi.ui.visit.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One product to choose from an "OR" promotion rule, handed to the bottom sheet as a parcelable
 * list; isSelected marks the one the user picked.
 */
data class ProductOrItem(
    var id: Long,
    var name: String?,
    var minQty: Int?,
    var baseUnit: String?,
    var image: String?,
    var isSelected: Boolean = false,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeValue(minQty)
        parcel.writeString(baseUnit)
        parcel.writeString(image)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductOrItem> {
        override fun createFromParcel(parcel: Parcel): ProductOrItem = ProductOrItem(parcel)

        override fun newArray(size: Int): Array<ProductOrItem?> = arrayOfNulls(size)
    }
}
