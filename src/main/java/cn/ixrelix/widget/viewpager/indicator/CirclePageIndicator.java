/*
 * Draws one dot per ViewPager page and colours the selected page's dot differently. Until
 * setViewPager is called the count is zero, so the view measures to its padding plus one dot
 * height and draws nothing. The count is read from the adapter at each measure and draw, while a
 * page-change listener keeps the selected index current.
 */
package cn.ixrelix.widget.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器：每页一个点，当前页的点高亮
 */
public class CirclePageIndicator extends View {

    private ViewPager viewPager;
    private int current;
    private float radius;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3.5f * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // The measured width depends on the page count, which was zero before a pager was set.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Each dot and each gap is one diameter wide: 3 pages at radius 7 px give 42 + 28 = 70 px,
        // plus padding.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * radius * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) return;
        float total = count * radius * 2 + (count - 1) * radius * 2;
        // Centres the row across the full width, then steps four radii, a dot plus a gap, for each
        // dot.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFF6A8A : 0xFFDDDDDD);
            canvas.drawCircle(x + i * radius * 4, y, radius, paint);
        }
    }
}
