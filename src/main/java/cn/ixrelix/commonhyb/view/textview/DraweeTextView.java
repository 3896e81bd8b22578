/*
 * Lets DraweeImageSpan images load while the view is on screen. setText collects the spans from
 * the new text. The spans get this view as their host while it is attached to a window, and they
 * are released when it is detached or when the text changes.
 */
package cn.ixrelix.commonhyb.view.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 可显示 DraweeImageSpan 网络图片的 TextView
 */
public class DraweeTextView extends AppCompatTextView {

    private DraweeImageSpan[] spans = new DraweeImageSpan[0];

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Old spans are detached before the new ones are read, so a late image from the previous
        // text does not redraw this view.
        detachSpans();
        if (text instanceof Spanned) {
            spans = ((Spanned) text).getSpans(0, text.length(), DraweeImageSpan.class);
            // If the view is not attached yet, onAttachedToWindow attaches the spans later.
            if (isAttachedToWindow()) {
                attachSpans();
            }
        }
    }

    private void attachSpans() {
        for (DraweeImageSpan span : spans) {
            span.attach(this);
        }
    }

    private void detachSpans() {
        // The superclass constructor can call setText before this class's field initializer has
        // run, so spans may still be null here.
        if (spans == null) {
            return;
        }
        for (DraweeImageSpan span : spans) {
            span.detach();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachSpans();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachSpans();
    }
}
