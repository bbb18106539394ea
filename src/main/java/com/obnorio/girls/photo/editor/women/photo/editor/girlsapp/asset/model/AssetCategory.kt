/*
 * Category record read from the database by field name and passed between Android components as a
 * Parcel. Firebase uses the no-argument constructor to map snapshots. AssetLoader uses the full
 * constructor for categories built from resources.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.database.IgnoreExtraProperties

/**
 * Database keys with no matching field are ignored instead of logged as warnings.
 */
@IgnoreExtraProperties
class AssetCategory() : Parcelable {
    var k: String = ""  // key
    var b: String = ""  // type, "g" marks gradients
    var n: String = ""
    var c: String = ""
    var i: String = ""  // icon
    var p: Int = 0      // priority
    var t: Int = 0
    var s: Int = 0
    var l: Int = 0      // how many assets, counting from 1

    constructor(pK: String, pB: String, pN: String, pC: String, pI: String, p: Int, t: Int, s: Int, l: Int) : this() {
        k = pK
        b = pB
        n = pN
        c = pC
        i = pI
        this.p = p
        this.t = t
        this.s = s
        this.l = l
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        k = parcel.readString()
        b = parcel.readString()
        n = parcel.readString()
        c = parcel.readString()
        i = parcel.readString()
        p = parcel.readInt()
        t = parcel.readInt()
        s = parcel.readInt()
        l = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(k)
        parcel.writeString(b)
        parcel.writeString(n)
        parcel.writeString(c)
        parcel.writeString(i)
        parcel.writeInt(p)
        parcel.writeInt(t)
        parcel.writeInt(s)
        parcel.writeInt(l)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static field Android looks up to rebuild instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AssetCategory> {
        override fun createFromParcel(parcel: Parcel): AssetCategory {
            return AssetCategory(parcel)
        }

        override fun newArray(size: Int): Array<AssetCategory?> {
            return arrayOfNulls(size)
        }
    }
}
