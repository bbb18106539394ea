/*
 * Lists App2 entries from a shared CopyOnWriteArrayList in a RecyclerView. It picks one of two row
 * layouts from layoutMode and loads each icon through Glide into the bound holder.
 */
package common.core.app.apps.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.core.update.check.AppUpdater
import com.bumptech.glide.Glide
import com.obnorio.base.apps.data.model.App2
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The house-ad apps as rows: [layoutMode] 0 gives small grid cells (icon, name), 1 list lines
 * (icon, name, description, action). A row's click opens the app's uri and counts the click.
 */
class AppAdapter(private val activity: FragmentActivity,
                 private val layoutMode: Int,
                 private val apps: CopyOnWriteArrayList<App2>) : RecyclerView.Adapter<AppAdapter.AppHolder>() {

    override fun getItemCount() = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder {
        // Any mode other than 0 gets the full row, so 2 behaves like 1.
        val layout = if (layoutMode == 0) R.layout.tapads_item_app_small else R.layout.tapads_item_app
        return AppHolder(LayoutInflater.from(activity).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val app = apps[position]
        Glide.with(activity).load(AppUtils.getImageUrl(activity, app.source, app.icon)).into(holder.icon)
        holder.name.text = app.name
        // desc and action may be null if the inflated layout has no such view; the safe calls then
        // skip them.
        holder.desc?.text = app.desc
        // A null or empty action falls back to the install string; for example, an app whose
        // action is "" shows that label.
        holder.action?.text = if (app.action.isNullOrEmpty()) activity.getString(R.string.tapads_install) else app.action
        // The listener is replaced on each bind, so a recycled row opens the app now bound to it.
        holder.itemView.setOnClickListener {
            AppUpdater.openStore(activity, app.uri)
            AppUpdater.trackClick(activity, app.id)
        }
    }

    class AppHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.imageIcon)
        val name: TextView = view.findViewById(R.id.textName)
        val desc: TextView? = view.findViewById(R.id.textDesc)
        val action: TextView? = view.findViewById(R.id.textAction)
    }
}
