/*
 * Delivers the list from an AdFetcher load, which arrives on the main thread, to its
 * AppStoreFragment: setApps stores it first, then refreshAppList runs.
 */
package com.obnorio.base.apps.controller

import com.obnorio.base.apps.data.model.App2
import com.obnorio.base.apps.data.repo.AdFetcher
import java.util.concurrent.CopyOnWriteArrayList

internal class AppsLoadCallback(private val fragment: AppStoreFragment) : AdFetcher.Callback {

    override fun onAppsLoaded(apps: CopyOnWriteArrayList<App2>) {
        AppStoreFragment.setApps(fragment, apps)
        AppStoreFragment.refreshAppList(fragment)
    }
}
