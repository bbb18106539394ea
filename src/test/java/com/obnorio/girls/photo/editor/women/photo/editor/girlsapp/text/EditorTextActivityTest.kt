/*
 * Robolectric tests of the text editor screen, which check the typed text and its styling after
 * options are picked. click() finds an option's position by its id in R.array.editor_text_id,
 * clicks that list item, then runs 100 ms of main looper time for posted work. touchSlider()
 * presses the colour slider at one end. The tests check that done returns the trimmed text, that
 * style and line options add spans, that gradient sets a shader and model colours, and that the
 * slider colours the text or its background.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text

import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Typeface
import android.os.Looper
import android.os.SystemClock
import android.text.style.BackgroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.EditorTextActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.view.ColorSeekBar
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.model.TextModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditorTextActivityTest {

    /**
     * JUnit creates a new test instance per method, so each test gets its own fresh activity.
     */
    private val activity = Robolectric.buildActivity(EditorTextActivity::class.java).setup().get()
    private val editText: EditText = activity.findViewById(R.id.editText)

    private fun click(id: String) {
        // Clicking by id keeps working when options are reordered. An unknown id gives -1, which
        // fails at the !! below.
        val position = activity.resources.getStringArray(R.array.editor_text_id).indexOf(id)
        activity.findViewById<RecyclerView>(R.id.listOption)
                .findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun touchSlider(atEnd: Boolean) {
        val slider = activity.findViewById<ColorSeekBar>(R.id.colorSlider)
        // Pressing at x 0 or at the slider's width picks the two ends of its range; the tests
        // expect black and white there.
        val x = if (atEnd) slider.width.toFloat() else 0f
        // Only ACTION_DOWN is sent, with y 1 and no meta state.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 1f, 0))
    }

    @Test
    fun doneReturnsTheTypedText() {
        editText.setText(" Hello ")
        click("done")
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // " Hello " comes back as "Hello", so done trims the text before putting it in the
        // TextModel.
        assertEquals("Hello", shadow.resultIntent.getParcelableExtra<TextModel>("data")!!.text)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun styleAndLineOptionsMakeTheTextBoldAndUnderlined() {
        editText.setText("Hello")
        click("style")
        click("line")
        // Both spans must cover all five characters: one bold StyleSpan and one UnderlineSpan.
        assertEquals(Typeface.BOLD, editText.text.getSpans(0, 5, StyleSpan::class.java).single().style)
        assertEquals(1, editText.text.getSpans(0, 5, UnderlineSpan::class.java).size)
    }

    @Test
    fun gradientOptionShadesTheTextWithTheFirstGradientColours() {
        editText.setText("Hello")
        click("gradient")
        assertTrue(editText.paint.shader is LinearGradient)
        val model = activity.textModel
        assertEquals(activity.resources.getStringArray(R.array.asset_gradient_t)[0], model.gradientStartColor)
        assertEquals(activity.resources.getStringArray(R.array.asset_gradient_b)[0], model.gradientEndColor)
        // The gradient runs to the edit text's width, and the model's colours are entry 0 of the
        // two gradient arrays.
        assertEquals(editText.width.toFloat(), model.gradientEndX, 0f)
    }

    @Test
    fun sliderColoursTheTextOrInBackgroundModeItsBackground() {
        editText.setText("Hello")
        click("color")
        touchSlider(atEnd = false)
        assertEquals(Color.BLACK, editText.currentTextColor)

        // In bg_color mode the slider leaves the text black and adds a single white
        // BackgroundColorSpan over the whole text.
        click("bg_color")
        touchSlider(atEnd = true)
        assertEquals(Color.BLACK, editText.currentTextColor)
        assertEquals(Color.WHITE, editText.text.getSpans(0, 5, BackgroundColorSpan::class.java).single().backgroundColor)
    }
}
