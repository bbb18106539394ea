/*
 * Routes a tap on an asset tile by the category's b value and the asset's s value. When s is not
 * 1, the fragment's loadAsset runs, and non-frame categories also receive the category. When s is
 * 1, the AssetListener selects the asset for frame categories or opens it for the others. Any
 * exception thrown while routing is logged to Crashlytics and not rethrown.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter

import android.view.View
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem

internal class AssetClickListener(
    private val holder: AssetAdapter.AssetHolder,
    private val asset: AssetItem,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        try {
            val type = holder.adapter.category.b

            when (type) {
                "f", "fr" -> if (asset.s != 1) {
                    holder.adapter.fragment.loadAsset(asset, position)
                } else {
                    holder.adapter.listener.onAssetSelected(asset)
                }
                else -> if (asset.s != 1) {
                    holder.adapter.fragment.loadAsset(asset, position, holder.adapter.category)
                } else {
                    holder.adapter.listener.onAssetOpen(asset, holder.adapter.category)
                }
            }
        } catch (e: Exception) {
            com.crashlytics.android.Crashlytics.logException(e)
        }

    }
}
