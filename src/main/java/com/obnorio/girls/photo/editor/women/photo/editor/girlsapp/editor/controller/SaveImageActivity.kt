/*
 * Shows a saved image, offers share actions for it, and hosts a banner ad. The image file comes
 * from the launching intent's "data" extra or, after recreation, from the saved state under the
 * same key, and every later action reads that one field. The share, openImage and back methods
 * take the clicked view. Back and the system back button first close the full-size overlay, and
 * only on a second press return RESULT_OK and finish. The banner is created in onCreate, attached
 * in onStart, and dropped on exit and in onDestroy.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.crashlytics.android.Crashlytics
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.App
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.AppPackages
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper
import common.base.core.action.ActionController
import app.ads.banner.BannerAdLoader
import app.base.core.ui.BaseActivity
import common.core.app.util.showToast
import kotlinx.android.synthetic.main.activity_save_image.*
import java.io.File

/**
 * Preview and share save image.
 */

class SaveImageActivity : BaseActivity() {

    /**
     * Null until onCreate reads it; share and openImage do nothing while it stays null.
     */
    private var imageFile: File? = null
    /**
     * A transparent placeholder shared by both Glide loads, so nothing shows until the image is
     * ready.
     */
    private val requestOptions = RequestOptions().placeholder(android.R.color.transparent)
    private var actionController: ActionController? = null

    private var adManager: BannerAdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_save_image)

        // Saved state wins over the intent, so a recreated activity keeps the file written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            imageFile = savedInstanceState.getSerializable("data") as File
        } else {
            imageFile = intent.getSerializableExtra("data") as File?
            if (imageFile == null) {
                showToast(R.string.invalid_image)
                finish()
            }
        }

        Glide.with(this).load(imageFile).apply(requestOptions).into(imageSave)

        setupActions()

        adManager = (application as App).getBannerAd(this)
    }

    private fun setupActions() {
        // Clears earlier action views before a new ActionController is built on the same layout.
        layoutAction.removeAllViews()
        actionController = ActionController(this, layoutAction)
        actionController?.show()
    }

    override fun onStart() {
        super.onStart()
        adManager?.attachTo(adBottom, this)
    }

    fun share(view: View) {
        try {

            val imageFile = imageFile ?: return
            val imageUri = MediaShareHelper.getUriForFile(this, imageFile)

            when (view.id) {

                R.id.facebook -> {
                    // Picks the main Facebook package when it is installed, otherwise the lite
                    // package.
                    val fbPackage = if (AppUtils.isAppInstalled(this, AppPackages.facebookKatana)) {
                        AppPackages.facebookKatana
                    } else {
                        AppPackages.facebookLite
                    }

                    MediaShareHelper.shareImageToPackage(this, imageUri, fbPackage)

                }

                R.id.whatsapp -> {
                    MediaShareHelper.shareImageToPackage(this, imageUri, AppPackages.whatsapp)
                }

                R.id.more -> {
                    MediaShareHelper.shareImage(this, imageUri)
                }

                R.id.wallpaper -> {
                    setAsWallpaper(imageUri)
                }

            }

        } catch (e: Exception) {
            // Any failure while building the URI or sharing is logged to Crashlytics instead of
            // crashing the activity.
            Crashlytics.logException(e)
        }
    }

    fun openImage(view: View) {
        if (imageFile != null) {

            if (imageOverlay.visibility != View.VISIBLE) {
                imageOverlay.visibility = View.VISIBLE
            }

            Glide.with(this).load(imageFile).apply(requestOptions).into(imageOverlay)
        }
    }

    fun back(view: View) {
        dismissOverlayOrExit()
    }

    /**
     * Hands the image to a chooser of apps that accept ACTION_ATTACH_DATA, with read access
     * granted on the URI.
     */
    private fun setAsWallpaper(uri: Uri) {
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("jpg", "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(Intent.createChooser(intent, getString(R.string.set)), 1)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("data", imageFile)
        super.onSaveInstanceState(outState)
    }

    private fun dismissOverlayOrExit() {
        // The first call hides a visible overlay; only when the overlay is already gone does the
        // activity return RESULT_OK with data 0, clear the ad container, detach the banner and
        // finish.
        if (imageOverlay.visibility != View.GONE) {
            imageOverlay.visibility = View.GONE
        } else {
            val intent = Intent()
            intent.putExtra("data", 0)
            setResult(RESULT_OK, intent)
            if (adBottom != null && adBottom.childCount > 0) {
                adBottom.removeAllViews()
            }
            adManager?.detach()
            finish()
        }
    }

    override fun onBackPressed() {
        dismissOverlayOrExit()
    }

    override fun onDestroy() {
        if (adBottom != null && adBottom.childCount > 0) {
            adBottom.removeAllViews()
        }
        adManager = null
        actionController?.release()
        actionController = null
        super.onDestroy()
    }

}
