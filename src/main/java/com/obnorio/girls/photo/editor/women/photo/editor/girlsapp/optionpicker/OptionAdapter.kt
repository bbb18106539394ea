/*
 * Lists options as rows, each with a gradient background, a name and an icon; a tap reports the
 * row's position to the OptionSelectListener through ItemClickListener. Gradients are built
 * lazily, on the first bind, from three parallel string arrays, and row i always uses gradient i.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.optionpicker

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.GradientItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.options.Option

class OptionAdapter(private val activity: Activity,
                    internal val listener: OptionSelectListener,
                    private var options: ArrayList<Option>) : RecyclerView
.Adapter<OptionAdapter.ItemHolder>() {
    // gradient colours built from the id, top and bottom string arrays
    val gradients: ArrayList<GradientItem> by lazy {
        val list = ArrayList<GradientItem> ()
        // The three arrays are read as parallel lists: entry i of each forms one gradient, and
        // their count is the number of ids.
        val ids = activity.resources.getStringArray (R.array.asset_gradient_id)
        val tops = activity.resources.getStringArray (R.array.asset_gradient_t)
        val bottoms = activity.resources.getStringArray (R.array.asset_gradient_b)

        // Index shared by tops and bottoms while walking ids.
        var i = 0

        for (d in ids)
        {
            val item = GradientItem ()
            item.k = d
            item.t = tops [i]
            item.b = bottoms [i]
            list.add (item)
            i++
        }
        list
    }

    private fun createGradient(position: Int): GradientDrawable
    {
        val gradient = gradients [position]

        // Color.parseColor takes "#RRGGBB" or "#AARRGGBB" strings and throws
        // IllegalArgumentException on anything it cannot parse.
        val color = intArrayOf (Color.parseColor (gradient.t), Color.parseColor (gradient.b))

        // Top colour starts at the top-left corner and blends into the bottom colour at the
        // bottom-right.
        return GradientDrawable (GradientDrawable.Orientation.TL_BR, color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionAdapter.ItemHolder
	{
		// One layout serves every row; viewType is ignored.
		return ItemHolder(parent)
	}

    override fun getItemCount(): Int = options.size

	override fun onBindViewHolder(holder: OptionAdapter.ItemHolder, position: Int)
	{
        holder.bind(options[position], position)
	}

    inner class ItemHolder(private val parent: ViewGroup):
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                               .inflate(R.layout.item_option, parent, false))
    {
        private val icon: ImageView = itemView.findViewById(R.id.imageIcon)
        private val nameView: TextView = itemView.findViewById(R.id.textName)
        private val optionView: LinearLayout = itemView.findViewById(R.id.itemOption)

        /**
         * Lets ItemClickListener reach the outer adapter's listener through the holder.
         */
        internal val adapter: OptionAdapter get() = this@OptionAdapter

        fun bind(item: Option, position: Int)
        {
            // Built fresh on each bind, since a recycled holder may now show another position.
            optionView.background = createGradient(position)
            nameView.text = item.name
            // The icon string is turned into a drawable id by AppUtils.getDrawableId using the
            // parent's context.
            icon.setImageResource(AppUtils.getDrawableId(parent.context, item.icon))
            // A new listener on each bind, so a recycled row reports its current position, not an
            // earlier one.
            optionView.setOnClickListener(ItemClickListener(this, position))
        }
    }
}
