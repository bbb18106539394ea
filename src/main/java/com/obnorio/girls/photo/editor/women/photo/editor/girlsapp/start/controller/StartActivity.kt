/*
 * Shows the first-run agreement screen with tappable terms and privacy links. start marks first
 * launch as done, enqueues the analytics worker and moves on to MainActivity. Back needs a second
 * press to exit: the first press sets backPressedOnce, shows a toast and posts a
 * ResetBackPressedRunnable 2000 ms later.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View

import core.app.base.config.ConfigManager
import app.base.core.ui.BaseActivity
import common.core.app.util.ToastUtils

import com.obnorio.base.apps.task.AnalyticsWorker
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R

import kotlinx.android.synthetic.main.activity_start.*

class StartActivity : BaseActivity() {

    internal var backPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        setupAgreementText()
    }


    private fun setupAgreementText() {
        val agreementText = SpannableString(getString(R.string.agree))
        // character ranges of the two links inside the agreement text
        agreementText.setSpan(TermsClickableSpan(this), 44, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementText.setSpan(PrivacyClickableSpan(this), 63, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textAgree.text = agreementText
        // LinkMovementMethod makes the spans respond to taps, and the transparent highlight hides
        // the press color.
        textAgree.movementMethod = LinkMovementMethod.getInstance()
        textAgree.highlightColor = Color.TRANSPARENT
    }

    fun start(view: View) {
        ConfigManager.getInstance().setFirstLaunch(false)

        //enqueue analytics job
        AnalyticsWorker.enqueue(this, "job_analytics")

        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes the start screen, so going back from MainActivity does not return
        // here.
        finish()
    }


    override fun onBackPressed() {
        if (backPressedOnce) {
            // Second press while the flag is still set closes the screen with RESULT_OK.
            setResult(RESULT_OK)
            finish()
        } else {
            backPressedOnce = true
            ToastUtils.showToast(this, R.string.press_again_to_exit)
            Handler().postDelayed(ResetBackPressedRunnable(this), 2000)
        }
    }
}
