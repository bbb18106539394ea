/*
 * Single asset record mapped from database children and carried between components as a Parcel.
 * AssetDownloader builds numbered placeholders with the full constructor, while Firebase fills
 * parsed items through the no-argument one.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class AssetItem() : Parcelable {
    var k: String = ""
    var i: String = ""
    var t: String = ""
    var a: Int = 0
    var s: Int = 0
    // The downloaded file, set when the item is handed on; not part of the parcel.
    var localPath: String = ""

    constructor(pK: String, pI: String, pT: String, a: Int, s: Int) : this() {
        k = pK
        i = pI
        t = pT
        this.a = a
        this.s = s
    }

    /**
     * Kotlin evaluates the arguments left to right, so this reads three strings and then two ints,
     * matching writeToParcel; localPath stays empty after the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(k)
        parcel.writeString(i)
        parcel.writeString(t)
        parcel.writeInt(a)
        parcel.writeInt(s)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssetItem> {
        override fun createFromParcel(parcel: Parcel): AssetItem {
            return AssetItem(parcel)
        }

        override fun newArray(size: Int): Array<AssetItem?> {
            return arrayOfNulls(size)
        }
    }
}
