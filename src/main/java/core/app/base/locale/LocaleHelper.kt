package core.app.base.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {

    /**
     * Makes [lang] the default locale and returns [context] wrapped with it. An empty [lang]
     * leaves the device's language and [context] as they are.
     */
    @JvmStatic
    fun setLocale(context: Context, lang: String?): Context {
        if (lang.isNullOrEmpty()) return context
        val locale = Locale(lang)
        // The default locale is process-wide, so later formatting anywhere in the app follows lang
        // as well.
        Locale.setDefault(locale)
        // This is a copy, so the configuration of context itself is left unchanged.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
