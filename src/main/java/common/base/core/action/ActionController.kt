package common.base.core.action

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.AppPackages

/**
 * Puts the share buttons into [container]: Facebook and WhatsApp only when installed, wallpaper
 * and "more" always. Each button calls the activity's `share(View)`.
 */
class ActionController(private val activity: Activity, private var container: ViewGroup?) {

    fun show() {
        // With attachToRoot true and a container, the row joins the container and the container is
        // returned, so findViewById searches it.
        val row = activity.layoutInflater.inflate(R.layout.core_action_share, container, true)
        // The button is hidden only when neither AppPackages variant is installed.
        if (!AppUtils.isAppInstalled(activity, AppPackages.facebookKatana) && !AppUtils.isAppInstalled(activity, AppPackages.facebookLite))
            row.findViewById<View>(R.id.facebook).visibility = View.GONE
        if (!AppUtils.isAppInstalled(activity, AppPackages.whatsapp))
            row.findViewById<View>(R.id.whatsapp).visibility = View.GONE
    }

    fun release() {
        container?.removeAllViews()
        // The reference is cleared so the controller holds no view after release.
        container = null
    }
}
