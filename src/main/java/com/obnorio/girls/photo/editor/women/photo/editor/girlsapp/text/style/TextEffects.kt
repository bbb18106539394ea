/*
 * Turns a TextModel's settings into Android text styling. createStyledText builds spans for
 * weight, decoration and background over the whole text, createTypeface loads a font from assets,
 * and createGradient builds a linear gradient shader. The methods keep no state of their own and
 * read the model on each call, so they can be called in any order.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.style

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.model.TextModel

class TextEffects(private val textModel: TextModel) {

    fun createStyledText(): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(textModel.text)
        val textLength = textModel.text.length

        // Only the remainder modulo 4 counts, so 5 behaves like 1 (bold). A negative value gives a
        // negative remainder, matches no branch and leaves the text unstyled.
        when (textModel.styleType % 4) {
            0 -> {}
            // Every span covers the whole text, 0 to length, and is inclusive at both ends, so
            // text inserted at either end takes the span too.
            1 -> spannable.setSpan(StyleSpan(Typeface.BOLD), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            2 -> spannable.setSpan(StyleSpan(Typeface.ITALIC), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            3 -> spannable.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        when (textModel.decorationType % 4) {
            0 -> {}
            1 -> spannable.setSpan(UnderlineSpan(), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            2 -> spannable.setSpan(StrikethroughSpan(), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // A value of 3 applies both underline and strikethrough at once.
            3 -> {
                spannable.setSpan(UnderlineSpan(), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannable.setSpan(StrikethroughSpan(), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }

        // Only exactly 1 turns the background on; any other value leaves it off.
        if (textModel.backgroundEnabled==1) {
            spannable.setSpan(BackgroundColorSpan(textModel.backgroundColor), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        return spannable
    }

    fun createTypeface(context: Context): Typeface? {
        // A null or empty font path returns null instead of loading a font.
        return if (!TextUtils.isEmpty(textModel.fontPath)) {
            Typeface.createFromAsset(context.assets, textModel.fontPath)
        } else null
    }

    fun createGradient(): LinearGradient? {
        return if (textModel.gradientEnabled) {
            // The gradient runs from the origin to (gradientEndX, gradientEndY), and CLAMP extends
            // the end colors past that point; with an end of (100, 0) it fades left to right over
            // 100 pixels. A color string that Color.parseColor cannot read makes it throw.
            LinearGradient(0f, 0f, textModel.gradientEndX, textModel.gradientEndY,
                    Color.parseColor(textModel.gradientStartColor),
                    Color.parseColor(textModel.gradientEndColor),
                    Shader.TileMode.CLAMP)
        } else null
    }
}
