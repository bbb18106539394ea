/*
 * Shows a list of EditorOption entries in a RecyclerView, one editor_option_item row each, and
 * passes a tapped row's option to an OptionSelectListener. The adapter keeps the ArrayList it was
 * given and reads it by position on each bind. clearItems empties that same list object, so any
 * caller holding a reference to it sees it emptied too.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.adapter

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption

class OptionAdapter(
    private val activity: Activity,
    private val optionInterface: OptionSelectListener,
    private var items: ArrayList<EditorOption>,
) :
    RecyclerView.Adapter<OptionAdapter.ItemHolder>() {

    inner class ItemHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById(R.id.textOption)
        private val icon: ImageView = itemView.findViewById(R.id.imageOption)

        fun bind(option: EditorOption) {
            try {
                title.text = option.title
                // The icon is found by resource name when the row is bound, so option.icon must
                // name a drawable in this app's package. If the lookup yields no id, getDrawable
                // throws and the catch swallows it: the row keeps the new title, but its icon and
                // click listener are not updated.
                icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        activity.resources.getIdentifier(
                            option.icon,
                            "drawable",
                            activity.packageName
                        )
                    )
                )
                // The listener is set again on every bind, so a recycled row reports the option it
                // now shows rather than the one it showed before.
                itemView.setOnClickListener { optionInterface.onOptionSelected(option) }
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.editor_option_item, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun clearItems() {
        // The size is read before clearing so the removal range covers the old rows. For example,
        // 5 items notifies removal of positions 0 to 4, and an empty list notifies a range of
        // count 0.
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

}
