/*
 * Robolectric tests for the house-ad screens, run against the apps AppDb imports from raw before
 * each test, with AppDb's singleton closed after each. One test opens TapAdsInter with data
 * "beauty" and id 7 and waits for its name to load. It then closes the screen and checks that the
 * local broadcast on "event" carries the id back. The other test adds AppStoreFragment to a bare
 * FragmentActivity, waits for three list items, lays the list out and gathers every TextView text.
 * Both use waitFor because the views fill in from background work that answers on the main looper.
 */
package com.obnorio.base.apps.controller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.obnorio.base.apps.bg
import com.obnorio.base.apps.closeAppDb
import com.obnorio.base.apps.data.AppDb
import com.obnorio.base.apps.waitFor
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TapAdsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The import runs through bg, since Room refuses main-thread queries, so every test starts
     * from the same three raw apps.
     */
    @Before
    fun setUp() = bg { AppDb.importAppsFromRaw(context) }

    /**
     * Closing and clearing the singleton keeps a database tied to one test's application from
     * reaching the next test.
     */
    @After
    fun tearDown() = closeAppDb()

    @Test
    fun interstitialShowsTheAppAndCloseFinishesWithTheResult() {
        val results = ArrayList<Intent>()
        // Registered before the activity starts, so the broadcast sent on close is not missed;
        // results gathers every intent with action "event".
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { results.add(intent) }
        }, IntentFilter("event"))
        val intent = Intent(context, TapAdsInter::class.java).putExtra("data", "beauty").putExtra("id", 7)
        val activity = Robolectric.buildActivity(TapAdsInter::class.java, intent).setup().get()

        val name = activity.findViewById<TextView>(R.id.textName)
        // waitFor idles the main looper until the name arrives from the background load.
        waitFor { name.text.toString() == "Beauty Camera" }
        assertEquals("Take selfies with soft light.", activity.findViewById<TextView>(R.id.textDesc).text.toString())

        activity.findViewById<View>(R.id.imageClose).performClick()
        waitFor { results.isNotEmpty() }
        assertTrue(activity.isFinishing)
        // The id goes in as an Int extra and comes back through getSerializableExtra, so the boxed
        // 7 is compared.
        assertEquals(7, results[0].getSerializableExtra("id"))
    }

    @Test
    fun storeListsTheAppsFromRaw() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AppStoreFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.listApps)

        // A count of 3 matches the three raw apps; the adapter only reaches it once the background
        // load answers.
        waitFor { list.adapter?.itemCount == 3 }
        // Without a measure and layout at a fixed 1080 x 1920 the RecyclerView binds no children,
        // and collectTexts would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val texts = ArrayList<String>()
        collectTexts(list, texts)
        // containsAll ignores order and extra texts; on failure the message prints every text
        // gathered.
        assertTrue(texts.toString(), texts.containsAll(listOf("Photo Collage", "Sticker Maker", "Beauty Camera")))
    }

    /**
     * Depth-first walk adding each TextView's text in view order; a TextView is not a ViewGroup,
     * so the recursion stops there.
     */
    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
