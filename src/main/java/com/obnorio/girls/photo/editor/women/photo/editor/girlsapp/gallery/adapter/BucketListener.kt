/*
 * Receives the file path of a picked image, which may be null.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter

interface BucketListener {
    fun onImageSelected(path: String?)
}
