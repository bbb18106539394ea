/*
 * Receives the category list built on the device at once, then each remote category singly.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.loader

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory

interface AssetLoadListener {
    fun onCategoryLoaded(category: AssetCategory)
    fun onCategoriesLoaded(categories: ArrayList<AssetCategory>)
}
