/*
 * Lets the user flip, rotate and crop one image given by a Uri, then saves the crop to a file and
 * returns that file's Uri to the caller. The key "data" is used for the source Uri in the intent,
 * for the saved state and for the result. The option list drives the CropImageView. Its "done"
 * option starts an async crop, and the crop callback either returns the source Uri or hands the
 * bitmap to SaveTask off the main thread. The banner loader is attached on each start and detached
 * before the screen finishes.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View

import com.crashlytics.android.Crashlytics
import app.base.core.ui.BaseActivity
import app.ads.banner.BannerAdLoader
import common.core.app.util.showToast
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.App
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.adapter.OptionAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.adapter.OptionSelectListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.android.synthetic.main.activity_crop.*

import java.io.File

class CropActivity : BaseActivity(), OptionSelectListener, CropImageView.OnCropImageCompleteListener {

    private var imageUri: Uri? = null
    private var optionsAdapter: OptionAdapter? = null
    private var adLoader: BannerAdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored state wins over the intent, so a recreated screen keeps the image it was
        // given.
        imageUri = if (savedInstanceState != null) {
            savedInstanceState.getParcelable("data")
        } else {
            intent.getParcelableExtra("data")
        }

        // Without an image there is nothing to crop, so the screen closes before any layout or ad
        // is set up.
        if (imageUri == null) {
            finish()
        } else {
            AppUtils.setStatusBarColor(this, Color.BLACK)
            setContentView(R.layout.activity_crop)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.crop)

            cropImageView.setImageUriAsync(imageUri)
            cropImageView.guidelines = CropImageView.Guidelines.ON
            cropImageView.cropShape = CropImageView.CropShape.RECTANGLE
            cropImageView.scaleType = CropImageView.ScaleType.FIT_CENTER
            cropImageView.setAutoZoomEnabled(true)
            cropImageView.setShowProgressBar(true)
            cropImageView.setOnCropImageCompleteListener(this)

            listOptions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            listOptions.setHasFixedSize(true)
            optionsAdapter = OptionAdapter(this, this, buildOptions())
            listOptions.adapter = optionsAdapter

            adLoader = (application as App).getBannerAd(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back from the background attaches the banner again.
        adLoader?.attachTo(adNative, this)
    }

    override fun onPause() {
        super.onPause()
        // Leaving by back, up or a failed save: the loader is detached as returnResult does,
        // before the screen below attaches it again.
        if (isFinishing) adLoader?.detach()
    }

    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        // The bar stays visible through the save, and returnResult hides it.
        progressBar.visibility = View.VISIBLE

        // When no bitmap comes back, the source Uri is returned unchanged as the result.
        if (result.bitmap == null) {
            returnResult(imageUri)
        } else {
            SaveTask().execute(result.bitmap)
        }
    }

    override fun onOptionSelected(option: EditorOption) {
        // The ids come from R.array.crop_id, and an id not listed here does nothing. Only "done"
        // leads to the screen closing, through onCropImageComplete.
        when (option.id) {
            "fh" -> cropImageView.flipImageHorizontally()
            "fv" -> cropImageView.flipImageVertically()
            "rl" -> cropImageView.rotateImage(-90)
            "rr" -> cropImageView.rotateImage(90)
            "done" -> cropImageView.getCroppedImageAsync()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each entry of crop_id is paired with the crop_name entry at the same index, so names needs
     * at least as many entries as ids. For example, ids [fh, fv] and names [A, B] give (fh, A, fh)
     * and (fv, B, fv).
     */
    private fun buildOptions(): ArrayList<EditorOption> {
        val result = ArrayList<EditorOption>()
        val values = resources.getStringArray(R.array.crop_id)
        val names = resources.getStringArray(R.array.crop_name)

        var i = 0
        for (value in values) {
            val name = names[i]
            result.add(EditorOption(value, name, value))
            i++
        }

        return result
    }

    /**
     * A null uri sets no result, so the caller gets the default RESULT_CANCELED.
     */
    private fun returnResult(uri: Uri?) {
        progressBar.visibility = View.GONE

        if (uri != null) {
            val intent = Intent()
            intent.putExtra("data", uri)
            setResult(Activity.RESULT_OK, intent)
        }

        if (adNative != null && adNative.childCount > 0) {
            adNative.removeAllViews()
        }

        adLoader?.detach()
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // It is stored under the same key that onCreate reads, so the source survives recreation.
        outState.putParcelable("data", imageUri)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The null check also covers a screen that finished in onCreate before setContentView.
        if (adNative != null && adNative.childCount > 0) {
            adNative.removeAllViews()
        }

        adLoader = null
        optionsAdapter?.clearItems()
        super.onDestroy()
    }

    private inner class SaveTask : AsyncTask<Bitmap, Void, File?>() {
        override fun onCancelled() {
            // The progress bar is touched only while the screen is still alive.
            if (!isDestroyed && !isFinishing) {
                progressBar?.visibility = View.GONE
            }
        }

        override fun doInBackground(vararg bitmaps: Bitmap): File? {
            val bitmap = bitmaps[0]
            // This runs off the main thread, and a null file means the save failed.
            return MediaShareHelper.saveBitmap(this@CropActivity, bitmap)
        }

        override fun onPostExecute(file: File?) {
            try {
                // On failure the screen closes with a toast and sets no result.
                if (file == null) {
                    showToast(R.string.camera_error)
                    finish()
                } else {
                    returnResult(Uri.fromFile(file))
                }
            } catch (ex: Exception) {
                // An exception while delivering the result is logged, not rethrown.
                Crashlytics.logException(ex)
            }

        }
    }

    companion object {

        // Allow vector drawables to be loaded from resources on older platforms
        init {
            // This runs once, when the class is first initialised, before any instance exists.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

}
