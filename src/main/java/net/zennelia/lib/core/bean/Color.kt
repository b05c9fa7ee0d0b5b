/*
 * Holds one goods color that Gson can fill, with the JSON keys order and total_quantity mapped
 * onto sortOrder and quantity, and that can pass between Android components as a Parcelable.
 * equals and hashCode use only id and name, while compareTo uses only sortOrder. Sorting can
 * therefore tie two colors that equals tells apart.
 */
package net.zennelia.lib.core.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A goods color. Equal colors have the same id and name; the natural order follows order.
 */
class Color @JvmOverloads constructor(
    @JvmField var id: Long = -1,
    @JvmField var name: String = "",
    @SerializedName("order") private var sortOrder: Int = 0,
    @SerializedName("total_quantity") private var quantity: Int = 0,
    var num: Int = 0,
    var isSelectedItem: Boolean = false
) : Type1, Parcelable, Comparable<Color> {

    /**
     * Reads the six values in the exact order writeToParcel writes them, so a change to one method
     * must be mirrored in the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() == 1
    )

    override fun getName(): String = name

    override fun setName(name: String) {
        this.name = name
    }

    override fun getId(): Long = id

    override fun setId(id: Long) {
        this.id = id
    }

    override fun getOrder(): Int = sortOrder

    override fun setOrder(order: Int) {
        sortOrder = order
    }

    override fun getTotalQuantity(): Int = quantity

    override fun compareTo(other: Color): Int = sortOrder.compareTo(other.sortOrder)

    override fun equals(other: Any?): Boolean =
        other is Color && other.id == id && other.name == name

    /**
     * Built from the same id and name that equals compares, e.g. id 3 and name "red" give 31 * 3 +
     * "red".hashCode().
     */
    override fun hashCode(): Int = 31 * id.hashCode() + name.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(sortOrder)
        parcel.writeInt(quantity)
        parcel.writeInt(num)
        parcel.writeInt(if (isSelectedItem) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Color> {
        override fun createFromParcel(parcel: Parcel): Color = Color(parcel)

        override fun newArray(size: Int): Array<Color?> = arrayOfNulls(size)
    }
}
