/*
 * Packs an item's reference, recognition id, images, colours, sizes and attribute beans into a
 * Parcel so the item can pass between Android components. The Parcel constructor reads values in
 * exactly the order writeToParcel writes them, and CREATOR passes createFromParcel on to that
 * constructor, so adding or reordering a field means changing both sides together.
 */
package net.zennelia.lib.core.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class IdentifyPicCreateData @JvmOverloads constructor(
    var itemRef: String,
    var stcRecogniseId: String,
    var productName: String? = null,
    var img: List<Uri>? = null,
    var colorArr: List<Color>? = null,
    var sizeArr: MutableList<String>? = null,
    var mCat: InfoBean? = null,
    var season: InfoBean? = null,
    var year: InfoBean? = null,
    var brand: InfoBean? = null,
    var material: String? = null,
    var goodsFrom: Int = 0,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.createTypedArrayList(Uri.CREATOR),
        parcel.createTypedArrayList(Color),
        parcel.createStringArrayList(),
        parcel.readParcelable(InfoBean::class.java.classLoader),
        parcel.readParcelable(InfoBean::class.java.classLoader),
        parcel.readParcelable(InfoBean::class.java.classLoader),
        parcel.readParcelable(InfoBean::class.java.classLoader),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemRef)
        parcel.writeString(stcRecogniseId)
        parcel.writeString(productName)
        // A null list is written as a marker, which createTypedArrayList restores as null.
        parcel.writeTypedList(img)
        parcel.writeTypedList(colorArr)
        parcel.writeStringList(sizeArr)
        // writeParcelable records the class name, so readParcelable can rebuild each InfoBean or
        // return null.
        parcel.writeParcelable(mCat, flags)
        parcel.writeParcelable(season, flags)
        parcel.writeParcelable(year, flags)
        parcel.writeParcelable(brand, flags)
        parcel.writeString(material)
        parcel.writeInt(goodsFrom)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdentifyPicCreateData> {
        override fun createFromParcel(parcel: Parcel): IdentifyPicCreateData {
            return IdentifyPicCreateData(parcel)
        }

        override fun newArray(size: Int): Array<IdentifyPicCreateData?> {
            return arrayOfNulls(size)
        }
    }
}
