/*
 * Holds the fields of one notification as nullable strings that default to empty, and carries them
 * across a Parcel. The Parcel constructor reads the sixteen fields in exactly the order
 * writeToParcel writes them. Adding or reordering a field in only one of the two shifts every
 * later value into the wrong property.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.push.model

import android.os.Parcel
import android.os.Parcelable

class NotificationPayload() : Parcelable {
    /**
     * key is private, so outside this class it is set and read only through parceling.
     */
    private var key: String? = ""
    var title: String? = ""
    var message: String? = ""
    var imageUrl: String? = ""
    var thumbnailUrl: String? = ""
    var type: String? = ""           // Type of notification [main, app, url, app_store, asset]
    var command: String? = ""
    var category: String? = ""
    var data: String? = ""           // Data to perform an action
    var urlType: String? = ""
    var action: String? = ""
    // Asset
    var assetName: String? = ""
    var assetPath: String? = ""
    var assetThumb: String? = ""
    // Asset category
    var storeId: String? = ""
    var storeName: String? = ""

    /**
     * readString returns null for a field written as null, so nulls come back as null, not as
     * empty strings.
     */
    constructor(parcel: Parcel) : this() {
        key = parcel.readString()
        title = parcel.readString()
        message = parcel.readString()
        imageUrl = parcel.readString()
        thumbnailUrl = parcel.readString()
        type = parcel.readString()
        command = parcel.readString()
        category = parcel.readString()
        data = parcel.readString()
        urlType = parcel.readString()
        action = parcel.readString()
        assetName = parcel.readString()
        assetPath = parcel.readString()
        assetThumb = parcel.readString()
        storeId = parcel.readString()
        storeName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(imageUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(type)
        parcel.writeString(command)
        parcel.writeString(category)
        parcel.writeString(data)
        parcel.writeString(urlType)
        parcel.writeString(action)
        parcel.writeString(assetName)
        parcel.writeString(assetPath)
        parcel.writeString(assetThumb)
        parcel.writeString(storeId)
        parcel.writeString(storeName)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<NotificationPayload> {
        override fun createFromParcel(parcel: Parcel): NotificationPayload {
            return NotificationPayload(parcel)
        }

        override fun newArray(size: Int): Array<NotificationPayload?> {
            return arrayOfNulls(size)
        }
    }
}
