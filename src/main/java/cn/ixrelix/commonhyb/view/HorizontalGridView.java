/*
 * Lays its children out in one row of equal square slots whose side comes from setWidth. onMeasure
 * measures each child at its natural size and records the last child's measured width and height
 * for the getters. The size it reports depends only on the slot side and the child count. onLayout
 * places child i in slot i, indenting its left edge by the value from setSpace. Call setWidth
 * before the first layout pass, or every slot is zero wide.
 */
package cn.ixrelix.commonhyb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.commonhyb.R;

/**
 * 横向的GridView
 */
public class HorizontalGridView extends ViewGroup {

    private Context context;
    private int mColumnCount = 3;

    public HorizontalGridView(Context context) {
        super(context);
        this.context = context;
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.AddPicTureGridView);
        mColumnCount = styled.getInt(R.styleable.AddPicTureGridView_grid_column, 3);
        styled.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int width = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size. The
            // loop keeps the last child's values in childHeight and childWidth.
            view.measure(0, 0);
            childHeight = view.getMeasuredHeight();
            int cw = view.getMeasuredWidth();
            childWidth = cw;
            if (cw > width) {
                width = cw;
            }
        }
        // Width is the slot side times the child count plus 10dp per child, and height equals the
        // side. For example, side 200px with 3 children at density 2.0 gives 600 + 60 = 660 by
        // 200. The parent's measure specs are not consulted.
        int w1 = this.width * childCount + CollectionUtil.dip2px(context, childCount * 10);
        setMeasuredDimension(w1, this.width);
    }

    private int childHeight = 0;
    private int childWidth = 0;
    private int width;
    private int space;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int delta = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // delta is the right edge of slot i, so child i spans from i*width + space to
            // (i+1)*width. With width 200 and space 20, child 1 sits at 220..400.
            delta = delta + width;
            int l1 = delta - width + space;
            int t1 = 0;
            int r1 = delta;
            int b1 = width;
            view.layout(l1, t1, r1, b1);
        }

    }


    public void setWidth(int width) {
        this.width = width;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setColumnCount(int columnCount) {
        this.mColumnCount = columnCount;
    }

    /**
     * 0 until the first measure pass, and 0 when there are no children.
     */
    public int getChildHeight() {
        return childHeight;
    }

    public int getChildWidth() {
        return childWidth;
    }
}
