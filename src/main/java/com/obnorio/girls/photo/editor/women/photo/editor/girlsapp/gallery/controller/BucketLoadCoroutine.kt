/*
 * Loads the media store's image buckets off the calling context and installs them as the
 * activity's bucket list. ImageLoadCoroutine runs the query on Dispatchers.Default. This class
 * waits for the result, then stores a BucketAdapter on the activity and sets up the vertical
 * listBucket RecyclerView.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.controller

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter.BucketAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class BucketLoadCoroutine(val activity: GalleryActivity) {

    suspend fun runLoad(scope: CoroutineScope) {
        // Buckets are read in the background, then shown in the bucket list
        val deferred = scope.async(Dispatchers.Default) { ImageLoadCoroutine(this@BucketLoadCoroutine).runLoad() }

        // The call suspends until the query finishes. The code after await runs in the caller's
        // context, so the scope passed in must be able to touch views.
        activity.bucketAdapter = BucketAdapter(activity, deferred.await())
        activity.findViewById<RecyclerView>(R.id.listBucket).setHasFixedSize(true)
        activity.findViewById<RecyclerView>(R.id.listBucket).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        activity.findViewById<RecyclerView>(R.id.listBucket).adapter = activity.bucketAdapter
    }
}
