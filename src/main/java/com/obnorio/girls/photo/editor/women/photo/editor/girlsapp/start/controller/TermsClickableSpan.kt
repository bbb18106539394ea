/*
 * Turns a span of the start screen's text into a link: a tap reads the terms URL string, parses it
 * into a Uri and starts a view intent from the activity.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R

/**
 * Opens the terms page named by the start_terms_url setting.
 */
internal class TermsClickableSpan(private val activity: StartActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.start_terms_url))))
    }
}
