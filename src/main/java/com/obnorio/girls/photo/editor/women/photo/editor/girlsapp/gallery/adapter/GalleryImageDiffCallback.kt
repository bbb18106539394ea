package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter

import a.b.i.f.d_2
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.GalleryImage

/**
 * Ids match items across lists; equality decides whether a matched item is redrawn.
 */
class GalleryImageDiffCallback : d_2.ItemCallback<GalleryImage>() {

    // same item when the ids match
    override fun a(oldItem: GalleryImage, newItem: GalleryImage) = oldItem.id == newItem.id

    // same contents when the items are equal
    override fun b(oldItem: GalleryImage, newItem: GalleryImage) = oldItem == newItem
}
