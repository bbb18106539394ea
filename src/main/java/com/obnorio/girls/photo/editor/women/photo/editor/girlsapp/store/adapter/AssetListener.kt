/*
 * Callbacks that hand downloads, selections, opened assets, gradient picks and data changes back
 * to a host; the click listeners here call onAssetSelected, onAssetOpen and onGradientSelected.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.GradientItem

interface AssetListener {

    fun onAssetDownload(asset: AssetItem, category: AssetCategory)
    fun onGradientSelected(gradient: GradientItem)
    fun onAssetSelected(asset: AssetItem)
    fun onAssetOpen(asset: AssetItem, category: AssetCategory)
    fun onDataChanged()
}
