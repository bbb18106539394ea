package common.core.app.config

import core.app.base.config.ConfigManager

/**
 * Ad settings, read from the remote values that ConfigManager keeps.
 */
class AdSettings private constructor() {

    /** Ad unit ids by slot; none are configured. */
    val adUnitIds = HashMap<Int, String>()

    /** Ads are off until the remote config turns them on. */
    fun areAdsEnabled(): Boolean = ConfigManager.instance.getConfig("ads", 0) == 1

    /** 0 or 1 lets a screen show its banner. */
    fun getAdsStatus(): Int = ConfigManager.instance.getConfig("ads_status", 0)

    /** 1 puts the main screen's banner at the top, anything else at the bottom. */
    fun getBannerPosition(): Int = ConfigManager.instance.getConfig("banner_position", 0)

    companion object {
        // @JvmField and @JvmStatic let Java use both AdSettings.instance and
        // AdSettings.getInstance().
        @JvmField
        val instance = AdSettings()

        @JvmStatic
        fun getInstance(): AdSettings = instance
    }
}
