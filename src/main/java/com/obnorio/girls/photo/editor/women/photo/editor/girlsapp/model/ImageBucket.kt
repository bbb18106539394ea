/*
 * Describes one image album. Its id and name come from the caller's cursor row, while its image
 * count and cover come from a second query over that bucket's images, newest first. The
 * no-argument constructor leaves bucketId at 0 for callers that fill in the fields themselves.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper

class ImageBucket{
    var bucketId: Long=0L
    var displayName:String?=null
    var coverUri:String?=null
    var coverPath: String?=null
    var imageCount:Int =0
    constructor(){

    }
    constructor(context: Context, bucketCursor: Cursor) : this(){
        var cursor:Cursor?=null
        try {
            bucketId = bucketCursor.getLong(bucketCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID ))
            displayName= bucketCursor.getString(bucketCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME ))
            cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Images.Media.BUCKET_ID + "= ?",
                    arrayOf("" + bucketId), MediaStore.Images.Media.DATE_ADDED + " DESC")
            // The cover is the first row, which is the newest image. An empty or null result
            // leaves the count at 0 and both cover fields null.
            if(cursor!=null && cursor.moveToFirst()){
                imageCount = cursor.count
                coverUri= MediaShareHelper.getThumbnailPath(context,cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)))
                coverPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA ))
            }
        }catch (ex:Exception){
            // a bucket that cannot be read keeps the values read so far
        }finally {
            // Closes only the cursor this constructor opened; the caller's bucketCursor stays open
            // for its own loop.
            cursor ?.close()
        }
    }
}
