package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.controller

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.datasource.MediaStoreReader
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.ImageBucket

/**
 * Reads the image buckets through MediaStoreReader, using the owner activity's application
 * context.
 */
internal class ImageLoadCoroutine(private val owner: BucketLoadCoroutine) {
    suspend fun runLoad(): ArrayList<ImageBucket> {
        val context = owner.activity.applicationContext
        return MediaStoreReader(context).queryBuckets()
    }
}
