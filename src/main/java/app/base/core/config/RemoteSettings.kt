package app.base.core.config

import core.app.base.config.ConfigManager

/**
 * App settings that the remote config sets, read from ConfigManager.
 */
class RemoteSettings private constructor() {

    /** An update that can't be put off: the update dialog offers no "later". */
    fun isForced(): Boolean = ConfigManager.instance.getConfig("update_forced", 0) == 1

    /**
     * Writes "1" or "0", the only values isForced compares against; the second argument is the
     * setting's description.
     */
    fun setForced(forced: Boolean) = ConfigManager.instance.updateConfig("update_forced", "forced update", if (forced) "1" else "0")

    /** 0 shows the main screen's bottom banner beside the exit option. */
    fun getAdMode(): Int = ConfigManager.instance.getConfig("ad_mode", 0)

    /** 1 lets Back on the main screen try an interstitial. */
    val interstitialMode: Int get() = ConfigManager.instance.getConfig("interstitial_mode", 1)

    companion object {
        @JvmField
        val instance = RemoteSettings()
    }
}
