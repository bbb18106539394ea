package com.obnorio.base.apps.data

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obnorio.base.apps.data.task.AppWorker

/**
 * Fills a newly created database from raw/apps through AppWorker.
 */
internal class AppDbCallback(context: Context) : RoomDatabase.Callback() {

    /**
     * The application context, so the callback holds no screen alive for the database's lifetime.
     */
    private val context = context.applicationContext

    /**
     * Room calls this only when the database file is first created, not on each open.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        AppWorker.start(context)
    }
}
