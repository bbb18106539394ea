/*
 * Acts as the app's main screen. onCreate first sends the user to a language or start screen while
 * ConfigManager reports those steps pending or the terms unaccepted, and only then builds the
 * toolbar, navigation drawer, interstitial and banner ads. Drawer items, toolbar menu items and
 * the back key share helpers that log an event and show the interstitial, move the nav host
 * between mainFragment and appStoreFragment, or hand over to the language screen. Image results
 * are chained: request codes 1 and 2 lead to CropActivity with code 3, whose result opens
 * EditorActivity. The ad loaders and the dialog are created in onCreate and onStart and released
 * in onDestroy.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.material.navigation.NavigationView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.base.core.ads.listener.AdListener
import app.ads.banner.BannerAdLoader
import app.base.core.ads.loader.InterstitialAdLoader
import core.app.base.config.ConfigManager
import app.base.core.config.RemoteSettings
import app.base.core.ui.BaseActivity
import app.base.core.update.check.AppUpdater
import com.crashlytics.android.Crashlytics
import androidx.navigation.Navigation
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Keeps the update prompt so showUpdateDialog can skip building a second one while it is
     * showing, and so onDestroy can dismiss it.
     */
    private var dialog: AlertDialog?=null
    /**
     * Only assigned in onCreate after the routing checks pass, and set back to null in onDestroy,
     * so every later use goes through a null-safe call or check.
     */
    private var interstitialAd: InterstitialAdLoader?=null
    private var bannerAd: BannerAdLoader?=null

    /**
     * Read by onActivityResult for request code 2, whose URI comes from here rather than from the
     * result intent; if it is still null, that result is ignored.
     */
    private var photoUri:Uri?=null

    fun setPhotoUri(uri:Uri?) {
        this.photoUri = uri
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so it is in place when the window and views
        // are created.
        this.setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        // Notification channels exist only from API 26, so the channel is created only on those
        // versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.push.helper.NotificationHelper.createNotificationChannel(this)
        }

        com.obnorio.base.utility.AppUtils.init()

        if (ConfigManager.instance.isTopicPending())
            com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper.subscribeToTopic(packageName)


        // With the language step pending, an English device locale leads to LanguageActivity,
        // while any other locale clears the flag and goes to StartActivity. Both branches finish
        // and return before setContentView, so none of the view setup below runs for them.
        if (ConfigManager.instance.isLanguagePending()) {
            if (java.util.Locale.getDefault().language == java.util.Locale.ENGLISH.language) {
                startActivity(android.content.Intent(this, com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.controller.LanguageActivity::class.java))
                finish()
                return
            }
            else {
                ConfigManager.instance.setLanguagePending(false)
                startActivity(android.content.Intent(this, com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.StartActivity::class.java))
                finish()
                return
            }
        }

        // Until the terms are accepted the user is sent to StartActivity; the layout below is only
        // built once they are.
        if (!ConfigManager.instance.isTermsAccepted()) {
            startActivity(android.content.Intent(this, com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.StartActivity::class.java))
            finish()
            return
        }

        // Every findViewById call in this class depends on this layout, so the methods below
        // assume onCreate got past the routing checks.
        setContentView(R.layout.activity_main)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        this.supportActionBar?.setTitle(this.getString(R.string.app_name))
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The toggle links the toolbar's home button to the drawer, and syncState makes its icon
        // match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(this, findViewById<DrawerLayout>(R.id.drawerLayout), findViewById<Toolbar>(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        findViewById<DrawerLayout>(R.id.drawerLayout) .addDrawerListener(toggle)
        toggle.syncState()

        findViewById<NavigationView>(R.id.navView) .setNavigationItemSelectedListener(this)

        // The header is taken from the first header view of the NavigationView, and a click on it
        // runs navigateToAppStore.
        val header = findViewById<NavigationView>(R.id.navView).getHeaderView(0).findViewById<LinearLayout>(R.id.navHeaderLayout)
        val textDev = header.findViewById<TextView>(R.id.textDev)
        textDev.text = this.getString(R.string.dev)

        header.setOnClickListener {
            navigateToAppStore()
        }

        // The count starts at 10 and onStart raises it further, so with interstitialMode 1 the
        // first back press from mainFragment already passes the sessionCount < 2 check in
        // onBackPressed.
        ConfigManager.instance.setSessionCount(10)

        // The unit id is stored under key 0. The listener calls load again after each close so a
        // new ad can be ready for the next showAd call.
        interstitialAd = InterstitialAdLoader(this)
        interstitialAd!!.getAdUnitIds().put(0, this.getString(R.string.admob_inter_main))
        interstitialAd!!.setListener(object: AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                interstitialAd?.load()
            }
        })
        interstitialAd!!.load()
        
        setupBannerAd()
        
        // Handles the intent that launched the activity; intents that arrive later reach
        // handleIntent through onNewIntent.
        handleIntent(intent)
        
        com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper.deleteTempFiles(this)
        AppUpdater.checkUpdate(this)
        
        com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.push.helper.NotificationHelper.scheduleAutoJob(this)
    }
    
    private fun setupBannerAd() {
        // Binds the banner loader to the adBottom frame, with its unit id under key 0, before
        // updateState is called.
        bannerAd = BannerAdLoader(this, 10, findViewById<FrameLayout>(R.id.adBottom))
        bannerAd!!.getAdUnitIds().put(0, this.getString(R.string.admob_banner_exit))
        bannerAd!!.updateState()
    }

    /**
     * Public so that other screens can trigger the interstitial; onActivityResult also calls it
     * right after opening the editor.
     */
    fun showInterstitialAd() {
        com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.InterstitialHelper.showAd(interstitialAd)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * The share, attribution, privacy, terms and language items each return true once handled. The
     * three info items log an event with their string resource and then show the interstitial.
     * Unknown ids, and any exception (logged to Crashlytics), fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            val id = item.getItemId()
            if (id == R.id.action_share) {
                com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper.shareApp(this)
                return true
            }
            else if (id == R.id.action_attribution)  {
                com.obnorio.base.utility.AppUtils.logEvent(this,"a", this.getString(R.string.attribution))
                com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.InterstitialHelper.showAd(interstitialAd)
                return true
            }
            else if (id == R.id.action_privacy) {
                com.obnorio.base.utility.AppUtils.logEvent(this,"p", this.getString(R.string.privacy))
                com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.InterstitialHelper.showAd(interstitialAd)
                return true
            }
            else if (id == R.id.action_terms)  {
                com.obnorio.base.utility.AppUtils.logEvent(this,"t", this.getString(R.string.terms))
                com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.InterstitialHelper.showAd(interstitialAd)
                return true
            }
            else if (id == R.id.action_language) {
                openLanguageScreen()
                return true
            }
        }
        catch (e:Exception) {
            Crashlytics.logException(e)
        }

        return super.onOptionsItemSelected(item)
    }
    
    /**
     * Navigates to appStoreFragment only from mainFragment. It returns early when there is no
     * current destination or when the store is already showing.
     */
    private fun navigateToAppStore() {

        try {
            val nav = Navigation.findNavController(this, R.id.nav_host_fragment)
            if (nav.currentDestination == null)
                return
            if (nav.currentDestination!!.id == R.id.appStoreFragment)
                return
            this.supportActionBar?.setTitle(this.getString(R.string.more_apps))
            if (nav.currentDestination!!.id == R.id.mainFragment)
                Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_appStoreFragment)
        }
        catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    /**
     * Mirrors onOptionsItemSelected for the drawer, and nav_apps repeats the navigateToAppStore
     * checks inline. The drawer is closed and true is returned in every case, including after a
     * logged exception.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        try {
            val id = item.getItemId()
            if (id == R.id.nav_share)
                com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper.shareApp(this)
            else if (id == R.id.nav_attribution) {
                com.obnorio.base.utility.AppUtils.logEvent(this, "a", this.getString(R.string.attribution))
                com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.InterstitialHelper.showAd(interstitialAd)
            } else if (id == R.id.nav_terms) {
                com.obnorio.base.utility.AppUtils.logEvent(this, "t", this.getString(R.string.terms))
                com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.InterstitialHelper.showAd(interstitialAd)
            } else if (id == R.id.nav_privacy) {
                com.obnorio.base.utility.AppUtils.logEvent(this, "p", this.getString(R.string.privacy))
                com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.InterstitialHelper.showAd(interstitialAd)
            } else if (id == R.id.nav_apps) {
                try {
                    val nav = Navigation.findNavController(this, R.id.nav_host_fragment)

                    if (nav.currentDestination != null) {
                        if (nav.currentDestination!!.id != R.id.appStoreFragment) {
                            this.supportActionBar?.setTitle(this.getString(R.string.more_apps))
                            if (nav.currentDestination!!.id == R.id.mainFragment)
                                Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_appStoreFragment)
                        }
                    }
                } catch (e: Exception) {
                    Crashlytics.logException(e)
                }
            } else if (id == R.id.nav_language)
                openLanguageScreen()
        }
        catch (e:Exception) {
            Crashlytics.logException(e)
        }

        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        return true
    }

    private fun openLanguageScreen() {
        // Launched in a new task with a "data" extra, and this activity then finishes so it does
        // not stay behind the language screen.
        val i = android.content.Intent(this, com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.controller.LanguageActivity::class.java)
        i.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        i.putExtra("data", "data")
        startActivity(i)
        finish()
    }

    override fun onResume() {
        super.onResume()
        com.obnorio.base.utility.AppUtils.onResumed(this)
    }

    override fun onStart() {
        super.onStart()
        // Each start raises the session count used by the interstitial logic in onBackPressed. The
        // update prompt appears only when AppUtils reports a connection and App.adsEnabled is
        // true.
        ConfigManager.instance.incrementSession()
        if (com.obnorio.base.utility.AppUtils.isConnected(this) && (this.application as com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.App).adsEnabled)
            showUpdateDialog()
    }

    private fun showUpdateDialog() {
        try {
            // Returns without building a new prompt while the previous one is still visible,
            // because onStart can run many times.
            if (dialog != null && dialog!!.isShowing())
                return

            val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            // The prompt cannot be cancelled, so the user has to press a button. When
            // RemoteSettings reports a forced update, only the yes button is added.
            builder.setCancelable(false)
            builder.setMessage(this.getString(R.string.update_app))

            builder.setPositiveButton(R.string.yes, UpdateYesListener(this))

            if (!RemoteSettings.instance.isForced())
                builder.setNegativeButton(R.string.later, UpdateLaterListener(this))

            dialog = builder.create()
            dialog!!.show()
        }
        catch (e: Exception) {
        }

    }

    override fun onNewIntent(intent: Intent) {
        handleIntent(intent)
    }
    
    /**
     * Dispatches on the int extra "mode", which defaults to 0 and then does nothing. Mode 1 opens
     * the "data" string as a path and mode 2 parses it as a Uri, and both skip a missing or empty
     * string. Mode 3 navigates to the store with mode 0 in the bundle. That navigation throws when
     * the current destination has no such action, and the exception is logged.
     */
    private fun handleIntent(intent: Intent) {

        try {
            when(intent.getIntExtra("mode", 0))
            {
                1-> {
                    val path = intent.getStringExtra("data")
                    if (!android.text.TextUtils.isEmpty(path))
                        com.obnorio.base.utility.AppUtils.openPath(this, path)
                }
                2-> {
                    val path = intent.getStringExtra("data")
                    if (!android.text.TextUtils.isEmpty(path))
                        com.obnorio.base.utility.AppUtils.openUri(this, android.net.Uri.parse(path))
                }
                3-> {
                    val bundle = Bundle()
                    bundle.putInt("mode", 0)
                    Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_appStoreFragment, bundle)
                }
            }
        }
        catch(e:Exception) {
            Crashlytics.logException(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode!= Activity.RESULT_OK)
            return

        when(requestCode) {
            1-> {
                // Code 1 reads the image URI from the "data" extra of the result; a missing extra
                // ends handling without cropping.
                val uri = data?.getParcelableExtra<Uri>("data")?:return
                startCrop(uri)
            }
            2-> {
                val uri = photoUri?:return
                startCrop(uri)
            }
            3-> { // from crop activity
                val uri = data?.getParcelableExtra<Uri>("data")?:return
                // The cropped URI is passed to EditorActivity, and the interstitial is shown right
                // after the editor is started.
                val i = Intent(this, com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.EditorActivity::class.java)
                i.putExtra("data", uri)
                startActivity(i)

                showInterstitialAd()
            }
            99-> { // from exit activity
                (this.application as com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.App).releaseBannerAd()
                finish()
            }
        }
    }

    private fun startCrop(uri: Uri) {
        val i = Intent(this, com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.CropActivity::class.java)
        i.putExtra("data", uri)
        // Request code 3 routes the crop result back into the matching branch of onActivityResult.
        startActivityForResult(i, 3)

    }

    /**
     * Always shows layoutBottom. With button true, exitOption is shown and adBottom is visible
     * only when RemoteSettings' ad mode is 0; for example, ad mode 1 gives a hidden ad with the
     * exit option visible. With false, the exit option is hidden and the ad is shown.
     */
    private fun setBottomBarVisible(button:Boolean = true) {
        if (findViewById<LinearLayout>(R.id.layoutBottom).visibility != android.view.View.VISIBLE)
            findViewById<LinearLayout>(R.id.layoutBottom).visibility = android.view.View.VISIBLE

        if (button) {

            if (RemoteSettings.instance.getAdMode() != 0)
                findViewById<FrameLayout>(R.id.adBottom).visibility = android.view.View.GONE
            else
                findViewById<FrameLayout>(R.id.adBottom).visibility = android.view.View.VISIBLE
            
            findViewById<LinearLayout>(R.id.exitOption).visibility =
                    android.view.View.VISIBLE
        }
        else {
            findViewById<LinearLayout>(R.id.exitOption).visibility =
                    android.view.View.GONE
            findViewById<FrameLayout>(R.id.adBottom).visibility =
                    android.view.View.VISIBLE
        }
    }

    /**
     * Its single View parameter matches a view click handler, and it only closes the bottom bar.
     */
    fun back(view: View) {
        closeBottomBar()
    }
    
    /**
     * Hides the bar, pops one entry off the back stack when the destination is not mainFragment,
     * and restores the app-name title.
     */
    private fun closeBottomBar() {
        try {
            findViewById<LinearLayout>(R.id.layoutBottom).visibility = android.view.View.GONE

            val nav = Navigation.findNavController(this, R.id.nav_host_fragment)

            if (nav.currentDestination != null) {
                if (nav.currentDestination!!.id != R.id.mainFragment)
                    nav.popBackStack()
            }

            this.supportActionBar?.setTitle(this.getString(R.string.app_name))
        }
        catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    /**
     * Releases the App's banner ad before finishing, the same as the code-99 result path.
     */
    fun exit(view: android.view.View) {
        (this.application as com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.App).releaseBannerAd()
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp()
    }

    /**
     * When the navigation action fails from the current destination, the exception is logged and
     * ExitActivity is started for code 99. Its OK result then finishes this activity in
     * onActivityResult.
     */
    private fun showAppStore() {
        try {
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_appStoreFragment)
            this.supportActionBar?.setTitle(this.getString(R.string.more_apps))
            setBottomBarVisible()
        }
        catch (e: Exception) {
            Crashlytics.logException(e)

            startActivityForResult(Intent(this, ExitActivity::class.java), 99)
        }
    }

    /**
     * The order matters: an open drawer is closed first, then a visible bottom bar, then a
     * non-main destination is popped. Only on mainFragment is the store shown and the interstitial
     * considered.
     */
    override fun onBackPressed() {
        try {
            if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START)) {
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
                return
            }

            if (findViewById<LinearLayout>(R.id.layoutBottom).visibility == android.view.View.VISIBLE) {
                closeBottomBar()
                return
            }

            val nav = Navigation.findNavController(this, R.id.nav_host_fragment)

            if (nav.currentDestination != null) {
                if (nav.currentDestination!!.id != R.id.mainFragment) {
                    nav.popBackStack()
                    this.supportActionBar?.setTitle(this.getString(R.string.app_name))
                    return
                }
            }
            
            showAppStore()

            // The interstitial is considered only when interstitialMode is 1. For example, a count
            // of 1 is raised to 2 and no ad is shown. On the next press, a loaded ad is shown and
            // the count reset to 0, while an unloaded one just raises the count again.
            if (RemoteSettings.instance.interstitialMode != 1)
                return

            if (ConfigManager.instance.sessionCount < 2 || interstitialAd == null) {
                ConfigManager.instance.incrementSession()
                return
            }

            // Copied into a local non-null value so the isLoaded and show calls act on one loader.
            val ad = interstitialAd?: return

            if (ad.isLoaded()) {
                ad.show()
                ConfigManager.instance.setSessionCount(0)
            }
            else
                ConfigManager.instance.incrementSession()
        }
        catch (e:Exception) {
            Crashlytics.logException(e)
        }
    }
    
    override fun onDestroy() {
        // The listener is cleared before destroy so onAdClosed can no longer call load on a loader
        // being torn down.
        interstitialAd?.setListener(null)
        interstitialAd?.destroy()
        interstitialAd = null

        bannerAd?.destroy()
        bannerAd = null

        dialog?.dismiss()
        super.onDestroy()
    }
}
