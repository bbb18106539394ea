/*
 * Gradient record of four strings and two ints, mapped from the database and parcelled the same
 * way as AssetItem. It has only the no-argument constructor, so AssetDownloader creates it and
 * then sets k, t and b.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class GradientItem() : Parcelable {
    var k: String = ""
    var b: String = ""  // bottom
    var m: String = ""
    var t: String = ""  // top
    var a: Int = 0
    var s: Int = 0

    /**
     * Order must match writeToParcel: k, b, m, t, then a and s; a mismatch would shift each later
     * value.
     */
    constructor(parcel: Parcel) : this() {
        k = parcel.readString()
        b = parcel.readString()
        m = parcel.readString()
        t = parcel.readString()
        a = parcel.readInt()
        s = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(k)
        parcel.writeString(b)
        parcel.writeString(m)
        parcel.writeString(t)
        parcel.writeInt(a)
        parcel.writeInt(s)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GradientItem> {
        override fun createFromParcel(parcel: Parcel): GradientItem {
            return GradientItem(parcel)
        }

        override fun newArray(size: Int): Array<GradientItem?> {
            return arrayOfNulls(size)
        }
    }
}
