// Stand-in for CropImageView of Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper),
// which is not served: only the members CropActivity calls. It shows the image, loads the Uri off
// the main thread, keeps its settings, flips and rotates, and draws a rectangular crop window (with
// guidelines at thirds) that a drag resizes by a corner or an edge or moves from inside; it hands
// back the part of the flipped and rotated image under that window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Decodes the image on a plain thread, then shows a flipped and rotated copy through a child
 * ImageView and keeps the crop window in that copy's pixels. Drawing and touch handling convert
 * between those pixels and the view through the image view's matrix.
 */
public class CropImageView extends FrameLayout {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    public enum ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // flips and rotations in the order asked, applied to the loaded image
    private final Matrix transform = new Matrix();
    private Bitmap original;
    private Bitmap shown;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    /**
     * OVAL is only stored, and the window is still drawn and cut as a rectangle, whereas the
     * library draws an oval window for it.
     */
    private CropShape cropShape = CropShape.RECTANGLE;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    /**
     * This flag and showProgressBar are kept and read nowhere, so nothing zooms after a drag and
     * no progress bar shows while loading, unlike the library.
     */
    private boolean autoZoomEnabled = true;
    private boolean showProgressBar = true;
    private OnCropImageCompleteListener listener;
    // the crop window, in pixels of the shown image
    private final RectF window = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // how near (view pixels) a touch must be to a corner or an edge to take it
    private final float handleRadius;
    // the window's sides that a drag moves (all four: the whole window); none while no drag is on
    private boolean dragLeft, dragTop, dragRight, dragBottom;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(density);
    }

    public void setImageUriAsync(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                    // an unreadable image leaves the view empty and the result without a bitmap
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        original = loaded;
                        show();
                    }
                });
            }
        }).start();
    }

    public Guidelines getGuidelines() {
        return guidelines;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        imageView.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void flipImageHorizontally() {
        transform.postScale(-1, 1);
        show();
    }

    public void flipImageVertically() {
        transform.postScale(1, -1);
        show();
    }

    /** Positive degrees turn clockwise. */
    public void rotateImage(int degrees) {
        transform.postRotate(degrees);
        show();
    }

    /** Delivers the part of the image under the crop window to the listener, on the main thread. */
    public void getCroppedImageAsync() {
        // The crop runs on the main thread when this posted task comes up, not on a background
        // task as in the library.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCropImageComplete(CropImageView.this, new CropResult(cropped()));
                }
            }
        });
    }

    private Bitmap cropped() {
        if (shown == null) {
            return null;
        }
        int left = Math.round(window.left);
        int top = Math.round(window.top);
        int width = Math.max(1, Math.min(Math.round(window.right), shown.getWidth()) - left);
        int height = Math.max(1, Math.min(Math.round(window.bottom), shown.getHeight()) - top);
        return Bitmap.createBitmap(shown, left, top, width, height);
    }

    /** Maps pixels of the shown image to this view's coordinates, as the image view shows them. */
    private Matrix imageToView() {
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.preScale((float) imageView.getDrawable().getIntrinsicWidth() / shown.getWidth(),
                (float) imageView.getDrawable().getIntrinsicHeight() / shown.getHeight());
        matrix.postTranslate(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        return matrix;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shown == null) {
            return;
        }
        RectF frame = new RectF();
        imageToView().mapRect(frame, window);
        canvas.drawRect(frame, framePaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && (dragLeft || dragRight || dragTop || dragBottom))) {
            for (int i = 1; i <= 2; i++) {
                float x = frame.left + frame.width() * i / 3;
                float y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, guidePaint);
                canvas.drawLine(frame.left, y, frame.right, y, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (shown == null) {
            return false;
        }
        Matrix toView = imageToView();
        Matrix toImage = new Matrix();
        toView.invert(toImage);
        float[] point = {event.getX(), event.getY()};
        toImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF frame = new RectF();
                toView.mapRect(frame, window);
                float x = event.getX();
                float y = event.getY();
                boolean alongX = x > frame.left - handleRadius && x < frame.right + handleRadius;
                boolean alongY = y > frame.top - handleRadius && y < frame.bottom + handleRadius;
                dragLeft = alongY && Math.abs(x - frame.left) < handleRadius;
                dragRight = alongY && !dragLeft && Math.abs(x - frame.right) < handleRadius;
                dragTop = alongX && Math.abs(y - frame.top) < handleRadius;
                dragBottom = alongX && !dragTop && Math.abs(y - frame.bottom) < handleRadius;
                if (!dragLeft && !dragRight && !dragTop && !dragBottom && frame.contains(x, y)) {
                    dragLeft = dragTop = dragRight = dragBottom = true;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveWindow(point[0] - lastX, point[1] - lastY, toImage.mapRadius(handleRadius));
                break;
            default:
                dragLeft = dragTop = dragRight = dragBottom = false;
                break;
        }
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }

    /** Moves the dragged sides by (dx, dy) image pixels, inside the image and no nearer each other than minSize. */
    private void moveWindow(float dx, float dy, float minSize) {
        float width = shown.getWidth();
        float height = shown.getHeight();
        if (dragLeft && dragTop && dragRight && dragBottom) {
            window.offset(Math.max(-window.left, Math.min(dx, width - window.right)),
                    Math.max(-window.top, Math.min(dy, height - window.bottom)));
            return;
        }
        float minWidth = Math.min(minSize, width);
        float minHeight = Math.min(minSize, height);
        if (dragLeft) {
            window.left = Math.max(0, Math.min(window.left + dx, window.right - minWidth));
        }
        if (dragRight) {
            window.right = Math.min(width, Math.max(window.right + dx, window.left + minWidth));
        }
        if (dragTop) {
            window.top = Math.max(0, Math.min(window.top + dy, window.bottom - minHeight));
        }
        if (dragBottom) {
            window.bottom = Math.min(height, Math.max(window.bottom + dy, window.top + minHeight));
        }
    }

    private void show() {
        if (original != null) {
            shown = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), transform, false);
            imageView.setImageBitmap(shown);
            window.set(0, 0, shown.getWidth(), shown.getHeight());
            invalidate();
        }
    }
}
