/*
 * Runs the photo editor screen. onCreate builds the option row from three parallel string arrays,
 * wires the asset category pages to their tabs, starts an interstitial load and takes the photo
 * Uri from the "data" extra. The photo is decoded only after imagePhoto is laid out, and the
 * sticker view is then sized to the photo as fitted on screen; saveImage scales the overlays from
 * that size back up to the photo's. Option taps first pass a permission check keyed by request
 * code. Screen results come back in onActivityResult: 1 is a picked image, 2 the camera photo, and
 * 4 a styled text.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.core.ads.loader.InterstitialAdLoader
import app.base.core.ui.BaseActivity
import com.bumptech.glide.Glide
import com.crashlytics.android.Crashlytics
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.loader.AssetLoader
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.GradientItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.adapter.PositionOptionAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.controller.GalleryActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter.AssetListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter.FragmentListAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.model.TextModel
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.style.TextEffects
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper
import com.obnorio.stickerview.DrawableSticker
import common.core.app.util.showToast
import kotlinx.android.synthetic.main.activity_editor.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * The photo editor: shows the photo of the "data" Uri fitted in the screen, lays a frame, stickers, texts and a gradient
 * background over it, and saves photo, frame and stickers as a JPEG of the photo's size.
 */
class EditorActivity : BaseActivity(), AssetListener, PositionOptionAdapter.OptionClickListener {

    /**
     * Set to null in onDestroy, so requestInterstitialAd does nothing after that.
     */
    var adHolder: InterstitialAdLoader? = null
    /**
     * True while EditorTextActivity is open under request 4; cleared in onActivityResult whatever
     * the result code is.
     */
    var isTextEditing = false
        private set

