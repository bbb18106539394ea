/*
 * Runs the home screen: a two-column grid of four options, a three-column grid of apps from
 * AdFetcher, and a banner at the top or bottom. Options other than 3 first go through a
 * storage-and-camera permission request that hands the position to a RequestPermissionCallback,
 * while option 3 navigates to the app store screen. Apps are loaded through an
 * AppRepositoryCallback when none are kept, and a kept list is shown again by populateAppList on a
 * later view creation. The banner loader and the repository callback are released in onDestroy.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.NavHostFragment

import com.crashlytics.android.Crashlytics

import app.ads.banner.BannerAdLoader
import common.core.app.apps.adapter.AppAdapter
import common.core.app.config.AdSettings
import common.core.app.util.ToastUtils
import common.permission.helper.PermissionHelper

import com.obnorio.base.apps.data.model.App2
import com.obnorio.base.apps.data.repo.AdFetcher
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.controller.GalleryActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.options.Option
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.optionpicker.OptionAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.optionpicker.OptionSelectListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper

import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.android.synthetic.main.fragment_main.*

class MainFragment : Fragment(), OptionSelectListener {

    private var adHelper: BannerAdLoader? = null
    private var optionAdapter: OptionAdapter? = null
    private var permissionHelper: PermissionHelper? = null
    private lateinit var appRepo: AdFetcher
    // Kept across view recreation; when it holds items, onViewCreated shows them instead of
    // loading again.
    internal var apps: CopyOnWriteArrayList<App2>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.apply {
            // Built once per fragment instance, so a recreated view reuses the same repository.
            appRepo = AdFetcher(application)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity ?: return

        listOption.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(activity, 2)
        listOption.layoutManager = layoutManager

        // A tapped option's position is its index here, which onOptionSelected and runOption read
        // as gallery 0, camera 1, saved 2, apps 3.
        val options = ArrayList<Option>()
        options.add(Option(getString(R.string.select_photo), "option0"))
        options.add(Option(getString(R.string.camera), "option1"))
        options.add(Option(getString(R.string.saved), "option2"))
        options.add(Option(getString(R.string.apps), "option3"))

        optionAdapter = OptionAdapter(activity, this, options)

        listOption.adapter = optionAdapter

        // Loads only when no list is kept; the callback set here stays registered until onDestroy
        // clears it.
        if (apps.isNullOrEmpty()) {
            appRepo.setCallback(AppRepositoryCallback(this))
            appRepo.loadApps(3)
        } else {
            populateAppList()
        }
        setupAds()
    }

    internal fun populateAppList() {
        try {
            val activity = activity ?: return
            // The load may finish after the screen is gone, so a destroyed or finishing activity
            // or a missing list view ends the call without touching views.
            if (activity.isDestroyed || activity.isFinishing || listApps == null) return

            // Requires apps to be set; any exception in this block is logged to Crashlytics rather
            // than thrown.
            apps!!.apply {
                val appAdapter = AppAdapter(activity, 0, this)
                val recyclerView = listApps
                if (recyclerView.visibility != View.VISIBLE)
                    recyclerView.visibility = View.VISIBLE
                recyclerView.setHasFixedSize(true)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.layoutManager = GridLayoutManager(activity, 3)
                recyclerView.adapter = appAdapter
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    private fun setupAds() {
        // Banner position 1 puts the banner in adTop; any other value uses adBottom.
        val adView = if (AdSettings.getInstance().getBannerPosition() != 1) {
            adBottom
        } else {
            adTop
        }

        // The loader is created once per fragment; a recreated view attaches the existing loader
        // to the new container.
        if (adHelper == null) {
            val activity = activity!!
            adHelper = BannerAdLoader(activity, 30, adView)
            // Registers the main-screen banner unit id under key 0 before setAdItem is called.
            adHelper!!.getAdUnitIds().put(0, getString(R.string.admob_banner_main))
            adHelper!!.setAdItem()
        } else {
            adHelper!!.attachTo(adView)
        }
    }

    override fun onOptionSelected(position: Int) {
        try {
            // Every position except 3 needs storage and camera access first; position 3 opens the
            // app store screen and retitles the action bar.
            if (position != 3) {
                requestPermissions(position)
            } else {
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_mainFragment_to_appStoreFragment)
                val activity = activity as MainActivity
                activity.supportActionBar?.apply {
                    setTitle(getString(R.string.more_apps))
                }
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    internal fun runOption(position: Int) {
        try {
            val activity = activity ?: return

            // The gallery is started from the activity with request code 1, so its result goes to
            // the activity, not this fragment.
            if (position == 0) {
                val intent = Intent(activity, GalleryActivity::class.java)
                activity.startActivityForResult(intent, 1)
            } else if (position == 1) {
                if (activity is MainActivity) {
                    // Keeps the URI returned by dispatchCameraIntent on MainActivity, which must
                    // be the host for the camera option to do anything.
                    activity.setPhotoUri(MediaShareHelper.dispatchCameraIntent(activity))
                }
            } else if (position == 2) {
                // Saved photos are looked for in a folder named after the app under the public
                // Pictures directory.
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_PICTURES), getString(R.string.app_name))
                // A missing or empty folder shows a toast and stops here.
                if (!dir.exists() || dir.listFiles().isEmpty()) {
                    ToastUtils.showToast(activity, R.string.no_image)
                    return
                }

                // Only the first regular file counts: for a folder holding a subfolder and then
                // a.jpg, the subfolder is skipped and a.jpg is looked up; the loop breaks even
                // when no bucket is found, so later files are never tried.
                for (file in dir.listFiles()) {
                    if (file.isDirectory) continue
                    val bucket = MediaShareHelper.getBucketId(activity.contentResolver,
                            file.absolutePath)
                    bucket?.apply {
                        val intent = Intent(activity, GalleryActivity::class.java)
                        intent.putExtra("data", this)
                        startActivity(intent)
                        (activity as MainActivity).showInterstitialAd()
                    }
                    break
                }
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    private fun requestPermissions(position: Int) {
        // Both permissions are requested on each tap with request code 100; the helper is replaced
        // each time, so only the latest one gets results.
        permissionHelper = PermissionHelper(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                100)
        permissionHelper!!.request(RequestPermissionCallback(this, position))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result to the helper so the callback passed in requestPermissions
        // can act on it.
        permissionHelper?.apply {
            onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    override fun onDestroyView() {
        val container = adTop
        if (container != null) {
            container.removeAllViews()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        //clear ads & references
        adHelper?.destroy()
        adHelper = null
        // Clearing the callback leaves a load that finishes later with no reference to this
        // destroyed fragment.
        appRepo.setCallback(null)
        super.onDestroy()
    }
}
