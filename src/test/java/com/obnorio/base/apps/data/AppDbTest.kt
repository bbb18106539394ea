/*
 * Robolectric tests of AppDb's raw import, its DAO queries and AppDbResetTask, with each database
 * call run through bg because Room refuses main-thread queries. All the tests reach the database
 * through AppDb.getDatabase. tearDown closes and clears the singleton, so each test starts on a
 * fresh one.
 */
package com.obnorio.base.apps.data

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.obnorio.base.apps.bg
import com.obnorio.base.apps.closeAppDb
import com.obnorio.base.apps.data.model.App2
import core.app.base.config.ConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDbTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks AppDb.getDatabase again instead of holding a DAO from a database
     * that tearDown closes.
     */
    private val dao get() = AppDb.getDatabase(context).getAppDao()

    @After
    fun tearDown() = closeAppDb()

    @Test
    fun importedRawAppsAreFoundThroughTheDao() {
        bg { AppDb.importAppsFromRaw(context) }

        val app = bg { dao.findById("stickers") }!!
        assertEquals("Sticker Maker", app.name)
        // The raw app comes in with source 1, so countNonSource below finds none.
        assertEquals(1, app.source)
        assertEquals(2, bg { dao.findTop(2) }.size)
        assertEquals(0, bg { dao.countNonSource() })
    }

    @Test
    fun updatesBindTheirValuesInStatementOrder() {
        bg { AppDb.importAppsFromRaw(context) }
        val uri = "market://details?id=com.example.stickers"

        // Both updates are keyed on the store uri. The values are shown to land in the right
        // columns when findTopNonSource returns stickers with views 5 and cpm 9.
        bg { dao.updateSource(uri, 2) }
        bg { dao.updateStats(uri, 5, 9) }

        val top = bg { dao.findTopNonSource() }!!
        assertEquals("stickers", top.id)
        assertEquals(5, top.views)
        assertEquals(9, top.cpm)
    }

    @Test
    fun resetReimportsInTheChosenLanguageWithEnglishFallback() {
        // A row that is not in raw, which the reset must remove.
        bg { dao.insert(App2().apply { id = "old"; name = "Old" }) }
        // Saved before the reset so that the reimport reads "fr".
        ConfigManager.getInstance().saveLanguage("fr")

        bg { AppDbResetTask(context).resetDatabase() }

        assertNull(bg { dao.findById("old") })
        // collage has a full French block in raw, so its name switches.
        assertEquals("Collage photo", bg { dao.findById("collage") }!!.name)
        // The "fr" block of "stickers" has a name but no desc, so both stay English.
        assertEquals("Sticker Maker", bg { dao.findById("stickers") }!!.name)
    }
}
