package app.base.core.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import core.app.base.config.ConfigManager
import core.app.base.locale.LocaleHelper

/**
 * The screens' base: shows them in the saved language. Sets no content.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * The locale is applied to the base context before any resource is read, so the whole screen
     * uses the saved language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, ConfigManager.instance.getLanguage()))
    }
}
