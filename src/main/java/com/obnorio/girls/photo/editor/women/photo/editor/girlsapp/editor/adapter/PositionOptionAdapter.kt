/*
 * Binds EditorOption items to RecyclerView rows. Each row shows the option's title and the
 * drawable found by its icon name. A fresh OptionPositionClickListener, built from the holder,
 * option and position, handles its taps.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption

/**
 * The editor's option row; a tap reports the option and its position to [listener]. With [itemWidth] set, every item
 * takes that width.
 */
class PositionOptionAdapter(private val listener: OptionClickListener,
                            private val items: ArrayList<EditorOption>) : RecyclerView.Adapter<PositionOptionAdapter.ItemHolder>() {

    interface OptionClickListener {
        fun onOptionClicked(option: EditorOption, position: Int)
    }

    /**
     * 0 keeps the layout's own width. EditorActivity.refreshOptions sets this to the list width
     * divided by the item count: for example, 1080 px over 6 options gives 180.
     */
    var itemWidth = 0

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The adapter's listener, reachable from the holder.
         */
        val optionListener: OptionClickListener get() = listener
        val title: TextView = itemView.findViewById(R.id.textOption)
        val icon: ImageView = itemView.findViewById(R.id.imageOption)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.editor_position_option_item, parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val option = items[position]
        holder.title.text = option.title
        // getIdentifier gives 0 when no drawable has that name, so that row gets no icon image.
        holder.icon.setImageResource(AppUtils.getDrawableId(holder.itemView.context, option.icon))
        // Rows are recycled, so a holder keeps any width it was given earlier even if itemWidth
        // goes back to 0.
        if (itemWidth > 0) holder.itemView.layoutParams.width = itemWidth
        // A new listener on each bind, so a recycled row reports the option and position it now
        // shows.
        holder.itemView.setOnClickListener(OptionPositionClickListener(holder, option, position))
    }

    override fun getItemCount(): Int = items.size
}
