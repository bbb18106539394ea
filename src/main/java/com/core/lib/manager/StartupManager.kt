package com.core.lib.manager

import android.util.Log

/**
 * Marks the start of the app's process; App.onCreate calls [start].
 */
class StartupManager private constructor() {

    fun start() {
        Log.i("StartupManager", "started")
    }

    /**
     * One instance per process; getInstance is static so Java can call it without Companion.
     */
    companion object {
        private val instance = StartupManager()

        @JvmStatic
        fun getInstance(): StartupManager = instance
    }
}
