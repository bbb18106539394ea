package common.core.app.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {

    /** Shows the string [resId] as a short toast. */
    @JvmStatic
    fun showToast(context: Context, @StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Kotlin shorthand for the same short toast from any Context.
 */
fun Context.showToast(@StringRes resId: Int) = ToastUtils.showToast(this, resId)
