/*
 * Binds the text editor's EditorOption rows into reusable holders, and a tap hands the option and
 * its position to TextOptionListener. Each preview property (typeface, paint flags and shader) is
 * set on every bind, so a recycled holder never keeps another option's look. The gradient preview
 * reads gradientTop and gradientBottom only at bind time, so a change to them shows once the rows
 * are bound again. resetOptions returns the states and colours to where they start.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.adapter.TextOptionListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption

/**
 * The text editor's options: each shows its icon; style, font, line and gradient also show the
 * letter as their state (or the last gradient) makes the text look.
 */
class TextOptionAdapter(
    private val listener: TextOptionListener,
    private val letter: String,
    private val items: ArrayList<EditorOption>
) : RecyclerView.Adapter<TextOptionAdapter.ItemHolder>() {

    /**
     * Colour strings for Color.parseColor. An empty top means no gradient preview, and the bottom
     * is then not read.
     */
    var gradientTop: String = ""
    var gradientBottom: String = ""

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.textEditorItemImage)
        private val text: TextView = itemView.findViewById(R.id.textEditorItemText)

        fun bind(option: EditorOption, position: Int) {
            image.setImageResource(AppUtils.getDrawableId(itemView.context, option.icon))
            text.text = letter
            text.visibility = if (option.id in LETTER_OPTIONS) View.VISIBLE else View.GONE
            // state % 4 follows TextEffects: normal, bold, italic, bold italic; none, underline,
            // strike, both; fonts/<state>.ttf after the default.
            text.typeface = when {
                // State 5 gives 5 % 4 = 1 and a bold letter, so the count can grow past 3 and
                // still lands in range.
                option.id == "style" -> Typeface.defaultFromStyle(option.state % 4)
                // State 0 falls to the null branch, which is the default typeface; state 3 loads
                // fonts/3.ttf from the assets.
                option.id == "font" && option.state > 0 ->
                    Typeface.createFromAsset(itemView.context.assets, "fonts/${option.state}.ttf")
                else -> null
            }
            // The flags are assigned whole rather than added to, so underline or strike from an
            // earlier bind is cleared. State 6 gives index 2, which is strike-through.
            text.paintFlags = Paint.ANTI_ALIAS_FLAG or
                    if (option.id == "line") LINE_FLAGS[option.state % 4] else 0
            // The gradient is shaded top to bottom over one text-size height. The null branch
            // removes a shader left by a recycled holder.
            text.paint.shader = if (option.id == "gradient" && gradientTop.isNotEmpty())
                LinearGradient(0f, 0f, 0f, text.textSize, Color.parseColor(gradientTop),
                        Color.parseColor(gradientBottom), Shader.TileMode.CLAMP)
            else null
            itemView.setOnClickListener { listener.onOptionClick(option, position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.text_option_item, parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Back to the first look of every option, as after "clear".
     */
    fun resetOptions() {
        items.forEach { it.state = 0 }
        gradientTop = ""
        gradientBottom = ""
        notifyDataSetChanged()
    }

    companion object {
        private val LETTER_OPTIONS = setOf("style", "font", "line", "gradient")
        private val LINE_FLAGS = intArrayOf(0, Paint.UNDERLINE_TEXT_FLAG, Paint.STRIKE_THRU_TEXT_FLAG,
                Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG)
    }
}
