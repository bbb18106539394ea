/*
 * Robolectric tests of AssetFragment hosted in HostActivity, with ItemServer serving item files
 * over HTTP. show builds the fragment for a category key, adds it, idles and lays the list out.
 * remoteItems reads the category's item keys from the data file in assets, so expected counts and
 * positions are computed as the leading items plus the index in that file. HostActivity records
 * opened keys. On a download it fetches the file into Items/<category>/<item>.data and sends
 * action_asset_download, and the tests check the result through that file and the download label.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset

import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.ItemServer
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.controller.AssetFragment
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.GradientItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter.AssetListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AssetFragmentTest {

    /** Stands in for the editor: opens local items, downloads remote ones and announces them. */
    class HostActivity : FragmentActivity(), AssetListener {
        /**
         * Keys of the items the fragment passed to onAssetOpen or onAssetSelected, in call order.
         */
        val opened = ArrayList<String>()
        override fun onAssetOpen(asset: AssetItem, category: AssetCategory) { opened.add(asset.k) }
        override fun onAssetSelected(asset: AssetItem) { opened.add(asset.k) }
        override fun onAssetDownload(asset: AssetItem, category: AssetCategory) {
            // The same place downloadedItemOpensOffline writes to by hand.
            val file = File(filesDir, "Items/${category.k}/${asset.k}.data")
            file.parentFile!!.mkdirs()
            // Fetched from the URL AppUtils.remotePath builds from the item's i field, which
            // ItemServer answers from stubs/server.
            java.net.URL(AppUtils.remotePath(asset.i)).openStream().use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            // Announces the download for category.k; afterwards the test expects the item's label
            // hidden after a new layout.
            MediaShareHelper.broadcastData(this, "action_asset_download", category.k)
        }
        override fun onGradientSelected(gradient: GradientItem) {}
        override fun onDataChanged() {}
    }

    /**
     * Built once per test instance, and JUnit makes a new instance for each test.
     */
    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    /**
     * Only the first call in the JVM binds the port; later calls hit a BindException, which
     * ItemServer ignores.
     */
    init { ItemServer.start() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(key: String): RecyclerView {
        val fragment = AssetFragment()
        // For st and fr the tests place the remote items after 8 leading ones, the same 8 passed
        // here.
        fragment.arguments = Bundle().apply { putParcelable("data", AssetCategory(key, key, "", "", key + 8, 1, 0, 1, 8)) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        // Without a fixed measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        return layout(fragment.view as RecyclerView)
    }

    private fun layout(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return list
    }

    private fun remoteItems(key: String): List<String> {
        // The data file's name comes from a string resource, and the path as, a, key holds one
        // entry per remote item. The tests rely on its key order matching the list's order.
        val text = host.assets.open(host.getString(R.string.firebase_database_file)).bufferedReader().readText()
        val node = JSONObject(text).getJSONObject("as").getJSONObject("a").getJSONObject(key)
        return node.keys().asSequence().toList()
    }

    private fun label(list: RecyclerView, position: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.textDownload).visibility

    @Test
    fun listsBuiltInItemsThenThoseOfTheCategoryPathInTheDataFile() {
        assertEquals(8 + remoteItems("st").size, show("st").adapter!!.itemCount)
        val gradients = host.resources.getStringArray(R.array.asset_gradient_id).size
        // For g the leading items are the gradients of the asset_gradient_id array rather than 8.
        assertEquals(gradients + remoteItems("g").size, show("g").adapter!!.itemCount)
    }

    @Test
    fun localItemAppliesAtOnceAndRemoteOneIsDownloadedThenShownAsDownloaded() {
        val list = show("st")
        // Position 0 is a leading item, which opens at once with key st1 and needs no download.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("st1"), host.opened)

        // The position is the 8 leading items plus the index in the data file, e.g. index 2 gives
        // position 10.
        val remote = 8 + remoteItems("st").indexOf("st11")
        assertEquals(View.VISIBLE, label(list, remote))
        list.findViewHolderForAdapterPosition(remote)!!.itemView.performClick()
        // Idling lets the download's results reach the main thread before the file is checked.
        idle()
        assertTrue(File(host.filesDir, "Items/st/st11.data").length() > 0)
        // Laid out again so that the rebound row shows the label hidden.
        assertEquals(View.GONE, label(layout(list), remote))
    }

    @Test
    fun downloadedItemOpensOffline() {
        val list = show("fr")
        // The file exists before the click and the network is removed, so opening can only rely on
        // the local file.
        File(host.filesDir, "Items/fr/fr11.data").apply { parentFile!!.mkdirs() }.writeText("frame")
        shadowOf(host.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        list.findViewHolderForAdapterPosition(8 + remoteItems("fr").indexOf("fr11"))!!.itemView.performClick()
        assertEquals(listOf("fr11"), host.opened)
    }
}
