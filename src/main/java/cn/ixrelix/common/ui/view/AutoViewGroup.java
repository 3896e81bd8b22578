/*
 * Lays children out left to right in rows, wrapping when the next child would pass the right
 * padding edge, with fixed gaps between children. onMeasure runs the wrapping pass only to sum row
 * heights, and onLayout repeats the same wrap test to place each child, so the two loops must keep
 * identical rules for the measured height to match the placed rows.
 */
package cn.ixrelix.common.ui.view;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动排序
 */
public class AutoViewGroup extends ViewGroup {
    /**
     * Static, so either setter changes the gap for every instance at once.
     */
    private static int SpacingHorizontal = 2;
    private static int SpacingVertical = 2;

    public AutoViewGroup(Context context) {
        super(context);
    }

    public AutoViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 横向间距
     *
     * @param dimenId
     */
    public void setSpacingHorizontal(@DimenRes int dimenId) {
        SpacingHorizontal = getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * 纵向间距
     *
     * @param dimenId
     */
    public void setSpacingVertical(@DimenRes int dimenId) {
        SpacingVertical = getResources().getDimensionPixelSize(dimenId);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int count = getChildCount();
        int mlineY = 0;
        int lineX = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // Spec 0 is UNSPECIFIED with size 0, so each child reports its natural size regardless
            // of this view's bounds.
            childView.measure(0, 0);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // With width 100, spacing 2 and three children 40 wide and 20 tall: the first starts a
            // row (lineX 40, height 20), the second fits since 40+2+40=82, the third does not
            // since 82+2+40=124, so a second row adds 2+20 and the measured height is 42.
            if (lineX != 0 && lineX + SpacingHorizontal + childWidth <= width) {
                lineX += SpacingHorizontal + childWidth;
                continue;
            }
            // 当前行放不下，换行
            lineX = childWidth + getPaddingLeft();
            if (mlineY != 0) {
                mlineY += SpacingVertical;
            }
            mlineY += childHeight;
        }
        // Takes the full spec width but only the summed row heights, without top or bottom
        // padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mlineY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int mlineX = getPaddingLeft();
        int width = r - l - getPaddingRight();
        int childrenCount = getChildCount();
        int lineX = 0;
        int lineY = 0;
        for (int i = 0; i < childrenCount; i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            if (lineX != 0 && lineX + SpacingHorizontal + childWidth <= width) {
                lineX += SpacingHorizontal + childWidth;
            } else {
                // 当前行放不下，换行
                lineX = childWidth + mlineX;
                if (lineY != 0) {
                    lineY += SpacingVertical;
                }
                lineY += childHeight;
            }
            // A row's bottom is fixed by the child that started it, so later children in the row
            // are bottom-aligned to that height.
            int ll = lineX - childWidth;
            int tt = lineY - childHeight;
            int rr = lineX;
            int bb = lineY;
            Log.i("autoview", "l:" + ll + " t:" + tt + " r:" + rr + " b:" + bb);
            childView.layout(ll, tt, rr, bb);
        }
    }
}
