/*
 * Lets the user type a caption, style it through a five-column grid of option buttons, a colour
 * slider and three seek bars, and hands the result back to the caller as a TextModel under the
 * "data" extra. One TextModel is shared by the activity and the TextEffects built from it: the
 * activity and its listeners change its fields, and insertText, applyShadow and applyTextShader
 * turn those fields back into EditText content, shadow and shader. Every option click first copies
 * the trimmed EditText text into the model, then branches on the option id. Three parallel
 * resource arrays are zipped into the gradient list that the "gradient" option cycles through.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import android.view.MenuItem
import android.view.View
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.GradientItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.adapter.TextOptionAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.adapter.TextOptionListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.model.TextModel
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.style.TextEffects
import core.app.base.config.ConfigManager
import app.base.core.ui.BaseActivity
import app.ads.banner.BannerAdLoader
import kotlinx.android.synthetic.main.activity_editor_text.*

class EditorTextActivity : BaseActivity(), TextOptionListener {
    // Outside code can read this but only the activity can replace it. TextEffects holds this same
    // instance, so any reassignment must rebuild textEffects too, as the "clear" branch does.
    var textModel: TextModel = TextModel()
        private set
    // Property initialisers run in declaration order, so textModel already exists here.
    private var textEffects = TextEffects(textModel)
    // Cycles 0..3, and 0 means the default typeface with no font file.
    private var fontIndex = 0
    // Starts at -1 so the first "gradient" click increments it to 0 and picks the first gradient.
    private var gradientIndex = -1
    private lateinit var adapter: TextOptionAdapter
    private var adBanner: BannerAdLoader? = null

    private val gradients = ArrayList<GradientItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_editor_text)
        AppUtils.setStatusBarColor(this, Color.BLACK)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.text)

        listOption.apply {
            layoutManager = GridLayoutManager(this@EditorTextActivity, 5)
            setHasFixedSize(true)
        }

        // buildOptions builds a fresh list from resources on each call, so this is the list the
        // adapter keeps.
        adapter = TextOptionAdapter(this, getString(R.string.letter), buildOptions())
        listOption.adapter = adapter

        colorSlider.setOnColorChangeListener(TextColorChangeListener(this))

        seekBarAlpha.setOnSeekBarChangeListener(TextSizeSeekListener(this))
        seekBarHeight.setOnSeekBarChangeListener(TextAngleSeekListener(this))
        seekBarRadius.setOnSeekBarChangeListener(EditorTextSeekListener(this))

        // The top and bottom colour arrays are read at the same index as id, so each needs at
        // least as many entries as id or the loop throws ArrayIndexOutOfBoundsException.
        val id = resources.getStringArray(R.array.asset_gradient_id)
        val top = resources.getStringArray(R.array.asset_gradient_t)
        val bottom = resources.getStringArray(R.array.asset_gradient_b)

        var index = 0

        id.forEach { value ->
            val gradient =  GradientItem().apply {
                k = value
                t = top[index]
                b = bottom[index]
            }
            gradients.add(gradient)
            index++
        }


        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(this))

        ConfigManager.instance.onScreenShown(6)
        adBanner =
                BannerAdLoader(
                        this,
                        10,
                        adBottom
                )
                        .apply {
                            adUnitIds.put(0, getString(R.string.admob_banner_text))
                            isFallbackDisabled = true
                            updateState(0)
                        }

    }

    // Re-inserts the styled text into the editor
    private fun insertText() {
        // Clearing first makes the append replace the whole content with the styled text rendered
        // from the current model, rather than adding to it.
        editText.setText("")
        editText.append(textEffects.createStyledText())
        editText.append(" ")
    }

    fun applyShadow() {
        try {
            // Reads all four shadow values from the model on each call, so callers update the
            // model first and then call this to refresh the view.
            editText
                    .setShadowLayer(
                            textModel.shadowRadius,
                            textModel.shadowDx,
                            textModel.shadowDy,
                            textModel.shadowColor
                    )
        } catch (e: Exception) {
        }
    }

    // The 3-D look is the shadow layer, moved by the offset bars and coloured by the slider.
    fun updateStylePreview() {
        applyShadow()
    }

    // The background colour is a span of the styled text.
    fun applyBackgroundColor() {
        insertText()
    }

    private fun clearShader() {
        // Clears both the paint shader and the flag, so the view and the model returned to the
        // caller agree that no gradient is applied.
        editText.paint.shader = null
        textModel.gradientEnabled = false
    }

    private fun applyTextShader() {
        textModel.gradientEnabled = true
        // The view width and character count are stored before the gradient is built; before
        // layout the width is 0.
        textModel.textWidth = editText.width.toFloat()
        textModel.textLength = textModel.text.length.toFloat()
        editText.paint.shader = textEffects.createGradient()
        insertText()
    }

    private fun finishWithResult() {
        val intent = Intent()
        // TextModel goes straight into the intent, so it must be a type putExtra accepts, such as
        // Parcelable or Serializable.
        intent.putExtra("data", textModel)
        setResult(Activity.RESULT_OK, intent)
        AppUtils.hideKeyboard(this, editText)
        finish()
    }

    override fun onOptionClick(option: EditorOption, position: Int) {
        // Runs before every branch, so "done" returns the current text and the non-empty check
        // below sees what is typed now.
        textModel.text = editText.text.toString().trim()
        when (option.id) {
            "three_d" -> {
                AppUtils.hideKeyboard(this, editText)
                clearShader()
                textModel.threeD = true
                // The 3-D mode starts at half opacity in yellow, while resetToPlainText puts the
                // bar back to 100.
                seekBarAlpha.progress = 50
                textModel.threeDColor = Color.YELLOW
                showSeekBars()

                if (seekBarHeightWrapper.visibility != View.VISIBLE)
                    seekBarHeightWrapper.visibility = View.VISIBLE
                if (seekBarRadiusWrapper.visibility != View.VISIBLE)
                    seekBarRadiusWrapper.visibility = View.VISIBLE
            }
            "done" -> {
                finishWithResult()
            }
            "close" -> {
                // Closing still returns RESULT_OK, but with empty text.
                textModel.text = ""
                finishWithResult()
            }
            "color" -> {
                AppUtils.hideKeyboard(this, editText)
                resetToPlainText()
                textModel.colorMode = 0
            }
            "bg_color" -> {
                AppUtils.hideKeyboard(this, editText)
                resetToPlainText()
                textModel.colorMode = 1
            }

            else -> if (textModel.text.isNotEmpty()) {
                //hide seek bar layout
                if (seekBarContainer.visibility != View.GONE)
                    seekBarContainer.visibility = View.GONE

                // The remaining options act only when there is text, and each one turns 3-D off.
                textModel.threeD = false
                when (option.id) {
                    "style" -> {
                        // The model counter and the button state rise together, so the button icon
                        // follows the style count.
                        textModel.style = textModel.style + 1
                        option.state = option.state + 1
                        buildOptions()[position] = option
                        adapter.notifyItemChanged(position)
                        insertText()
                    }
                    "font" -> {
                        fontIndex++
                        fontIndex %= 4

                        if (fontIndex == 0) {
                            textModel.fontPath = ""
                            editText.typeface = null
                        } else {
                            textModel.fontPath = "fonts/$fontIndex.ttf"
                            editText.typeface = textEffects.createTypeface(this)
                        }
                        option.state = fontIndex
                        buildOptions()[position] = option
                        adapter.notifyItemChanged(position)
                    }
                    "line" -> {
                        textModel.line = textModel.line + 1
                        option.state = option.state + 1
                        buildOptions()[position] = option
                        adapter.notifyItemChanged(position)
                        insertText()
                    }
                    "clear" -> {
                        editText.setText("")
                        editText.typeface = null
                        // The flag is checked before the model is replaced below, because the new
                        // TextModel no longer records whether a shader was set.
                        if (textModel.gradientEnabled)
                            editText.paint.shader = null
                        editText.setShadowLayer(0f, 0f, 0f, Color.WHITE)
                        editText.setTextColor(Color.WHITE)
                        // A fresh model and a TextEffects bound to it replace the old pair, and
                        // the adapter resets its button states to match.
                        textModel = TextModel()
                        textEffects = TextEffects(textModel)
                        adapter.resetOptions()
                    }
                    "gradient" -> {
                        gradientIndex++

                        val item = gradients[gradientIndex % 10]
                        textModel.gradientTop = item.t
                        textModel.gradientBottom = item.b
                        applyTextShader()

                        // The adapter receives the same colours so the gradient button can show
                        // the one now applied.
                        adapter.gradientTop = item.t
                        adapter.gradientBottom = item.b
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    private fun resetToPlainText() {

        // Used by the colour and background-colour options: it drops gradient and 3-D and shows
        // the opacity bar at full value. The offset wrappers become INVISIBLE, not GONE, so they
        // keep their space in the layout.
        clearShader()
        textModel.threeD = false
        seekBarAlpha.progress = 100
        showSeekBars()
        if (seekBarHeightWrapper.visibility != View.INVISIBLE)
            seekBarHeightWrapper.visibility = View.INVISIBLE
        if (seekBarRadiusWrapper.visibility != View.INVISIBLE)
            seekBarRadiusWrapper.visibility = View.INVISIBLE
    }

    override fun onPause() {
        super.onPause()
        // Zero for both animations turns off the transition when the activity leaves the
        // foreground.
        overridePendingTransition(0, 0)
    }


    private fun buildOptions(): ArrayList<EditorOption> {
        val options: ArrayList<EditorOption> = ArrayList()
        // Icons are read at the same index as ids, so the icon array needs at least as many
        // entries, and each option gets an empty label.
        val id = resources.getStringArray(R.array.editor_text_id)
        val icon = resources.getStringArray(R.array.editor_text_icon)
        id.forEachIndexed { index, optionId ->
            options.add(EditorOption(optionId, "", icon[index]))
        }
        return options
    }

    override fun onStop() {
        super.onStop()
        // Hides the seek bars so they are closed when the screen is shown again.
        if (seekBarContainer.visibility != View.GONE)
            seekBarContainer.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                android.R.id.home -> {
                    // Finishing here sets no result, so the caller receives RESULT_CANCELED.
                    finish()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }


    private fun showSeekBars() {
        // Each visibility is written only when it differs from the target.
        if (seekBarContainer.visibility != View.VISIBLE)
            seekBarContainer.visibility = View.VISIBLE
        if (seekBarAlphaWrapper.visibility != View.VISIBLE)
            seekBarAlphaWrapper.visibility = View.VISIBLE
        if (colorSlider.visibility != View.VISIBLE)
            colorSlider.visibility = View.VISIBLE

    }

    override fun onDestroy() {
        super.onDestroy()
        // The loader is released with the activity and the reference is dropped.
        adBanner?.destroy()
        adBanner = null
    }


    companion object {
        init {
            // Runs once when the class is first initialised, turning on AppCompat vector drawables
            // from resources before any instance inflates its layout.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * insertText is private, so this gives code outside the class a way to re-render the
         * styled text after changing the model.
         */
        fun refreshText(activity: EditorTextActivity) {
            activity.insertText()
        }
    }
}
