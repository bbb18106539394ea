/*
 * Shows one asset category as a RecyclerView list whose layout depends on the mode argument and
 * the category's b value, and fills it through an AssetDownloader that reports back via
 * AssetLoadCallback. Category and mode come from fragment arguments in onCreate. onCreateView
 * registers AssetDownloadReceiver for "action_asset_download" broadcasts, and onDestroyView
 * unregisters it and releases the downloader. Broadcasts refresh the adapter right away, or defer
 * the refresh to onResume through pendingRefresh. For each chosen item, loadAsset applies a file
 * already on disk, requests a download, or tells the hosting activity that data changed.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.controller

import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.crashlytics.android.Crashlytics
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter.AssetAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter.AssetListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.loader.AssetDownloader
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.EditorActivity

import kotlinx.android.synthetic.main.asset_fragment.*

import java.io.File

class AssetFragment : Fragment()
{
    /**
     * Read from the "data" parcelable argument; when it is null, onViewCreated builds neither a
     * layout nor a downloader.
     */
    var asset : AssetCategory? = null
        private set
    private var downloader : AssetDownloader? = null
    internal var adapter : AssetAdapter? = null
    /**
     * A nonzero value selects a horizontal list ahead of any category-based layout; it is 0 when
     * the argument or the arguments bundle is missing.
     */
    private var mode : Int = 0
    // Set when a download finishes while the fragment is not resumed; the list is refreshed in onResume
    internal var pendingRefresh : Boolean = false
    /**
     * Created once with the fragment, while its registration follows the view lifecycle, from
     * onCreateView to onDestroyView.
     */
    private val receiver = AssetDownloadReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        asset = arguments?.getParcelable("data")
        mode = arguments?.getInt("mode") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val context = activity
        if (context != null)
            // Registered here and removed in onDestroyView, so download broadcasts reach the
            // fragment only while its view exists.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("action_asset_download"))

        return inflater.inflate(R.layout.asset_fragment, container, false)
    }

    override fun onResume()
    {
        super.onResume()

        // Applies refreshes for downloads that finished while the fragment was not resumed.
        if (pendingRefresh)
        {
            pendingRefresh = false
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        if (asset != null)
        {
            listAsset.setHasFixedSize(true)

            // The first matching branch wins. Mode 1 gives a horizontal list even for b "f"; b "f"
            // gives 3 staggered columns, "fr" gives 2, and any other b gives a grid.
            when
            {
                mode != 0 -> listAsset.layoutManager = LinearLayoutManager(activity!!, RecyclerView.HORIZONTAL, false)
                asset!!.b == "f" ->
                {
                    val manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                    // Lets items move between spans to close gaps that uneven item heights leave.
                    manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
                    listAsset.layoutManager = manager
                }
                asset!!.b == "fr" ->
                {
                    val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                    manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
                    listAsset.layoutManager = manager
                }
                else ->
                {
                    // A missing "span" yields -1, and anything 0 or below falls back to a default.
                    // With no span, b "g" gets 3 columns and b "x" gets 4; a span of 5 is used as
                    // given.
                    var spanCount = arguments?.getInt("span", -1)
                    if (spanCount == null || spanCount <= 0)
                        spanCount = if (asset!!.b == "g") 3 else 4
                    listAsset.layoutManager = GridLayoutManager(activity!!, spanCount)
                }
            }

            downloader = AssetDownloader()
            downloader!!.context = activity
            downloader!!.category = asset!!
            // The "f" and "fr" categories get a full URL from AppUtils.buildUrl and the others a
            // relative path; both end with the category's k value.
            when (asset!!.b)
            {
                "f", "fr" -> downloader!!.secondaryPath = AppUtils.buildUrl("/as/#/a/") + asset!!.k
                else -> downloader!!.secondaryPath = "/as/a/" + asset!!.k
            }
            // The callback is set before load() and detached again in onDestroyView.
            downloader!!.callback = AssetLoadCallback(this)
            downloader!!.load()
        }
    }

    fun loadAsset(assetModel : AssetItem, position : Int, category : AssetCategory? = null)
    {
        try
        {
            // Returns quietly when detached. Any exception below, including a failed cast to
            // AssetListener, is logged to Crashlytics and not rethrown.
            val context = activity ?: return
            // Downloaded items are stored as <filesDir>/Items/<category key>/<item key>.data
            val directory = StringBuilder()
            directory.append(context.filesDir.path).append("/Items/")
            // For example, category k "c1" and item k "i7" give <filesDir>/Items/c1/i7.data. The
            // path always uses this fragment's asset, never the category parameter.
            directory.append(asset!!.k).append(File.separator).append(assetModel.k).append(".data")
            val file = File(directory.toString())
            val downloaded = file.exists()
            // Offline, an item on disk is still applied; for any other the activity is only told
            // that data changed.
            if (downloaded || AppUtils.isConnected(context))
            {
                if (downloaded)
                {
                    // Set before dispatch, so both onAssetSelected and applyAsset receive an item
                    // that points at the stored file.
                    assetModel.localPath = file.path
                    // For "f" and "fr" the activity is told of a selection. For other categories,
                    // the item is applied only when a category was passed and the activity is an
                    // EditorActivity; otherwise nothing happens.
                    when (asset!!.b)
                    {
                        "f", "fr" ->
                        {
                            if (context is AssetListener)
                                context.onAssetSelected(assetModel)
                        }
                        else -> if (category != null && context is EditorActivity)
                            context.applyAsset(assetModel, category)
                    }
                }
                else if (AppUtils.canDownload(context) && context is AssetListener)
                {
                    if (category != null)
                        context.onAssetDownload(assetModel, category)
                    else if (asset != null)
                        context.onAssetDownload(assetModel, asset!!)
                }
            }
            else
                (context as AssetListener).onDataChanged()
        }
        catch (ex : Exception)
        {
            Crashlytics.logException(ex)
        }
    }

    override fun onDestroyView()
    {
        val context = activity
        if (context != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)

        // The callback is cleared before release, so the downloader no longer holds the fragment
        // through it.
        if (downloader != null)
        {
            downloader!!.callback = null
            downloader!!.release()
        }
        downloader = null
        super.onDestroyView()
    }
}
