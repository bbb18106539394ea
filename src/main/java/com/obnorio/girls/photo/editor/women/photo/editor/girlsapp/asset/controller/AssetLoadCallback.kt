/*
 * Receives AssetDownloader results for an AssetFragment. A full batch replaces the list with a new
 * AssetAdapter that uses the hosting activity as its listener. Single items are appended to
 * whatever adapter already exists.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.controller

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter.AssetAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter.AssetListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.loader.AssetCallback

import kotlinx.android.synthetic.main.asset_fragment.*

import java.util.ArrayList

class AssetLoadCallback(private val fragment : AssetFragment) : AssetCallback()
{
    override fun onAssetsLoaded(assets : ArrayList<Any>)
    {
        if (fragment.activity != null)
        {
            // The hosting activity must implement AssetListener, or this cast throws.
            val listener = fragment.activity as AssetListener
            fragment.adapter = AssetAdapter(fragment, listener, fragment.asset!!, assets)
            fragment.listAsset.adapter = fragment.adapter
        }
    }

    override fun onAssetLoaded(asset : Any)
    {
        // Until onAssetsLoaded has created an adapter, this is null and single items are dropped.
        fragment.adapter?.addItem(asset)
    }
}
