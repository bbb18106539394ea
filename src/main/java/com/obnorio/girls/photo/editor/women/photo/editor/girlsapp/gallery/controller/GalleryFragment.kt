/*
 * Shows one image bucket as a three-column paged grid and opens the save screen for a tapped
 * image. onCreate takes the bucket id from the arguments. onViewCreated replaces it with the
 * bucket of the app's own Pictures folder when storage is readable, and builds the adapter only
 * when the id is non-zero. Building the adapter sets the App-wide galleryReloadPending flag.
 * onResume checks that flag, submits a fresh PagedList and then clears it. Pages are fetched on a
 * shared thread pool and delivered on the main looper.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.controller

import androidx.paging.PagedList
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.crashlytics.android.Crashlytics
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.App
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter.BucketListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.adapter.ImageAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.datasource.ImageDataSource
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.SaveImageActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.MainActivity
import common.core.app.util.showToast
import kotlinx.android.synthetic.main.fragment_gallery.*
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class GalleryFragment : Fragment(), BucketListener {
    /**
     * Zero means no bucket is known, and no grid is built for it.
     */
    private var bucketId: Long = 0
    private var adapter: ImageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing "data" key both leave the id at 0.
        bucketId = arguments?.getLong("data", 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadGalleryImages()
    }

    private fun loadGalleryImages() {
        val currentActivity = activity ?: return
        if (AppUtils.canReadStorage(currentActivity)) {
            // Take the bucket of the pictures this app saved, if there are any
            val appDir = File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), getString(R.string.app_name))
            if (appDir.exists() && appDir.listFiles().isNotEmpty()) {
                // Each file's bucket overwrites the one before, so the last file with a known
                // bucket wins. A file with no bucket keeps the earlier value.
                for (item in appDir.listFiles()) {
                    if (!item.isDirectory) {
                        MediaShareHelper.getBucketId(currentActivity.contentResolver, item.absolutePath)?.apply {
                            bucketId = this
                        }
                    }
                }
            }
        }

        // With no bucket, the adapter stays null, so a later onResume retries this method while
        // the flag is still set.
        if (bucketId != 0L) {
            listImage.setHasFixedSize(true)
            listImage.layoutManager = GridLayoutManager(currentActivity, 3)
            // The fragment is passed in as the listener, so taps arrive in onImageSelected.
            adapter = ImageAdapter(currentActivity, this)
            listImage.adapter = adapter
            (currentActivity.application as App).galleryReloadPending = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Load images
        val currentActivity = activity ?: return
        val application = (currentActivity.application) as App
        // Without the flag, resuming keeps the list that was already submitted.
        if (application.galleryReloadPending) {
            if (adapter == null) {
                loadGalleryImages()
            }

            // Load images into adapter
            if (adapter != null) {
                val dataSource = ImageDataSource(currentActivity.applicationContext, bucketId)
                // Pages hold 30 items, and the next page is requested once scrolling comes within
                // 30 items of the loaded end. Placeholders are off, so the grid only grows as
                // pages arrive.
                val config = PagedList.Config.Builder()
                        .setPageSize(30)
                        .setPrefetchDistance(30)
                        .setEnablePlaceholders(false)
                        .build()
                // Each reload makes a new data source and list. The two executors below send
                // fetches to the pool and callbacks to the main thread.
                val pagedList = PagedList.Builder(dataSource, config)
                        .setNotifyExecutor(UiThreadExecutor())
                        .setFetchExecutor(BackgroundThreadExecutor())
                        .build()

                adapter!!.submitList(pagedList)
                // The flag is cleared only after a list was submitted, so a resume that found no
                // bucket leaves it set for the next try.
                application.galleryReloadPending = false
            }
        }
    }

    override fun onImageSelected(imagePath: String?) {
        try {
            when {
                // If the fragment is detached there is no activity to launch from, so the tap is
                // dropped.
                activity == null -> return
                else -> {
                    val currentActivity = activity!!
                    when {
                        // A null or empty path only shows a toast, and nothing is started.
                        imagePath.isNullOrEmpty() -> currentActivity.showToast(R.string.invalid_image)
                        else -> {
                            val intent = Intent(currentActivity, SaveImageActivity::class.java)
                            // File is Serializable, so it is stored as a Serializable extra under
                            // "data".
                            intent.putExtra("data", File(imagePath))
                            startActivity(intent)

                            // Show interstitial ad
                            if (currentActivity is MainActivity) {
                                currentActivity.showInterstitialAd()
                            }
                        }
                    }
                }
            }

        } catch (ex: Exception) {
            // The exception is logged and not rethrown, so failures in building or starting the
            // intent don't reach the adapter's click handling.
            Crashlytics.logException(ex)
        }
    }

    /**
     * Posts each command to the main looper, so PagedList updates reach the adapter on the UI
     * thread.
     */
    inner class UiThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    /**
     * Because the pool has three threads, at most three page fetches run at once, and any further
     * fetches wait in its queue.
     */
    inner class BackgroundThreadExecutor : Executor {
        override fun execute(command: Runnable) {
            executor.execute(command)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /** One pool of three threads, shared by the lists of every onResume submission. */
        private val executor = Executors.newFixedThreadPool(3)
    }

}
