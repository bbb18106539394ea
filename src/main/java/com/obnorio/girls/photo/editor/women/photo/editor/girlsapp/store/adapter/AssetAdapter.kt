/*
 * Shows the items of one asset category in a RecyclerView, choosing a layout by the category's b
 * value and binding AssetItem or GradientItem entries to their holders. For an item whose s is not
 * 1, the holder looks for a downloaded .data file under the category's folder. If the file exists
 * it loads from disk; if not, it loads a remote image and shows the download label. Every bound
 * view gets a click listener holding the holder, item and position, and the listener reaches the
 * fragment and AssetListener through the holder's adapter field. addItem appends one item and
 * notifies a single insertion.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.obnorio.base.utility.AppUtils
import com.bumptech.glide.Glide
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.controller.AssetFragment
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.GradientItem
import java.io.File

class AssetAdapter(
    internal val fragment: AssetFragment,
    internal val listener: AssetListener,
    internal val category: AssetCategory,
    private var items: ArrayList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ends with a separator, so an item file is just itemsDir + k + ".data"; for k "12" that is
     * filesDir/Items/<category k>/12.data.
     */
    private var itemsDir: String = fragment.activity!!.filesDir.path +
            "/Items/" + category.k + File.separator

    // Used when loading item files that were already downloaded
    val requestOptions: RequestOptions = if (AppUtils.shouldSkipCache(fragment.context)) {
        // With caching off, Glide reads the .data file each time instead of serving an earlier
        // image stored under the same path.
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
    } else {
        RequestOptions()
    }

    // Frame categories use the frame layout, gradients their own holder; everything else is shown as a sticker
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every holder in one adapter uses the layout chosen by
        // category.b.
        return when (category.b) {
            "f", "fr" -> AssetHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.asset_item_frame, parent, false)
            )
            "g" -> GradientHolder(parent)
            else -> AssetHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.asset_item_sticker, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun addItem(item: Any) {
        // Both branches give the old size: an empty list inserts at 0 and a list of 3 inserts at
        // 3, which is the index the new item takes.
        var positionStart = 0
        if (items.size - 1 >= 0) positionStart = items.size
        items.add(item)
        notifyItemInserted(positionStart)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The casts expect the item type to match the holder made for the category; an item of any
        // other type leaves the holder unbound.
        if (item is AssetItem) {
            val assetHolder = holder as AssetHolder
            assetHolder.bind(item, position)
        } else if (item is GradientItem) {
            val gradientHolder = holder as GradientHolder
            gradientHolder.bind(item)
        }
    }

    inner class AssetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter: AssetAdapter = this@AssetAdapter

        private val thumbnail: ImageView = itemView.findViewById(R.id.itemImage)
        private val downloadLabel: TextView = itemView.findViewById(R.id.textDownload)

        fun bind(item: AssetItem, position: Int) {
            // When s is 1 the file check is skipped and the remote image loads with the label
            // hidden; any other s checks for a local file first.
            if (item.s != 1) {
                val assetFile = File(itemsDir + item.k + ".data")
                // A local file means the item is already downloaded, so the label hides and Glide
                // loads the file with requestOptions.
                if (assetFile.exists()) {
                    downloadLabel.visibility = View.GONE
                    Glide.with(itemView.context)
                        .load(assetFile)
                        .apply(requestOptions)
                        .into(thumbnail)
                } else {
                    downloadLabel.visibility = View.VISIBLE
                    loadItemImage(itemView.context, item, thumbnail)
                }
            } else {
                downloadLabel.visibility = View.GONE
                loadItemImage(itemView.context, item, thumbnail)
            }

            // Set again on every bind, so a recycled view reports the item and position it shows
            // now.
            itemView.setOnClickListener(AssetClickListener(this, item, position))
        }
    }

    inner class GradientHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.asset_item_gradient, parent, false)
        ) {
        val adapter: AssetAdapter = this@AssetAdapter
        private val gradientCard: CardView = itemView.findViewById(R.id.itemStoreGradient)

        fun bind(model: GradientItem) {
            // t gives the top color and b the bottom; Color.parseColor throws
            // IllegalArgumentException if either string is not a color it can parse.
            val colors = intArrayOf(Color.parseColor(model.t), Color.parseColor(model.b))
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            gradientCard.background = gradientDrawable
            itemView.setOnClickListener(GradientClickListener(this, model))
        }
    }

    private fun loadItemImage(context: Context, item: AssetItem, view: ImageView) {
        // Prefers t and uses i only when t is empty; the chosen path goes with s to
        // AppUtils.getImageUrl to form the URL.
        val itemPath: String = if (item.t.isNotEmpty()) item.t else item.i

        Glide.with(context)
            .load(AppUtils.getImageUrl(context, item.s, itemPath))
            .into(view)
    }
}
