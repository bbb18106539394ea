/*
 * Handles the Continue tap on the language screen by saving a language, turning off the flag that
 * shows the language screen and opening the next screen. It reads the choice from the owning
 * LanguageActivity's language field and compares it with that activity's defaultLanguage. It ends
 * by finishing that activity.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.controller

import android.content.Intent
import android.text.TextUtils
import android.view.View
import core.app.base.config.ConfigManager
import core.app.base.locale.LocaleHelper
import com.obnorio.base.apps.data.AppDb
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.MainActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.StartActivity
import java.util.Locale

internal class ContinueClickListener(private val activity: LanguageActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // English is stored first and kept unless a language other than "device" was picked, so
        // choosing "device", or nothing, also saves English.
        ConfigManager.getInstance().saveLanguage(Locale.ENGLISH.language)

        if (!TextUtils.isEmpty(activity.language) && activity.language!! != activity.defaultLanguage) {
            ConfigManager.getInstance().saveLanguage(activity.language!!)
            LocaleHelper.setLocale(activity, activity.language)
        }

        ConfigManager.getInstance().setShowLanguage(false)

        val data = activity.intent.getStringExtra("data")
        if (data == "data") {
            AppDb.initialize(activity)
        }

        // A first launch goes on to the terms in StartActivity, any other to MainActivity; this screen is
        // always finished afterwards.
        if (ConfigManager.getInstance().isFirstLaunch()) {
            activity.startActivity(Intent(activity, StartActivity::class.java))
        } else {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }

        activity.finish()
    }
}
