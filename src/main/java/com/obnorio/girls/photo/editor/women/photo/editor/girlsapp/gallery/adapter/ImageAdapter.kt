/*
 * Shows a paged grid of gallery images and reports the file path of a tapped image to a
 * BucketListener. Items come from a PagedList. GalleryImageDiffCallback lets the adapter match old
 * and new items by id and compare their contents by equality when a new list arrives. Each bound
 * holder loads its image with Glide, using options that are fixed when the adapter is built.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter

import androidx.paging.PagedListAdapter
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.GalleryImage

class ImageAdapter(private val context: Context, private val galleryInterface: BucketListener) : PagedListAdapter<GalleryImage, ImageAdapter.ImageViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = GalleryImageDiffCallback()
    }

    /**
     * Chosen once at construction. When AppUtils.shouldSkipCache returns true for this context,
     * Glide skips both the disk cache and the memory cache. Either way, a black placeholder shows
     * and the image is center-cropped.
     */
    val options: RequestOptions = if (AppUtils.shouldSkipCache(context)) RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.color.black).centerCrop() else RequestOptions().placeholder(R.color.black).centerCrop()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageViewHolder(parent)

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // getItem returns null for a position whose page is not loaded yet, so bind must accept a
        // null image.
        holder.bind(getItem(position))
    }

    inner class ImageViewHolder(private val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gallery_item_image, parent, false)) {
        private val imageView: ImageView = itemView.findViewById(R.id.galleryItemImage)

        fun bind(image: GalleryImage?) {
            var path = image?.uri

            if (path.isNullOrEmpty()) {
                path = image?.path
            }

            // the nested request always loads from the image's file path
            Glide.with(parent.context).load(path).apply(options).thumbnail(
                    Glide.with(parent.context).load(image?.path).apply(options)
            ).into(imageView)
            // Tapping a row whose image is null does nothing; otherwise the listener gets the
            // image's file path, never its URI.
            imageView.setOnClickListener {
                image?.let {
                    galleryInterface.onImageSelected(it.path)
                }
            }
        }
    }
}
