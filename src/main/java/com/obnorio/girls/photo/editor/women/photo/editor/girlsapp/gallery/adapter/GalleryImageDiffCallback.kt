package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter

import androidx.recyclerview.widget.DiffUtil
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.GalleryImage

/**
 * Ids match items across lists; equality decides whether a matched item is redrawn.
 */
class GalleryImageDiffCallback : DiffUtil.ItemCallback<GalleryImage>() {

    // same item when the ids match
    override fun areItemsTheSame(oldItem: GalleryImage, newItem: GalleryImage) = oldItem.id == newItem.id

    // same contents when the items are equal
    override fun areContentsTheSame(oldItem: GalleryImage, newItem: GalleryImage) = oldItem == newItem
}
