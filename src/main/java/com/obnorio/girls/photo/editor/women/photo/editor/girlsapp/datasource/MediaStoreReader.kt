/*
 * Reads the device's external image store through the ContentResolver and turns rows into
 * GalleryImage and ImageBucket objects. Paging appends LIMIT and OFFSET to the DATE_ADDED DESC
 * sort clause, so every page is ordered newest first. queryBuckets puts an all-images entry at the
 * front of the album list, and that entry's bucketId stays 0, the value ImageDataSource treats as
 * all images.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.datasource

import android.content.Context
import android.provider.MediaStore
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.GalleryImage
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.ImageBucket
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper

class MediaStoreReader(private val context: Context){

    fun queryPage(limit:Int,offSet: Int):MutableList<GalleryImage?>{
        val result = ArrayList<GalleryImage?>()

        // With limit 20 and offSet 40 the sort clause reads DATE_ADDED DESC LIMIT 20 OFFSET 40,
        // which gives rows 41 to 60. A null cursor yields an empty list.
        val cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null,null,null,MediaStore.Images.Media.DATE_ADDED+" DESC  LIMIT $limit OFFSET $offSet")
        if (null != cursor) {
            while (cursor.moveToNext()) {
                result.add(GalleryImage(context, cursor))
            }
            cursor.close()
        }
        return result
    }

    fun queryBucketPage(bucketId:Long,limit:Int,offSet: Int):MutableList<GalleryImage?>{
        val result = ArrayList<GalleryImage?>()
        // Uses the same paging as queryPage, limited by a bound BUCKET_ID parameter so that only
        // rows from that album come back.
        val cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.BUCKET_ID + "= ?",
                arrayOf("" + bucketId), MediaStore.Images.Media.DATE_ADDED + " DESC  LIMIT $limit OFFSET $offSet")
        if (null != cursor) {
            while (cursor.moveToNext()) {
                result.add(GalleryImage(context, cursor))
            }
            cursor.close()
        }
        return result
    }

    fun queryBuckets():ArrayList<ImageBucket>{
        var list = ArrayList<ImageBucket>()
        // DISTINCT on the first projected column yields one row per bucket id and name pair. Each
        // ImageBucket then runs its own query to get its count and cover.
        val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf("DISTINCT " + MediaStore.Images.Media.BUCKET_ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
        if (null != cursor) {
            while (cursor.moveToNext()) {
                list.add(ImageBucket(context,cursor))
            }
            cursor.close()
        }

        // The all-images entry counts every image row and takes the newest image as its cover. It
        // is inserted at index 0 only when at least one image exists.
        val cursor1 = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC ")
        if (null != cursor1) {
            val bucket =ImageBucket()
            bucket.imageCount =cursor1.count
            if (cursor1.moveToFirst()) {
                bucket.displayName= context.getString(R.string.all_images)
                bucket.coverUri=MediaShareHelper.getThumbnailPath(context, cursor1.getLong(cursor1.getColumnIndexOrThrow(MediaStore.Images.Media._ID)))
                bucket.coverPath=cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                list.add(0,bucket)
            }
            cursor1.close()
        }

        return list
    }
}