    private var photoUri: Uri? = null
    /**
     * Set by capturePicture and read back under request code 2, since that result's data is not
     * read.
     */
    private var cameraUri: Uri? = null
    /**
     * The decoded full-size photo that saveImage draws; while it is null, saveImage does nothing.
     */
    private var photo: Bitmap? = null
    private var pendingOption: EditorOption? = null
    private lateinit var optionAdapter: PositionOptionAdapter
    private val assetLoader = AssetLoader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor)

        val ids = resources.getStringArray(R.array.editor_option_id)
        val titles = resources.getStringArray(R.array.editor_option_title)
        val icons = resources.getStringArray(R.array.editor_option_icon)
        // The arrays are parallel: entry i of each makes option i, so titles and icons need at
        // least as many entries as ids.
        optionAdapter = PositionOptionAdapter(this, ArrayList(ids.mapIndexed { i, id -> EditorOption(id, titles[i], icons[i]) }))
        listOption.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        listOption.adapter = optionAdapter
        // refreshOptions needs listOption.width, which is 0 before layout. A pre-draw listener
        // runs after layout.
        listOption.viewTreeObserver.addOnPreDrawListener(OptionListPreDrawListener(this))

        val pagerAdapter = FragmentListAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        // These two listeners keep the pager and the tabs in step, each following the other.
        viewPager.addOnPageChangeListener(TabPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(TabPagerSyncListener(viewPager))
        // The listener is set before load, so the category result has somewhere to go.
        assetLoader.listener = CategoryTabsCallback(this, tabLayout, pagerAdapter)
        assetLoader.load(this)

        tutorialHorizontalOption.setOnClickListener(AdCloseClickListener(this, 0))
        adHolder = InterstitialAdLoader(this).apply {
            // Key 0 is the same code given to the tutorial's click listener and to
            // LoadingHideRunnable.
            getAdUnitIds().put(0, getString(R.string.admob_inter_other))
            setListener(InterstitialCloseListener(this@EditorActivity))
            load()
        }

        // The extra may be missing. Then onImageViewReady finds no Uri, shows invalid_image and
        // finishes.
        setPhoto(intent.getParcelableExtra<Uri>("data"))

        // The guide is shown on the first run only.
        val preferences = getPreferences(MODE_PRIVATE)
        if (preferences.getBoolean("guide", true)) {
            // The flag is cleared before the guide is shown, so leaving early still counts as
            // having seen it.
            preferences.edit().putBoolean("guide", false).apply()
            TapTargetView.showFor(this, TapTarget.forView(listOption, getString(R.string.editor_guide_title),
                    getString(R.string.editor_guide_description)), TransitionVisibilityListener(this, View.VISIBLE))
        }
    }

    /** The photo is read once its view is laid out, then the sticker view is sized to the photo fitted in the area. */
    private fun setPhoto(uri: Uri?) {
        photoUri = uri
        // Before layout, imagePhoto and the sticker area have no size. invalidate asks for a draw
        // so the pre-draw listener gets to run.
        imagePhoto.viewTreeObserver.addOnPreDrawListener(EditorImagePreDrawListener(this, imagePhoto))
        imagePhoto.invalidate()
    }

    fun onImageViewReady(imageView: ImageView) {
        val bitmap = try {
            // A null Uri or stream fails the !! check and is caught here. decodeStream returns
            // null for data it cannot decode. Both cases lead to the toast and finish below.
            contentResolver.openInputStream(photoUri!!)!!.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        if (bitmap == null) {
            showToast(R.string.invalid_image)
            finish()
            return
        }
        photo = bitmap
        val area = stickerView.parent as View
        // The fit-inside scale is the smaller of the two ratios. For a 1000x2000 photo in a
        // 1080x1500 area the ratios are 1.08 and 0.75, so the sticker view becomes 750x1500.
        val scale = min(area.width / bitmap.width.toFloat(), area.height / bitmap.height.toFloat())
        stickerView.layoutParams.width = (bitmap.width * scale).toInt()
        stickerView.layoutParams.height = (bitmap.height * scale).toInt()
        stickerView.requestLayout()
        imageView.setImageBitmap(bitmap)
    }

    /** Spreads the options over the list's width. */
    fun refreshOptions() {
        // Integer division: a 1080 px list with 7 options gives each one 154 px, leaving 2 px
        // unused.
        optionAdapter.itemWidth = listOption.width / optionAdapter.itemCount
        optionAdapter.notifyDataSetChanged()
    }

    /** Camera, gallery and save are request codes 0, 2 and 3 of EditorPermissionCallback; the others apply the option. */
    override fun onOptionClicked(option: EditorOption, position: Int) {
        // The request code is chosen by option id; every other option, text included, uses 1.
        val code = when (option.id) {
            "camera" -> 0
            "gallery" -> 2
            "save" -> 3
            else -> 1
        }
        // CAMERA is needed only for code 0. WRITE_EXTERNAL_STORAGE is needed for every option
        // below API 29. Only permissions not yet granted are requested.
        val permissions = listOfNotNull(if (code == 0) Manifest.permission.CAMERA else null,
                if (Build.VERSION.SDK_INT < 29) Manifest.permission.WRITE_EXTERNAL_STORAGE else null)
                .filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        // Kept because onRequestPermissionsResult gets only the request code back.
        pendingOption = option
        // With nothing to request, the option takes the granted path at once, as after an approved
        // request.
        if (permissions.isEmpty()) EditorPermissionCallback(this, code, option).onPermissionGranted()
        else ActivityCompat.requestPermissions(this, permissions.toTypedArray(), code)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val callback = EditorPermissionCallback(this, requestCode, pendingOption)
        // An empty result, as when the request is interrupted, counts as denied, and so does any
        // single refusal.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) callback.onPermissionGranted()
        else callback.onPermissionDenied()
    }

    fun applyOption(option: EditorOption) {
        // Text opens EditorTextActivity under request 4; any other option here shows or hides the
        // layoutOption panel.
        if (option.id == "text") {
            isTextEditing = true
            startActivityForResult(Intent(this, EditorTextActivity::class.java), 4)
        } else {
            layoutOption.visibility = if (layoutOption.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    fun capturePicture() {
        cameraUri = MediaShareHelper.dispatchCameraIntent(this)
    }

    fun pickImage() {
        // Request code 1; the result's "data" extra holds the picked Uri.
        startActivityForResult(Intent(this, GalleryActivity::class.java), 1)
    }

    /** Draws the photo at full size, then the frame and stickers scaled from the screen to it. */
    fun saveImage() {
        // There is nothing to save until a photo has been decoded.
        val photo = photo ?: return
        val bitmap = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(photo, 0f, 0f, null)
        // The overlays were laid out at the sticker view's size, and this maps that size to the
        // photo's. A 750x1500 view over a 1000x2000 photo scales by about 1.333 both ways.
        canvas.scale(photo.width / stickerView.width.toFloat(), photo.height / stickerView.height.toFloat())
        // The frame is drawn before the stickers, so stickers, texts included, end up on top.
        imageFrame.draw(canvas)
        stickerView.drawStickers(canvas)

        // Without a file, the method ends with no result screen and no ad.
        val file = MediaShareHelper.createImageFile(this, getString(R.string.app_name)) ?: return
        // JPEG at quality 90; use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The scan makes the new file visible to media apps.
        MediaScannerConnection.scanFile(this, arrayOf(file.path), null, null)
        startActivity(Intent(this, SaveImageActivity::class.java).putExtra("data", file))
        // true: an ad that is already loaded shows now; otherwise one is loaded.
        requestInterstitialAd(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This comes before the result check, so a cancelled text screen also ends text editing.
        if (requestCode == 4) isTextEditing = false
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A missing extra ends handling with nothing changed.
            1 -> setPhoto(data?.getParcelableExtra<Uri>("data") ?: return)
            2 -> setPhoto(cameraUri ?: return)
            4 -> addText(data?.getParcelableExtra<TextModel>("data") ?: return)
        }
    }

    /** The text editor's "close" returns an empty text, which adds nothing. */
    private fun addText(model: TextModel) {
        if (model.text.isEmpty()) return
        val effects = TextEffects(model)
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        // 40 dp converted to pixels for this screen.
        paint.textSize = MediaShareHelper.dpToPx(this, 40f)
        paint.color = model.textColor
        // textAlpha is a percentage: 60 becomes 60 * 255 / 100 = 153 in integer math.
        paint.alpha = model.textAlpha * 255 / 100
        paint.typeface = effects.createTypeface(this)
        paint.shader = effects.createGradient()
        paint.setShadowLayer(model.shadowRadius, model.shadowDx, model.shadowDy, model.shadowColor)
        val text = effects.createStyledText()
        // The layout width is the text's own widest line, rounded up, so no line wraps.
        @Suppress("DEPRECATION")
        val layout = StaticLayout(text, paint, ceil(Layout.getDesiredWidth(text, paint)).toInt(),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        // Room around the text for the shadow layer: its radius on each side, moved by its offset.
        val left = ceil(max(0f, model.shadowRadius - model.shadowDx))
        val top = ceil(max(0f, model.shadowRadius - model.shadowDy))
        val right = ceil(max(0f, model.shadowRadius + model.shadowDx))
        val bottom = ceil(max(0f, model.shadowRadius + model.shadowDy))
        // For radius 10, dx 4 and dy 0, the margins are left 6, right 14, top 10 and bottom 10, so
        // the bitmap is 20 px wider and 20 px taller than the text.
        val bitmap = Bitmap.createBitmap(layout.width + (left + right).toInt(), layout.height + (top + bottom).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Shifting by the left and top margins keeps a shadow cast up or left inside the bitmap.
        canvas.translate(left, top)
        layout.draw(canvas)
        stickerView.addSticker(DrawableSticker(BitmapDrawable(resources, bitmap)), 1)
    }

    /** A frame: laid over the photo. */
    override fun onAssetSelected(asset: AssetItem) {
        // An item with s == 1 is bundled and found through AppUtils.localPath; any other item
        // loads from the localPath its download set.
        Glide.with(this).load(if (asset.s == 1) AppUtils.localPath(this, asset.i) else asset.localPath).into(imageFrame)
        layoutOption.visibility = View.GONE
    }

    override fun onAssetOpen(asset: AssetItem, category: AssetCategory) {
        applyAsset(asset, category)
    }

    /** An item that is at hand: a frame for frame categories, otherwise a sticker. */
    fun applyAsset(item: AssetItem, category: AssetCategory) {
        // A category b of f or fr means a frame; any other value makes the item a sticker through
        // StickerDrawableTarget.
        if (category.b == "f" || category.b == "fr") onAssetSelected(item)
        else Glide.with(this).load(MediaShareHelper.resolveAssetPath(this, category.k, item)).into(StickerDrawableTarget(this))
    }

    /** Downloads a remote item to filesDir/Items/<category>/<item>.data, announces it to the asset pages and applies it. */
    override fun onAssetDownload(asset: AssetItem, category: AssetCategory) {
        val file = File(filesDir, "Items/" + category.k + File.separator + asset.k + ".data")
        loading.visibility = View.VISIBLE
        // Launched on Main so the spinner and the apply run on the UI thread; only the copy moves
        // to IO.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    file.parentFile!!.mkdirs()
                    // The address is the asset base plus the item's i value.
                    URL(AppUtils.remotePath(asset.i).toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                }
                // Set only after the full copy, so a failed download leaves localPath as it was.
                asset.localPath = file.path
                // The broadcast carries the category's k key.
                MediaShareHelper.broadcastData(this@EditorActivity, "action_asset_download", category.k)
                applyAsset(asset, category)
            } catch (e: Exception) {
                // A part-written file would count as downloaded.
                file.delete()
                Crashlytics.logException(e)
            }
            // This runs after success and after failure alike, since the catch does not rethrow.
            loading.visibility = View.GONE
        }
    }

    override fun onGradientSelected(gradient: GradientItem) {
        // Color.parseColor throws IllegalArgumentException for a t or b value it cannot read.
        imageBackground.setImageDrawable(GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor(gradient.t), Color.parseColor(gradient.b))))
        layoutOption.visibility = View.GONE
    }

    /** Called when an item is tapped while offline. */
    override fun onDataChanged() {
        showToast(R.string.editor_offline)
    }

    /** Shows a loaded interstitial behind a short loading screen; otherwise loads one for later. */
    fun requestInterstitialAd(show: Boolean) {
        val ad = adHolder ?: return
        if (show && ad.isLoaded()) {
            loading.visibility = View.VISIBLE
            // The loading screen stays up for one second before LoadingHideRunnable acts on the
            // ad.
            loading.postDelayed(LoadingHideRunnable(ad, this, 0, false), 1000)
        } else if (!ad.isLoaded()) {
            // An ad that is loaded while show is false is kept for later; an ad that is not loaded
            // is loaded whatever show is.
            ad.load()
        }
    }

    /** After the guide: the tutorial layer covers the screen (and the ad) until tapped. */
    fun onGuideClicked(visibility: Int) {
        tutorialHorizontalOption.visibility = visibility
        // The bottom ad is hidden whatever visibility is passed.
        adBottom.visibility = View.GONE
    }

    fun setEditorResult() {
        // Only marks the caller's result as OK; the activity does not finish here.
        setResult(Activity.RESULT_OK)
    }

    override fun onBackPressed() {
        // Back first closes the option panel; only when the panel is closed does it ask whether to
        // leave.
        if (layoutOption.visibility == View.VISIBLE) {
            layoutOption.visibility = View.GONE
        } else {
            AlertDialog.Builder(this).setMessage(R.string.editor_exit)
                    .setPositiveButton(R.string.yes, ExitDialogClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
        }
    }

    override fun onDestroy() {
        assetLoader.release()
        adHolder?.destroy()
        // Cleared so that later calls to requestInterstitialAd return at once.
        adHolder = null
        super.onDestroy()
    }
}
