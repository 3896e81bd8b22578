/*
 * A row with a left and a right label whose text, colour and pixel size come from the
 * StateItemView styleable attributes, falling back to the topic_detail_title and pink2 colours and
 * the x26 dimension. The setters and getters change or read the two labels after inflation, on a
 * white background.
 */
package cn.ixrelix.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrelix.R;

public class StateItemView extends FrameLayout {
    private Context mContext;
    /**
     * Looked up with findViewById in initView rather than bound by ButterKnife.
     */
    TextView tv_left;
    TextView tv_right;
    ImageView iv_right;

    public StateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public StateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_state_item,this,true);
        tv_left = (TextView) rootView.findViewById(R.id.tv_left);
        tv_right = (TextView) rootView.findViewById(R.id.tv_right);
        iv_right = (ImageView) rootView.findViewById(R.id.iv_right);

        // 样式索引：3-5 左侧文字、颜色、字号；0-2 右侧文字、颜色、字号
        TypedArray ta = mContext.obtainStyledAttributes(attrs,R.styleable.StateItemView);
        // The indices are positions within R.styleable.StateItemView, so a change to that attribute list
        // changes which attribute each call reads.
        tv_left.setText(ta.getText(3));
        tv_left.setTextColor(
                ta.getColor(4,
                        ContextCompat.getColor(mContext,R.color.topic_detail_title))
        );
        // getDimensionPixelOffset already returns whole pixels, so the size is set in
        // COMPLEX_UNIT_PX; setting it as sp would scale it a second time.
        tv_left.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ta.getDimensionPixelOffset(5,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.x26))
        );
        tv_right.setText(ta.getText(0));
        tv_right.setTextColor(
                ta.getColor(1,
                        ContextCompat.getColor(mContext,R.color.pink2))
        );
        tv_right.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ta.getDimensionPixelOffset(2,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.x26))
        );
        // The TypedArray must be recycled after the last read and not used afterwards.
        ta.recycle();

        setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
    }

    /**
     * tv_right is null only when the layout has no tv_right; the setter then does nothing.
     */
    public void setRightText(CharSequence text){
        if (tv_right==null)
            return;
        tv_right.setText(text);
    }

    public void setRightTextColor(@ColorInt int color){
        if (tv_right==null)
            return;
        tv_right.setTextColor(color);
    }

    public void setLeftText(CharSequence text){
        tv_left.setText(text);
    }

    /**
     * Returns an empty string rather than null when the label is missing, so callers can compare
     * the result without a null check.
     */
    public String getLeftText(){
        return tv_left==null?"":tv_left.getText().toString();
    }

    public String getRightText(){
        return tv_right==null?"":tv_right.getText().toString();
    }

    public ImageView getIv_right(){
        return iv_right;
    }

}
