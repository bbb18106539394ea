/*
 * Room database with one table of App2 rows, reached through a single lazily built instance.
 * importAppsFromRaw fills the table from the raw apps JSON, picking names and descriptions in the
 * configured language, and resetDatabaseAsync, which initialize calls, hands an AppDbResetTask to
 * AppUtils.runAsync to wipe and refill the table.
 */
package com.obnorio.base.apps.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import android.content.Context
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import core.app.base.config.ConfigManager
import com.crashlytics.android.Crashlytics
import com.obnorio.base.apps.data.dao.AppDao
import com.obnorio.base.apps.data.model.App2
import com.obnorio.base.utility.AppUtils
import java.nio.charset.Charset
import org.json.JSONObject

@Database(entities = [App2::class], version = 1)
abstract class AppDb : RoomDatabase() {

    abstract fun getAppDao(): AppDao

    companion object {

        private var instance: AppDb? = null

        fun getDatabase(context: Context): AppDb {
            // Locking on the companion keeps two threads from building two databases;
            // applicationContext keeps the singleton from holding an activity.
            synchronized(this) {
                if (instance == null) {
                    val builder = Room.databaseBuilder(context.applicationContext, AppDb::class.java, "appdb")
                    builder.addCallback(AppDbCallback(context))
                    instance = builder.build()
                }

                return instance!!
            }
        }

        fun importAppsFromRaw(context: Context) {
            try {
                val inputStream = context.resources.openRawResource(R.raw.apps)
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                val json = String(buffer, Charset.forName("UTF-8"))
                // A missing required key makes getString or getInt throw; the catch logs it and
                // skips the remaining items, leaving rows already inserted in place.
                val array = JSONObject(json).getJSONArray("apps")
                val dao = AppDb.getDatabase(context).getAppDao()
                val lang = ConfigManager.getInstance().getLanguage()
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)

                    val app = App2()
                    app.id = item.getString("id")
                    var localized:JSONObject? = null
                    // Localized text is used only when the language is set, is not "en", and the
                    // item has that key with both name and desc; e.g. lang "de" with a "de" object
                    // lacking desc falls back to the top-level name and desc.
                    if(lang.isNotEmpty() && lang != "en" && item.has(lang))
                        localized = item.getJSONObject(lang)
                    if(localized != null && localized.has("name") && localized.has("desc")){
                        app.name = localized.getString("name")
                        app.desc = localized.getString("desc")
                    }else {
                        app.name = item.getString("name")
                        app.desc = item.getString("desc")
                    }

                    app.uri = item.getString("uri")
                    app.icon = item.getString("icon")
                    app.cover = item.getString("cover")

                    if(item.has("category"))
                        app.category = item.getString("category")
                    app.cpm = item.getInt("cpm")
                    // Every row imported here gets source 1, which TapAdsInter later passes to
                    // AppUtils.getImageUrl together with the icon and cover names.
                    app.source = 1

                    dao.insert(app)
                }
            }catch (e: Exception){
                Crashlytics.logException(e)
            }
        }

        fun resetDatabaseAsync(context: Context) {
            AppUtils.runAsync(AppDbResetTask(context))
        }

        /**
         * Refills the table from raw/apps in the language just chosen, off the main thread.
         */
        fun initialize(context: Context) {
            resetDatabaseAsync(context)
        }
    }
}
