/*
 * Builds the category list from string and int resources and hands it to the listener at once.
 * When configPath is set, it also listens on that database node for more categories, reported one
 * by one. Each remote category takes its key from the snapshot and has b set to "f", so
 * AssetDownloader never treats it as a gradient category.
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

class AssetLoader : ChildEventListener {

    private var configPath: String? = null
    var listener: AssetLoadListener? = null

    private var request: DatabaseReference? = null
    private var context: Context? = null

    fun load(pContext: Context) {
        this.context = pContext
        val categories = ArrayList<AssetCategory>()
        val array = pContext.resources.getStringArray(R.array.asset_category_key)
        val priorities = pContext.resources.getIntArray(R.array.asset_category_priority)
        var i = 0
        // Keys and priorities pair by position; the priority array needs at least as many entries
        // as the key array.
        for (item in array) {
            // String plus Int appends the digit, so the key "fr" gives the icon "fr8".
            val icon: String = item + 8
            // The key also becomes b, so a key of "g" selects the gradient branch in
            // AssetDownloader; l is 8, giving eight placeholders.
            categories.add(AssetCategory(item, item, "", "", icon, priorities[i], 0, 1, 8))
            i++
        }
        listener?.onCategoriesLoaded(categories)
        // A null or empty configPath leaves only the list built on the device.
        if (!TextUtils.isEmpty(configPath)) {
            request = FirebaseDatabase.getInstance().getReference(configPath!!)
            request!!.addChildEventListener(this)
        }
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {

    }

    override fun onCancelled(error: DatabaseError) {

    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {

    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {

    }

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        // Mapping errors are swallowed, so a bad child is skipped and later children still arrive.
        try {
            if (listener == null || !snapshot.exists()) return
            val category = snapshot.getValue(AssetCategory::class.java)
            if (category != null && snapshot.key != null) {
                val keyPath = snapshot.key
                if (keyPath != null) {
                    category.k = keyPath
                    category.b = "f"
                    listener!!.onCategoryLoaded(category)
                    return
                } else {
                    throw NullPointerException()
                }
            }
        } catch (ignore: Exception) {}
    }

    fun release() {
        if (request != null) {
            request!!.removeEventListener(this)
            request = null
        }
        listener = null
        context = null
    }
}
