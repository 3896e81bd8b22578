/*
 * Sizes and draws the span's drawable centred on the text line. getSize reshapes the line metrics
 * around the font's midpoint, and draw moves the picture to the middle of the line box it is
 * given.
 */
package cn.ixrelix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn centred on the text line instead of on the baseline.
 */
public class BitmapSpan extends ImageSpan {

    public BitmapSpan(Drawable drawable) {
        super(drawable);
    }

    public BitmapSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        // The line is reshaped only when metrics are passed. Example: ascent -30 and descent 10
        // give a font height of 40 and a centre of -10, so a 60px-tall image sets ascent to -40
        // and descent to 20.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int center = pfm.ascent + fontHeight / 2;
            fm.ascent = center - rect.height() / 2;
            fm.top = fm.ascent;
            fm.descent = center + rect.height() / 2;
            fm.bottom = fm.descent;
        }
        // The advance width is the bounds' right edge, which equals the drawable's width when its
        // bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // This offset centres the drawable between the line's top and bottom. For example, top 0,
        // bottom 40 and an image 20px tall give 10.
        int transY = (bottom - top - d.getBounds().height()) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
