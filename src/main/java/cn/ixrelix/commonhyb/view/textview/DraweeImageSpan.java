/*
 * Draws a remote image inline in text at a fixed size set through the Builder. A transparent
 * placeholder of that size is drawn until the hosting text view calls attach, which starts one
 * Fresco fetch; the decoded bitmap then replaces the placeholder and the host is invalidated.
 * getSize reserves the width and adjusts the line metrics, and draw places the drawable either
 * centred on the text or resting on the baseline. detach clears the host so that a late result is
 * dropped.
 */
package cn.ixrelix.commonhyb.view.textview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Color;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 文字中的网络图片，由 Fresco 加载；放在 DraweeTextView 中显示，加载完成后刷新所在的 View
 */
public class DraweeImageSpan extends ReplacementSpan {

    private final String url;
    private final boolean centerVertical;
    private final int width;
    private final int height;
    /**
     * Replaced on the UI thread when the image arrives; the size never changes, so layout stays
     * valid and only a redraw is needed.
     */
    private Drawable drawable;
    private View host;
    /**
     * Stops a second fetch from starting when the span is attached again.
     */
    private boolean requested;

    private DraweeImageSpan(Builder builder) {
        this.url = builder.url;
        this.centerVertical = builder.centerVertical;
        this.width = builder.width;
        this.height = builder.height;
        // The bounds match the final size, so the placeholder takes the same space as the loaded
        // image.
        this.drawable = new ColorDrawable(Color.TRANSPARENT);
        this.drawable.setBounds(0, 0, width, height);
    }

    void attach(View view) {
        host = view;
        // Attaching again only updates the host; the result of the earlier fetch will invalidate
        // the new host.
        if (requested) {
            return;
        }
        requested = true;
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(url), null);
        // UiThreadImmediateExecutorService runs the callbacks on the main thread, which field
        // updates and invalidate rely on.
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null || host == null) {
                    // With no host the flag is reset, so the next attach fetches again; a null
                    // bitmap with a host keeps the flag set, so no new fetch is made.
                    requested = host != null;
                    return;
                }
                // The subscriber's bitmap is released after this callback returns, so a copy is
                // kept for drawing.
                Drawable loaded = new BitmapDrawable(host.getResources(), bitmap.copy(Bitmap.Config.ARGB_8888, false));
                loaded.setBounds(0, 0, width, height);
                drawable = loaded;
                host.invalidate();
            }

            // A failure leaves the placeholder in place, and requested stays true, so there is no
            // new fetch.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    void detach() {
        host = null;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            if (centerVertical) {
                int textHeight = pfm.descent - pfm.ascent;
                // Example: ascent -30 and descent 8 give a text height of 38, so a 60 px image
                // adds 11 above and below, giving ascent -41 and descent 19. An image shorter than
                // the text adds nothing.
                int extra = Math.max(0, height - textHeight) / 2;
                fm.ascent = pfm.ascent - extra;
                fm.descent = pfm.descent + extra;
            } else {
                // Baseline mode raises the line only enough to fit the image above the baseline;
                // height 60 makes the ascent at least -60.
                fm.ascent = Math.min(pfm.ascent, -height);
                fm.descent = pfm.descent;
            }
            // top and bottom follow ascent and descent so that the line height matches.
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The width alone is the span's advance; the text it replaces is never drawn.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        canvas.save();
        int transY;
        if (centerVertical) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the image on the middle of the text: baseline 100, ascent -30 and descent 8
            // give a middle of 89, and for height 60 a top of 59.
            transY = y + (fm.descent + fm.ascent) / 2 - height / 2;
        } else {
            // The image's bottom edge sits on the baseline y.
            transY = y - height;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    public static class Builder {
        private final String url;
        private final boolean centerVertical;
        /**
         * The size defaults to 100 by 100 px when setSize is not called.
         */
        private int width = 100;
        private int height = 100;

        /**
         * @param centerVertical 图片与文字垂直居中，否则底部对齐基线
         */
        public Builder(String url, boolean centerVertical) {
            this.url = url;
            this.centerVertical = centerVertical;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public DraweeImageSpan build() {
            return new DraweeImageSpan(this);
        }
    }
}
