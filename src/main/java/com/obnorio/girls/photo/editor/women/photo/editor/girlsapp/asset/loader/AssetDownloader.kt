/*
 * Fills one category with assets. load first hands the callback a list built on the device, then
 * listens on the category's database node so that each child reported later arrives singly through
 * onAssetLoaded. Gradient categories, those whose b is "g", build GradientItem entries from three
 * string resources and parse children as GradientItem. Every other category builds l numbered
 * AssetItem placeholders and parses children as AssetItem. category, context and callback must be
 * set before load. release detaches the listeners and drops the callback, after which onChildAdded
 * reports nothing.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.loader

import android.content.Context
import android.text.TextUtils

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.GradientItem

class AssetDownloader : ChildEventListener {

    var category: AssetCategory? = null
    var context: Context? = null
    var callback: AssetCallback? = null
    /**
     * Optional extra node to watch; null or empty means only the category's own node is watched.
     */
    var secondaryPath: String? = null
    /**
     * Kept so release can detach this listener; null before load and after release.
     */
    private var primaryRequest: DatabaseReference? = null
    private var secondaryRequest: DatabaseReference? = null

    /**
     * Does nothing when category is null. The callback gets the local list before any listener is
     * attached, so the batch comes ahead of the single assets.
     */
    fun load() {
        if (category != null) {
            val assets = ArrayList<Any>()
            if (category!!.b == "g") { // GRADIENTS
                // Without a context no gradients are built, yet the empty list is still delivered
                // and the listener still attached.
                context?.let { ctx ->
                    ctx.resources.getStringArray(R.array.asset_gradient_id).also { ids ->
                        ctx.resources.getStringArray(R.array.asset_gradient_t).also { ts ->
                            ctx.resources.getStringArray(R.array.asset_gradient_b).also { bs ->
                                var i = 0
                                // Entries are matched by position, so the t and b arrays need at
                                // least as many entries as the id array.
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
                // Example: k "fr" with l 3 gives the keys fr1, fr2 and fr3; an l of zero or less
                // gives an empty range and no items.
                for (i in 1..category!!.l) {
                    val key = "${category!!.k}$i"
                    assets.add(AssetItem(key, key, key, -1, 1))
                }
            }
            callback?.onAssetsLoaded(assets)
            // The path is /as/a/ followed by the category key; Firebase calls onChildAdded once
            // for each child already there and again for each child added later.
            primaryRequest = FirebaseDatabase.getInstance().getReference("/as/a/${category!!.k}")
            primaryRequest!!.addChildEventListener(this)
            // The secondary request is optional and reports through the same callbacks as the
            // primary one.
            // A secondary path naming the primary node is skipped, as its children would come twice.
            if (!TextUtils.isEmpty(secondaryPath) && secondaryPath != "/as/a/${category!!.k}") {
                secondaryRequest = FirebaseDatabase.getInstance().getReference(secondaryPath!!)
                secondaryRequest!!.addChildEventListener(this)
            }
        }
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {

    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {

    }

    override fun onCancelled(error: DatabaseError) {

    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {

    }

    /**
     * Drops the event when category or callback is missing, and callback is missing after release.
     * The database key replaces k in the parsed item.
     */
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        // Any exception, such as a child whose value doesn't map to the class, is swallowed, so
        // only that child is skipped.
        try {
            if (category == null || callback == null || !snapshot.exists()) return
            // Like load, this tests the type b: only gradient categories parse GradientItem.
            if (category!!.b != "g") { // NOT GRADIENTS
                val asset = snapshot.getValue(AssetItem::class.java)
                if (asset != null && snapshot.key != null) {
                    val keyPath = snapshot.key
                    if (keyPath != null) {
                        asset.k = keyPath
                        callback!!.onAssetLoaded(asset)
                    } else {
                        throw NullPointerException()
                    }
                }
            }
            else {
                val asset = snapshot.getValue(GradientItem::class.java)
                if (asset != null && snapshot.key != null) {
                    val keyPath = snapshot.key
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
     * Each step checks for null, so a second call does nothing harmful; category and context stay
     * set, so load can run again.
     */
    fun release() {
        if (primaryRequest != null) {
            primaryRequest!!.removeEventListener(this)
            primaryRequest = null
        }
        if (secondaryRequest != null) {
            secondaryRequest!!.removeEventListener(this)
            secondaryRequest = null
        }
        callback = null
    }
}
