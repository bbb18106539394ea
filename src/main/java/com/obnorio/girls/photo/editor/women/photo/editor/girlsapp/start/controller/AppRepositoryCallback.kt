package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller

import com.obnorio.base.apps.data.model.App2
import com.obnorio.base.apps.data.repo.AdFetcher
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the fetched apps to the main screen's apps row.
 */
internal class AppRepositoryCallback(private val fragment: MainFragment) : AdFetcher.Callback {
    /**
     * The list is stored on the fragment before the fragment is asked to fill the row.
     */
    override fun onAppsLoaded(apps: CopyOnWriteArrayList<App2>) {
        fragment.apps = apps
        fragment.populateAppList()
    }
}
