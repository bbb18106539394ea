/*
 * Shows a list of languages in which at most one row is marked selected, and passes the tapped
 * row's id to LanguageActivity through its language property. Each bound row gets a click listener
 * for its position. A tap rewrites every item's selection flag and redraws the whole list, and
 * bind then colours the selected name and shows its check image.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.controller.LanguageActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.model.LanguageItem
import kotlinx.android.synthetic.main.item_language.view.*

class LanguageAdapter(
    private val activity: LanguageActivity,
    private var languages: ArrayList<LanguageItem>
) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    // Clears every flag except the one at position. For example, tapping row 2 of four leaves only
    // item 2 selected and sets activity.language to its id, and notifyDataSetChanged then rebinds
    // all rows so the old mark disappears.
    private fun selectItem(position: Int) {
        for (i in 0 until languages.size) {
            languages[i].isSelected = i == position
            if (languages[i].isSelected) {
                activity.language = languages[i].id
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_language, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(activity, position, languages[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(context: LanguageActivity, position: Int, item: LanguageItem) {
            itemView.textName.text = item.name

            if (item.isSelected) {
                itemView.textName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                itemView.imageSelect.visibility = View.VISIBLE
            } else {
                itemView.textName.setTextColor(ContextCompat.getColor(context, R.color.black))
                itemView.imageSelect.visibility = View.GONE
            }

            itemView.setOnClickListener { selectItem(position) }
        }
    }
}
