/*
 * Shows device images as a paged three-column grid and hands the picked image on, in one of two
 * modes chosen by the bucket id in the launching intent. With no id it shows all images, lets the
 * user switch buckets from a dropdown under the title, and returns the picked file's Uri to the
 * caller. With an id it shows that bucket under the saved title, opens SaveImageActivity for the
 * picked file and may show an interstitial. Each load builds a fresh ImageDataSource and
 * PagedList, fetched on a shared background pool and delivered on the main thread.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.controller

import android.app.Activity
import androidx.paging.PagedList
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.ads.banner.BannerAdLoader
import app.base.core.ads.loader.InterstitialAdLoader

import core.app.base.config.ConfigManager
import app.base.core.ui.BaseActivity
import common.toolkit.base.ads.banner.BannerListener
import common.core.app.util.showToast

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.App
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter.BucketAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter.BucketListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter.GalleryCallback
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter.ImageAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.datasource.ImageDataSource
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.SaveImageActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.ImageBucket

import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GalleryActivity : BaseActivity(), GalleryCallback, BucketListener, BannerListener
{
    // Bucket currently shown in all-images mode; it starts at 0, so picking the bucket with id 0
    // first does not reload.
    private var selectedBucket: Long = 0
    // Comes from the "data" extra; a missing extra gives 0, which selects the picker mode that
    // returns a result.
    private var bucketId: Long = 0
    internal var bucketAdapter: BucketAdapter? = null
    private var imageAdapter: ImageAdapter? = null

    private var adManager: BannerAdLoader? = null
    private var interstitialAd: InterstitialAdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val listView = findViewById<RecyclerView>(R.id.listImage)
        listView.setHasFixedSize(true)
        listView.layoutManager = GridLayoutManager(this, 3)

        // Read before the adapter is set up, because the branch below and onImageSelected both
        // depend on it.
        bucketId = intent.getLongExtra("data", 0)
        imageAdapter = ImageAdapter(this, this)
        listView.adapter = imageAdapter

        if (bucketId == 0L) {
            supportActionBar?.title = ""
            loadImages()
            loadBuckets()
        } else {
            findViewById<TextView>(R.id.textTitle).visibility = View.GONE
            supportActionBar?.title = getString(R.string.saved)
            loadImages(bucketId)

            // Only this mode prepares an interstitial, and only this mode reaches
            // showInterstitial.
            initInterstitial()
        }

        // Fetched once here and attached in onStart, so it is attached again when the user comes
        // back from SaveImageActivity after onImageSelected detached it.
        adManager = (application as App).getBannerAd(this)
    }

    override fun onStart() {
        super.onStart()

        adManager?.attachTo(findViewById(R.id.adTop), this)
    }

    private fun initInterstitial()
    {
        interstitialAd = InterstitialAdLoader(this).apply {
            // Overwrites the first ad unit id in the loader's id array before load is called.
            getAdUnitIds()[0] = getString(R.string.admob_inter_other)
            setListener(CallbackAdapter(this@GalleryActivity))
            this.load()
        }
    }

    private fun showInterstitial()
    {
        // shown only once the counter reaches 2 and an ad is loaded
        val interstitialShown = ConfigManager.getInstance().getAdCounter() >= 2
                && interstitialAd?.isLoaded() == true

        // Example: with the counter at 0 and 1 the first two picks only raise it to 1 and 2; the
        // third pick finds 2 and, if an ad is loaded, shows it and resets to 0. If no ad is
        // loaded, the counter keeps rising.
        if (interstitialShown)
        {
            ConfigManager.getInstance().setAdCounter(0)
            interstitialAd!!.show()
        }
        else
        {
            ConfigManager.getInstance().increaseAdCounter()
        }
    }

    // The default 0 means all images; every call swaps a new list into the adapter, replacing the
    // previous bucket's pages.
    private fun loadImages(bucketId: Long=0) {
        val dataSource = ImageDataSource(applicationContext, bucketId)
        // No placeholders, so the grid grows as pages arrive: 30 items at first, then 30 per
        // further page.
        val config = PagedList.Config.Builder ()
                .setEnablePlaceholders (false)
                .setInitialLoadSizeHint (30)
                .setPageSize (30).build ()
        // Page results are posted on the main thread while fetching runs on the shared pool of
        // three background threads.
        val pagedList = PagedList.Builder (dataSource, config)
                .setNotifyExecutor (UiThreadExecutor())
                .setFetchExecutor (BackgroundThreadExecutor()).build ()

        imageAdapter?.submitList(pagedList)
    }

    // Toggles the bucket dropdown: a hidden list is shown with an up arrow, a shown list is hidden
    // with a down arrow; the view argument is unused.
    fun onTitle(view: View) {
        val bucket: View = findViewById(R.id.listBucket)
        if (bucket.visibility != View.VISIBLE) {
            showBucketIndicator(R.drawable.dropup_white, View.VISIBLE)
        } else {
            showBucketIndicator(R.drawable.dropdown_white, View.GONE)
        }
    }

    // Sets the arrow at the right of the title and the list's visibility together, so the arrow
    // always matches the list state.
    private fun showBucketIndicator(icon: Int, visibility: Int)
    {
        findViewById<TextView>(R.id.textTitle)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
        findViewById<RecyclerView>(R.id.listBucket).visibility = visibility
    }

    private fun loadBuckets() {
        // Runs on the main dispatcher and passes its coroutine scope to BucketLoadCoroutine.
        GlobalScope.launch(Dispatchers.Main) {
            BucketLoadCoroutine(this@GalleryActivity).runLoad(this)
        }
    }

    override fun onBucketSelected(item: ImageBucket)
    {
        // Picking the bucket already shown only closes the dropdown, with no reload.
        if (selectedBucket != item.bucketId)
        {
            selectedBucket = item.bucketId
            // Id 0 is the all-images entry, so it gets a fixed label instead of a bucket name.
            findViewById<TextView>(R.id.textTitle)
                    .text = if (item.bucketId == 0L)
            {
                getString(R.string.all_images)
            }
            else
            {
                item.displayName
            }
            loadImages(item.bucketId)
        }
        showBucketIndicator(R.drawable.dropdown_white, View.GONE)
    }

    override fun onImageSelected(path: String?)
    {
        // A null or empty path keeps the activity open with a toast.
        if (path.isNullOrEmpty()) {
            showToast(R.string.invalid_image)
            return
        }
        // Picker mode: the file Uri goes back under "data" and the activity closes.
        if (bucketId == 0L) {
            val resultData = Intent()
            resultData.putExtra("data", Uri.fromFile(File(path)))
            setResult(Activity.RESULT_OK, resultData)
            finish()
        } else {
            val intent = Intent(this, SaveImageActivity::class.java)
            intent.putExtra("data", File(path))

            // The banner views are cleared and the loader detached before leaving; onStart
            // attaches it again on return.
            if (findViewById<FrameLayout>(R.id.adTop) != null
                                && findViewById<FrameLayout>(R.id.adTop).childCount > 0)
            {
                findViewById<FrameLayout>(R.id.adTop).removeAllViews()
            }

            adManager?.detach()

            startActivity(intent)
            // Runs after the save screen is started.
            showInterstitial()
        }
    }

    // The interstitial that closed is replaced by a fresh one for the next pick.
    override fun onBannerClosed() {
        interstitialAd?.load()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the screen just as back would.
            android.R.id.home -> {
                this.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed()
    {
        val bucket: View = findViewById(R.id.listBucket)
        // Back first closes an open dropdown; only a second press leaves the screen.
        if (bucket.visibility != View.VISIBLE) {
            super.onBackPressed()
        } else {
            showBucketIndicator(R.drawable.dropdown_white, View.GONE)
        }
    }

    override fun onDestroy()
    {
        // Safe call because findViewById can return null once the view is gone.
        findViewById<FrameLayout>(R.id.adTop)?.let {
            if(it.childCount > 0)
                it.removeAllViews()
        }

        adManager = null

        interstitialAd?.let {
            // The listener is cleared before destroy, so the loader keeps no reference back to
            // this activity.
            it.setListener(null)
            it.destroy()
        }
        interstitialAd = null

        super.onDestroy()
    }

    // Posts each paging notification to the main looper, where the adapter's list may be touched.
    inner class UiThreadExecutor : Executor {
        private val mHandler = Handler (Looper.getMainLooper ())

        override fun execute (command: Runnable) {
            mHandler.post (command)
        }
    }

    // Every instance, one for each loadImages call, runs on the one three-thread pool below.
    inner class BackgroundThreadExecutor : Executor {

        override fun execute (command: Runnable) {
            executor.execute (command)
        }
    }

    companion object {
        /**
         * One pool of three threads for the whole process, shared by every load in every
         * GalleryActivity instance.
         */
        private val executor: ExecutorService = Executors.newFixedThreadPool (3)
    }
}
