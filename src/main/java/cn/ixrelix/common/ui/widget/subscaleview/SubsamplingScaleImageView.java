/*
 * Shows one bitmap through three matrices: baseMatrix fits the picture centred in the view,
 * suppMatrix holds the user's zoom and pan, and drawMatrix is the two combined and handed to
 * ImageView. baseMatrix is rebuilt when the drawable or the view size changes, and a new drawable
 * also resets suppMatrix. Pinch and double tap zoom through zoomBy, which keeps the zoom between 1
 * and MAX_SCALE; drags pan only while zoomed in. Every change ends in applyMatrix, which shifts
 * suppMatrix so the picture is centred along any axis where it fits and leaves no gap at an edge
 * where it does not.
 */
package cn.ixrelix.common.ui.widget.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view for one large picture: it starts fitted to the view, zooms by pinch or double tap
 * (up to MAX_SCALE) and pans while zoomed.
 */
public class SubsamplingScaleImageView extends ImageView {

    /**
     * Maximum zoom relative to the fitted size, so 4 means four times the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Zoom factor applied by a double tap at fitted size.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Image events: ready to show, image loaded, preview released, and the failures of the preview,
     * the image and a part (tile) of the image.
     */
    public interface OnImageEventListener {
        /**
         * setImage calls this and then onImageLoaded, in that order.
         */
        void onReady();

        void onPreviewLoadError(Exception e);

        void onImageLoaded();

        void onImageLoadError(Exception e);

        void onPreviewReleased();

        void onTileLoadError(Exception e);
    }

    /**
     * Fit-to-view transform; it is identity while there is no drawable or the view has no size.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan on top of the fit; a scale of 1 means fitted.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnImageEventListener listener;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is the change since the previous scale event, so successive
                // calls multiply into the zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, a double tap returns to the fitted size; otherwise it doubles
                // the zoom around the tapped point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // The distances are previous minus current positions, so they are negated to
                    // make the picture follow the finger; applyMatrix then pulls the edges back
                    // in.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.listener = listener;
    }

    /** Shows the bitmap fitted to the view and reports it ready and loaded. */
    public void setImage(Bitmap bitmap) {
        // setImageBitmap reaches the setImageDrawable override, which resets the zoom and refits
        // the picture.
        setImageBitmap(bitmap);
        if (listener != null) {
            listener.onReady();
            listener.onImageLoaded();
        }
    }

    /** Reports that the image could not be loaded. */
    public void onImageLoadError(Exception e) {
        if (listener != null) {
            listener.onImageLoadError(e);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Subclass fields are assigned only after the ImageView constructor returns, which is why
        // the matrix can still be null here.
        if (suppMatrix == null) {
            return; // called from the ImageView constructor
        }
        // A new drawable starts at the fitted size with no pan.
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is recomputed, while the user's zoom in
        // suppMatrix is kept.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and the event counts as handled if either one consumes
        // it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (getScale() > 1f && getParent() != null) {
            // keep a pager from taking the drag while zoomed in
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // ImageView's own handling runs only when neither detector consumed the event.
        return handled || super.onTouchEvent(event);
    }

    /**
     * Zoom changes only through postScale with equal factors and there is no rotation, so the X
     * scale of suppMatrix is the zoom relative to the fit.
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // At scale 3, a pinch factor of 1.5 targets 4.5, so the factor becomes 4/3 and lands on 4;
        // at 1.2, a factor of 0.5 targets 0.6, so it becomes 1/1.2 and lands on 1.
        float target = getScale() * factor;
        if (target < 1f) {
            factor = 1f / getScale();
        } else if (target > MAX_SCALE) {
            factor = MAX_SCALE / getScale();
        }
        // Scaling about the focus point keeps the spot under the fingers or tap in place.
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // A missing drawable, a view not yet laid out, or a drawable without intrinsic size leaves
        // the base as identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 view scales by 0.5
            // to 1000x500 and moves 250px down.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the zoomed image covering the view (or centred when smaller) and draws it. */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            // The picture's bounds in view coordinates after both matrices.
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            if (rect.width() <= getWidth()) {
                // The picture fits horizontally, so it is centred: in a 1000px view, an 800px-wide
                // picture at left 50 gets dx 50, which puts its left at 100.
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                // The picture is wider than the view, so any gap at the left or right edge is
                // closed.
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction goes into suppMatrix, so the next gesture starts from the corrected
            // position; drawMatrix is then rebuilt from it.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }
}
