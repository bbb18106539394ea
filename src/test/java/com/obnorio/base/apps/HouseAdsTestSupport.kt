package com.obnorio.base.apps

import android.os.Looper
import com.obnorio.base.apps.data.AppDb
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Runs [block] off the main thread (Room refuses main-thread queries) and returns its result. */
fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

/** Runs the main looper until [done] holds, for work that answers from a background thread (10 s at most). */
fun waitFor(done: () -> Boolean) {
    // 1000 rounds with a 10 ms sleep give the 10 s limit. The looper is idled before each check so
    // that callbacks posted from the background run first.
    for (i in 0 until 1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met")
}

/** Closes and forgets AppDb's singleton, which would outlive each test's application. */
fun closeAppDb() {
    val field = AppDb::class.java.getDeclaredField("instance")
    // getDeclaredField also finds non-public fields, and isAccessible lifts the access check so
    // the field can be read and cleared.
    field.isAccessible = true
    (field.get(null) as AppDb?)?.close()
    field.set(null, null)
}
