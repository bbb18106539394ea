/*
 * Forwards a tap on a gradient tile to the adapter's AssetListener, passing the gradient that was
 * bound to that tile.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter

import android.view.View
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.GradientItem

internal class GradientClickListener(
    private val holder: AssetAdapter.GradientHolder,
    private val model: GradientItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.adapter.listener.onGradientSelected(model)
    }
}
