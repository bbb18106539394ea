/*
 * Shows a list of image buckets, each row showing a cover image and the bucket's name with its
 * image count, and reports taps through a GalleryCallback. RecyclerView calls onCreateViewHolder
 * to inflate a row and then onBindViewHolder, which hands the bucket at that position to the
 * holder's bind. bind loads the cover with Glide using the adapter's shared options, sets the
 * label and sets the row's click listener.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.ImageBucket

class BucketAdapter(private val callback: GalleryCallback, private val items: ArrayList<ImageBucket>) : RecyclerView.Adapter<BucketAdapter.ViewHolder>() {

    /**
     * Shared by every row: a black placeholder shows while loading, then the image is
     * center-cropped to fill the view.
     */
    val options: RequestOptions = RequestOptions().placeholder(R.color.black).centerCrop()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(private val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gallery_item_bucket, parent, false)) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageItem)
        private val textView: TextView = itemView.findViewById(R.id.textName)

        fun bind(item: ImageBucket) {
            // Prefers the cover URI; a null or empty URI falls back to the cover file path, so a
            // bucket with only a path still shows its cover.
            var path = item.coverUri

            if (path.isNullOrEmpty()) {
                path = item.coverPath
            }

            // the nested request always loads from the cover's file path
            Glide.with(itemView.context).load(path).apply(options).thumbnail(
                    Glide.with(itemView.context).load(item.coverPath).apply(options)
            ).into(imageView)

            // For example, a bucket named Camera holding 12 images shows "Camera (12)".
            textView.text = item.displayName + " (" + item.imageCount + ")"
            itemView.setOnClickListener { callback.onBucketSelected(item) }
        }
    }
}
