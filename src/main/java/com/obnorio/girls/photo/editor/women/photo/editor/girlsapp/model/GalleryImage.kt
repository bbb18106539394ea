/*
 * Holds one image row read from a MediaStore cursor, plus a thumbnail string that MediaShareHelper
 * builds from the row id.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper

class GalleryImage {
    var position = 0
    var id:Long =0L
    var displayName: String? = null
    var uri: String? = null
    var path: String? = null
    var mimeType: String? = null

    constructor() {

    }

    constructor(context: Context, cursor: Cursor) : this() {
        try {
            // This is the row's index inside the current cursor, not the paging offset: the first
            // row of a page queried at offset 40 has position 0.
            position = cursor.position
            id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
            displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))
            // Uses the id read above, so it runs only after every column has been read.
            uri = MediaShareHelper.getThumbnailPath(context, id)
        }catch (ex:Exception){
            // a row that cannot be read keeps the values read so far
        }
    }
}
