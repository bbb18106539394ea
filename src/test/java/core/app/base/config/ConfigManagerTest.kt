/*
 * Tests ConfigManager and the helpers that read it: a saved language applied to an activity's
 * configuration, the interstitial call counter kept in config, and remote commands with
 * clearConfig. FakeAd reports a fixed readiness and counts its shows.
 */
package core.app.base.config

import androidx.test.core.app.ApplicationProvider
import app.base.core.config.RemoteSettings
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.StartActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.InterstitialHelper
import common.core.app.ads.banner.AdDisplay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {

    private val config = ConfigManager.getInstance()

    private class FakeAd(private val ready: Boolean) : AdDisplay {
        var shown = 0
        override fun isReady() = ready
        override fun show() {
            shown++
        }
    }

    @Test
    fun screensShowTheSavedLanguage() {
        config.saveLanguage("fr")
        // create() alone is enough for the activity's configuration to carry the saved locale.
        val start = Robolectric.buildActivity(StartActivity::class.java).create().get()
        assertEquals("fr", start.resources.configuration.locales[0].language)
    }

    @Test
    fun readyInterstitialShowsOnTheFourthCallAndResetsTheSharedCounter() {
        val ad = FakeAd(true)
        // The first three calls only count up to 3. The fourth shows the ready ad and resets the
        // counter, read here as sessionCount, to 0.
        repeat(3) { InterstitialHelper.showAd(ad) }
        assertEquals(0, ad.shown)
        assertEquals(3, config.getAdCounter())

        InterstitialHelper.showAd(ad)
        assertEquals(1, ad.shown)
        assertEquals(0, config.sessionCount)
    }

    @Test
    fun interstitialThatIsNotReadyKeepsCountingAndNoAdCountsNothing() {
        val ad = FakeAd(false)
        repeat(5) { InterstitialHelper.showAd(ad) }
        // A not-ready ad still counts, up to 5, while a null ad adds nothing.
        InterstitialHelper.showAd(null)
        assertEquals(0, ad.shown)
        assertEquals(5, config.adCount())
    }

    @Test
    fun remoteCommandsSetSettingsAndClearOnlyThose() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertFalse(RemoteSettings.instance.isForced())
        assertFalse(AppUtils.canShowAds(app))

        // "update_forced" with value "1" turns forced on, and updateAds(true) lets ads show.
        config.updateConfig("update_forced", "Update", "1")
        config.updateAds(true)
        assertTrue(RemoteSettings.instance.isForced())
        assertTrue(AppUtils.canShowAds(app))

        config.setFirstLaunch(false)
        // clearConfig turns both remote settings off, while terms still read as accepted after
        // setFirstLaunch(false).
        config.clearConfig()
        assertFalse(RemoteSettings.instance.isForced())
        assertFalse(AppUtils.canShowAds(app))
        assertTrue(config.isTermsAccepted())
    }
}
