/*
 * Receives the image bucket that the user tapped in the list.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.ImageBucket

interface GalleryCallback {
    fun onBucketSelected(bucket: ImageBucket)
}
