/*
 * Robolectric tests of the launch flow and the main screen. On a first launch MainActivity hands
 * off to LanguageActivity, then StartActivity for the terms, then back to MainActivity, and
 * ConfigManager flags carry the state between them. The tests launch each activity themselves from
 * the intents the previous one started: launch() brings an activity to resumed and next() takes
 * its next started intent. mainScreen() sets flags so MainActivity stays open and clears the
 * intents it started while being created. Further tests cover the terms link, double back, drawer,
 * store back stack, update dialog, apps row and gallery → crop → editor chain.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.base.core.config.RemoteSettings
import com.obnorio.base.apps.bg
import com.obnorio.base.apps.closeAppDb
import com.obnorio.base.apps.data.AppDb
import com.obnorio.base.apps.waitFor
import com.google.android.material.navigation.NavigationView
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.CropActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.EditorActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.controller.GalleryActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.controller.LanguageActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.MainActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.StartActivity
import core.app.base.config.ConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    /**
     * setup() drives the activity to resumed and visible, so views can be found and clicked
     * straight away.
     */
    private inline fun <reified T : Activity> launch(intent: Intent? = null): T =
            Robolectric.buildActivity(T::class.java, intent).setup().get()

    /**
     * Each call takes one queued intent off the activity's shadow, so repeated calls move through
     * the intents in order.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun mainScreen(): MainActivity {
        // With both flags off, MainActivity stays open instead of handing off, as the later launch
        // in the first test shows.
        ConfigManager.getInstance().setShowLanguage(false)
        ConfigManager.getInstance().setFirstLaunch(false)
        val main = launch<MainActivity>()
        // Drops the intents started during creation, so later asserts see only what the test
        // itself triggers.
        shadowOf(main).clearNextStartedActivities()
        return main
    }

    @Test
    fun firstLaunchShowsTermsThenMainScreenAndLaterLaunchesGoStraightThere() {
        // With fresh config, MainActivity finishes at once and starts LanguageActivity.
        val first = launch<MainActivity>()
        assertTrue(first.isFinishing)
        val toLanguage = next(first)
        assertEquals(LanguageActivity::class.java.name, toLanguage.component!!.className)

        val language = launch<LanguageActivity>(toLanguage)
        language.findViewById<View>(R.id.buttonContinue).performClick()
        val toTerms = next(language)
        assertEquals(StartActivity::class.java.name, toTerms.component!!.className)

        val start = launch<StartActivity>(toTerms)
        // Calls the activity's start handler with the agree text view, as a click on that view
        // would.
        start.start(start.findViewById(R.id.textAgree))
        assertTrue(start.isFinishing)
        val toMain = next(start)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = launch<MainActivity>(toMain)
        assertFalse(main.isFinishing)
        assertNotNull(main.findViewById(R.id.drawerLayout))
        // A second plain launch stays open, so the flow has saved its flags.
        val second = launch<MainActivity>()
        assertFalse(second.isFinishing)
    }

    @Test
    @Config(qualifiers = "fr")
    fun otherDeviceLanguageSkipsLanguageScreen() {
        // With a French device locale, a first launch goes straight to the terms screen and no
        // language choice is left pending.
        val first = launch<MainActivity>()
        assertEquals(StartActivity::class.java.name, next(first).component!!.className)
        assertFalse(ConfigManager.getInstance().isLanguagePending())
    }

    @Test
    fun pickedLanguageIsSavedOnContinue() {
        val language = launch<LanguageActivity>()
        val list = language.findViewById<RecyclerView>(R.id.listLanguage)
        // The holder exists because setup() laid the list out. Position 2's entry in
        // R.array.language_id is the value that must be saved.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        language.findViewById<View>(R.id.buttonContinue).performClick()
        assertEquals(language.resources.getStringArray(R.array.language_id)[2], ConfigManager.getInstance().getLanguage())
        assertFalse(ConfigManager.getInstance().isLanguagePending())
    }

    @Test
    fun termsLinkOpensTermsPageAndBackTwiceWithinTwoSecondsExits() {
        val start = launch<StartActivity>()
        val text = start.findViewById<TextView>(R.id.textAgree).text as Spanned
        // Characters 44 to 58 of the agree text hold the link span. The range follows the string
        // resource, so rewording the text moves it.
        text.getSpans(44, 58, ClickableSpan::class.java)[0].onClick(start.findViewById(R.id.textAgree))
        assertEquals(Uri.parse(start.getString(R.string.start_terms_url)), next(start).data)

        start.onBackPressed()
        // After 2 s the first press has expired, so the next press only arms the exit again and
        // the third, inside the window, finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        start.onBackPressed()
        assertFalse(start.isFinishing)
        start.onBackPressed()
        assertTrue(start.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(start).resultCode)
    }

    @Test
    fun languageDrawerItemOpensLanguageScreen() {
        val main = mainScreen()
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.nav_language))
        val toLanguage = next(main)
        assertEquals(LanguageActivity::class.java.name, toLanguage.component!!.className)
        // The drawer item starts LanguageActivity with a "data" extra whose value is "data" and
        // finishes the main screen.
        assertEquals("data", toLanguage.getStringExtra("data"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun backOnMainScreenOpensStoreWithExitBarAndBackAgainReturns() {
        val main = mainScreen()
        val nav = Navigation.findNavController(main, R.id.nav_host_fragment)
        // Back from mainFragment moves to appStoreFragment, shows layoutBottom and sets the
        // more_apps title; idle() runs the navigation posted to the main looper.
        main.onBackPressed()
        idle()
        assertEquals(R.id.appStoreFragment, nav.currentDestination!!.id)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutBottom).visibility)
        assertEquals(main.getString(R.string.more_apps), main.supportActionBar!!.title)

        // A second back returns to mainFragment, hides the bottom bar and restores the app name.
        main.onBackPressed()
        idle()
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutBottom).visibility)
        assertEquals(main.getString(R.string.app_name), main.supportActionBar!!.title)
    }

    @Test
    fun updateDialogOffersLaterOnlyWhenNotForced() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // Flags are set before setup() because that call creates the activity, which reads them.
        ConfigManager.getInstance().setShowLanguage(false)
        ConfigManager.getInstance().setFirstLaunch(false)
        val main = controller.setup().get()
        // With default settings, the launch shows an update dialog that includes a negative
        // (later) button.
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)

        dialog.dismiss()
        RemoteSettings.instance.setForced(true)
        // Resuming again shows a new dialog; with forced set, it hides the later button.
        controller.pause().stop().restart().start().resume()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        shadowOf(main).clearNextStartedActivities()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button starts an intent whose data ends with the app's package name.
        assertTrue(next(main).data.toString().endsWith(main.packageName))
    }

    @Test
    fun appsRowShowsAppsFromRaw() {
        // Apps are imported from the raw resource into AppDb before the screen opens, and the row
        // then holds three.
        bg { AppDb.importAppsFromRaw(RuntimeEnvironment.getApplication()) }
        val list = mainScreen().findViewById<RecyclerView>(R.id.listApps)
        waitFor { list.adapter != null }
        assertEquals(3, list.adapter!!.itemCount)
    }

    @After
    fun tearDown() = closeAppDb()

    @Test
    fun galleryOptionOpensGalleryOnceGrantedAndItsPickGoesToCropThenEditor() {
        // Both permissions are granted up front, so the option opens the gallery without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val main = mainScreen()
        val options = main.findViewById<RecyclerView>(R.id.listOption)
        options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemOption).performClick()
        val gallery = shadowOf(main).nextStartedActivityForResult
        assertEquals(GalleryActivity::class.java.name, gallery.intent.component!!.className)
        // The gallery is started for result with request code 1 and the crop screen with request
        // code 3.
        assertEquals(1, gallery.requestCode)

        val image = Uri.parse("file:///sdcard/a.jpg")
        // receiveResult delivers the result for the matching started intent. The gallery's Uri
        // becomes the crop input, and the crop result starts the editor with that Uri as "data".
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().putExtra("data", image))
        val crop = shadowOf(main).nextStartedActivityForResult
        assertEquals(CropActivity::class.java.name, crop.intent.component!!.className)
        assertEquals(3, crop.requestCode)

        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("data", image))
        val editor = next(main)
        assertEquals(EditorActivity::class.java.name, editor.component!!.className)
        assertEquals(image, editor.getParcelableExtra<Uri>("data"))
    }
}
