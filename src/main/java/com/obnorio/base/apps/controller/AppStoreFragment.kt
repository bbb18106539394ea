/*
 * Shows a list of promoted apps with a banner ad above it. When the view is created with no list
 * held, it asks AdFetcher for apps through an AppsLoadCallback; otherwise it builds the list at
 * once from the held apps. The companion's setApps and refreshAppList let other classes store a
 * list in the fragment and then draw it. onDestroyView clears the fetcher's callback and destroys
 * the banner loader made in onViewCreated.
 */
package com.obnorio.base.apps.controller

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import app.ads.banner.BannerAdLoader
import common.core.app.apps.adapter.AppAdapter
import common.core.app.config.AdSettings
import com.crashlytics.android.Crashlytics
import com.obnorio.base.apps.data.model.App2
import com.obnorio.base.apps.data.repo.AdFetcher
import java.util.concurrent.CopyOnWriteArrayList

class AppStoreFragment : Fragment() {

    private lateinit var appRepo: AdFetcher
    private lateinit var nativeAdManager: BannerAdLoader
    /**
     * Null or empty sends onViewCreated to fetch again; the field is not cleared in onDestroyView,
     * so a list set earlier is reused when the view is recreated.
     */
    private var apps: CopyOnWriteArrayList<App2>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appRepo = AdFetcher(activity!!.application)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tapads_fragment_store, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (apps == null || apps!!.isEmpty()) {
            appRepo.setCallback(AppsLoadCallback(this))
            appRepo.loadApps(10)
        } else {
            showAppList()
        }

        // Create native ad helper
        val activity = activity!!
        val parentView = view.findViewById<FrameLayout>(R.id.adTop)
        nativeAdManager = BannerAdLoader(activity, 30, parentView)
        nativeAdManager.setAdUnitIds(AdSettings.instance.adUnitIds)
        nativeAdManager.isFallbackDisabled = true
        nativeAdManager.updateState(2)
    }

    private fun showAppList() {
        // Each guard returns quietly, so a call arriving after the activity is finishing or the
        // view is gone draws nothing; other exceptions are logged to Crashlytics, not rethrown.
        try {

            val activity = activity ?: return
            val apps = apps ?: return
            if (activity.isDestroyed || activity.isFinishing)
                return

            val appList = view?.findViewById<RecyclerView>(R.id.listApps) ?: return

            val adapter = AppAdapter(activity, 1, apps)
            appList.setHasFixedSize(true)
            appList.isNestedScrollingEnabled = false
            appList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            appList.adapter = adapter

        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        nativeAdManager.destroy()
        // Replaces the callback set in onViewCreated with null, so the fetcher keeps no listener
        // pointing at this fragment once its view is gone.
        appRepo.setCallback(null)
    }

    companion object {
        fun refreshAppList(fragment: AppStoreFragment) {
            fragment.showAppList()
        }

        fun setApps(fragment: AppStoreFragment, apps: CopyOnWriteArrayList<App2>?) {
            fragment.apps = apps
        }
    }
}
