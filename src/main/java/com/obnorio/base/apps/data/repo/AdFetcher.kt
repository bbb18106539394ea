package com.obnorio.base.apps.data.repo

import android.app.Application
import com.obnorio.base.apps.data.AppDb
import com.obnorio.base.apps.data.model.App2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reads apps from AppDb off the main thread and hands them to the callback on the main thread.
 * The callback set at delivery time gets the result, so setCallback(null) drops a late one.
 */
class AdFetcher(private val application: Application) {

    /**
     * Both methods default to no-ops, so a callback implements only the one it needs.
     */
    interface Callback {
        fun onAppsLoaded(apps: CopyOnWriteArrayList<App2>) {}
        fun onAppLoaded(app: App2?) {}
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** The top [count] apps, as AppDao.findTop ranks them. */
    fun loadApps(count: Int) {
        // The database read runs on IO; Room refuses queries on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            val apps = CopyOnWriteArrayList(AppDb.getDatabase(application).getAppDao().findTop(count))
            // The callback field is read on the main thread at delivery, so one cleared in the
            // meantime gets nothing.
            withContext(Dispatchers.Main) { callback?.onAppsLoaded(apps) }
        }
    }

    fun loadApp(id: String) {
        GlobalScope.launch(Dispatchers.IO) {
            // Room returns null for an unknown id; it is passed on as is.
            val app = AppDb.getDatabase(application).getAppDao().findById(id)
            withContext(Dispatchers.Main) { callback?.onAppLoaded(app) }
        }
    }
}
