/*
 * Listens for local broadcasts that carry a key in the "data" extra. When that key equals the
 * fragment category's k value, it refreshes the fragment's list at once if the fragment is
 * resumed, or marks the list for refresh in onResume.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.controller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.crashlytics.android.Crashlytics

class AssetDownloadReceiver(private val fragment : AssetFragment) : BroadcastReceiver()
{
    override fun onReceive(context : Context?, intent : Intent?)
    {
        try
        {
            val key = intent?.getStringExtra("data")
            // Null, empty or non-matching keys are ignored, as are broadcasts that arrive before
            // the fragment has a category.
            if (key != null && key.isNotEmpty() && fragment.asset != null && fragment.asset!!.k == key)
            {
                if (fragment.isResumed)
                {
                    fragment.adapter?.notifyDataSetChanged()
                    fragment.pendingRefresh = false
                }
                else
                    fragment.pendingRefresh = true
            }
        }
        catch (ex : Exception)
        {
            Crashlytics.logException(ex)
        }
    }
}
