/*
 * Receives asset batches and single assets; both methods default to doing nothing.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.loader

open class AssetCallback {

    open fun onAssetsLoaded(assets: ArrayList<Any>) {}

    open fun onAssetLoaded(asset: Any) {}
}
