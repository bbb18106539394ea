package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.loader

import android.content.Context
import android.text.TextUtils

import c.c.e.c.a_2
import c.c.e.c.b_2
import c.c.e.c.c_2
import c.c.e.c.g_2
import c.c.e.c.i_2

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.GradientItem

class AssetDownloader : a_2 {

    var category: AssetCategory? = null
    var context: Context? = null
    var callback: AssetCallback? = null
    var secondaryPath: String? = null
    private var primaryRequest: g_2? = null
    private var secondaryRequest: g_2? = null

    fun load() {
        if (category != null) {
            val assets = ArrayList<Any>()
            // Gradients come from three parallel arrays; ts and bs must be at least as long as
            // ids, matched by index.
            if (category!!.b == "g") { // GRADIENTS
                // Without a context no gradients are listed, but the remote requests below still
                // start.
                context?.let { ctx ->
                    ctx.resources.getStringArray(R.array.asset_gradient_id).also { ids ->
                        ctx.resources.getStringArray(R.array.asset_gradient_t).also { ts ->
                            ctx.resources.getStringArray(R.array.asset_gradient_b).also { bs ->
                                var i = 0
                                ids.forEach {
                                    val gradient = GradientItem()
                                    gradient.k = it
                                    gradient.t = ts[i]
                                    gradient.b = bs[i]
                                    assets.add(gradient)
                                    i++
                                }
                            }
                        }
                    }
                }
            }
            else {
                // Keys are the category key followed by 1 to l, e.g. k "st" and l 3 give "st1",
                // "st2", "st3"; l of 0 or less adds nothing.
                for (i in 1..category!!.l) {
                    val key = "${category!!.k}$i"
                    assets.add(AssetItem(key, key, key, -1, 1))
                }
            }
            // Local assets are reported before the remote requests are registered.
            callback?.onAssetsLoaded(assets)
            // The primary path is built from the category key, so each category listens on its own
            // node.
            primaryRequest = i_2.a().a("/as/a/${category!!.k}")
            primaryRequest!!.a(this)
            // The secondary request is optional and reports through the same callbacks as the
            // primary one.
            if (!TextUtils.isEmpty(secondaryPath)) {
                secondaryRequest = i_2.a().a(secondaryPath!!)
                secondaryRequest!!.a(this)
            }
        }
    }

    override fun a(item: b_2) {

    }

    override fun a(item: b_2, key: String?) {

    }

    override fun a(event: c_2) {

    }

    override fun c(item: b_2, key: String?) {

    }

    override fun b(item: b_2, key: String?) {
        try {
            val c = category
            val l = callback
            // Entries arriving after release has cleared the callback are ignored.
            if (c == null || l == null || !item.a()) return
            // This branch tests the key k for "g", while load tests the type b, so a gradient
            // category whose key is not "g" is parsed as AssetItem here.
            if (category!!.k != "g") { // NOT GRADIENTS
                val asset = item.a(AssetItem::class.java)
                if (asset != null && item.d() != null) {
                    val keyPath = item.d()
                    if (keyPath != null) {
                        asset.k = keyPath
                        callback!!.onAssetLoaded(asset)
                    } else {
                        throw NullPointerException()
                    }
                }
            }
            else {
                val asset = item.a(GradientItem::class.java)
                if (asset != null && item.d() != null) {
                    val keyPath = item.d()
                    if (keyPath != null) {
                        asset.k = keyPath
                        callback!!.onAssetLoaded(asset)
                    } else {
                        throw NullPointerException()
                    }
                }
            }
        } catch (ignore: Exception) {}
    }

    /**
     * Both requests must be unregistered here; a request left registered keeps calling back into
     * this object.
     */
    fun release() {
        if (primaryRequest != null) {
            primaryRequest!!.b(this)
            primaryRequest = null
        }
        if (secondaryRequest != null) {
            secondaryRequest!!.b(this)
            secondaryRequest = null
        }
        callback = null
    }
}
