package core.app.base.config

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * The app's settings, kept in one SharedPreferences file. [init] must run first (App.onCreate).
 * Values the remote-config commands write are kept under the [REMOTE] prefix, so [clearConfig]
 * drops only those.
 */
class ConfigManager private constructor() {

    /**
     * Any call before init throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    /** The application context given to [init]. */
    lateinit var context: Context
        private set

    fun init(context: Context) {
        // Keeping the application context means the singleton holds no activity.
        this.context = context.applicationContext
        prefs = this.context.getSharedPreferences("config", Context.MODE_PRIVATE)
    }

    // First launch: true until the terms are agreed to in StartActivity.
    fun setFirstLaunch(first: Boolean) = prefs.edit().putBoolean("first_launch", first).apply()

    /**
     * This uses the same key as isFirstLaunch, inverted. A fresh install has no key, so the terms
     * count as not accepted.
     */
    fun isTermsAccepted(): Boolean = !prefs.getBoolean("first_launch", true)

    /** True while the terms are still to be agreed to: the language screen then goes on to them. */
    fun isFirstLaunch(): Boolean = prefs.getBoolean("first_launch", true)

    // Language screen: shown while "show_language" holds.
    fun setShowLanguage(show: Boolean) = prefs.edit().putBoolean("show_language", show).apply()

    /**
     * Pending and shown are one flag.
     */
    fun setLanguagePending(pending: Boolean) = setShowLanguage(pending)

    /**
     * This defaults to true, so a fresh install shows the language screen.
     */
    fun isLanguagePending(): Boolean = prefs.getBoolean("show_language", true)

    fun isLanguageSelected(): Boolean = !isLanguagePending()

    fun saveLanguage(language: String) = prefs.edit().putString("language", language).apply()

    /**
     * The value is empty until a language is saved; the given default keeps it non-null.
     */
    fun getLanguage(): String = prefs.getString("language", "")!!

    // Topic subscription: pending until the subscription succeeds.
    fun setTopicPending(pending: Boolean) = prefs.edit().putBoolean("topic_pending", pending).apply()

    /**
     * This defaults to true, so the subscription stays pending until setTopicPending(false).
     */
    fun isTopicPending(): Boolean = prefs.getBoolean("topic_pending", true)

    // One interstitial counter, read and written under the names of each caller.
    val sessionCount: Int get() = prefs.getInt("ad_count", 0)

    fun setSessionCount(count: Int) = prefs.edit().putInt("ad_count", count).apply()

    /**
     * Every alias below shares the ad_count key, so a change under one name shows under all of
     * them.
     */
    fun incrementSession() = setSessionCount(sessionCount + 1)

    fun adCount(): Int = sessionCount

    fun setAdCount(count: Int) = setSessionCount(count)

    fun incrementAdCount() = incrementSession()

    fun getAdCounter(): Int = sessionCount

    fun setAdCounter(count: Int) = setSessionCount(count)

    fun increaseAdCounter() = incrementSession()

    fun saveAdIndex(index: Int) = prefs.edit().putInt("ad_index", index).apply()

    /**
     * On unless the remote value is a number other than 1.
     */
    fun isOptionRefreshEnabled(): Boolean = getConfig("option_refresh", 1) == 1

    fun onScreenShown(screen: Int) = prefs.edit().putInt("last_screen", screen).apply()

    // Remote config, set by NotificationService's commands; there is no config server.
    fun fetchConfig(force: Boolean) = prefs.edit().putBoolean(REMOTE + "fetch", force).apply()

    /** Turns the ads on (true) or off: remote value "ads" 1 or 0. */
    fun updateAds(enabled: Boolean) = prefs.edit().putString(REMOTE + "ads", if (enabled) "1" else "0").apply()

    fun clearConfig() {
        val editor = prefs.edit()
        // Keys are collected before anything is removed. Local settings without the prefix stay.
        prefs.all.keys.filter { it.startsWith(REMOTE) }.forEach { editor.remove(it) }
        editor.apply()
    }

    /** Stores [value] as the remote value of [key]; [title] only names it in the log. */
    fun updateConfig(key: String, title: String, value: String) {
        Log.i("ConfigManager", "$title: $key = $value")
        // Values are stored as strings; getConfig parses them, so a non-number reads as the
        // default.
        prefs.edit().putString(REMOTE + key, value).apply()
    }

    /** The remote value of [key] as a number, [default] when it is unset or no number. */
    fun getConfig(key: String, default: Int): Int = prefs.getString(REMOTE + key, null)?.toIntOrNull() ?: default

    companion object {
        /**
         * Changing the prefix strands values already stored, and clearConfig would no longer drop
         * them.
         */
        private const val REMOTE = "remote_"

        /**
         * Created with the class; init must still run before any other call.
         */
        @JvmField
        val instance = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = instance
    }
}
