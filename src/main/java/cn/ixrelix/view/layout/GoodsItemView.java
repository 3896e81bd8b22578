/*
 * Builds a fixed row in code: a square image, then a column holding the goods name and a line with
 * the hospital and the score. setData fills all three from the goods bean and the separate score
 * and hospital arguments.
 */
package cn.ixrelix.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.TopicInfoBean;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 经验贴中关联的商品：图片、名称、医院与服务评分
 */
public class GoodsItemView extends LinearLayout {

    private SimpleDraweeView iv_image;
    private TextView tv_name;
    private TextView tv_info;

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 60 dp rounded to whole pixels: at density 2 this is 120 px, and the image's right margin
        // of size/6 is 20 px.
        int size = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);

        iv_image = new SimpleDraweeView(context);
        LayoutParams imageParams = new LayoutParams(size, size);
        imageParams.rightMargin = size / 6;
        addView(iv_image, imageParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        tv_name = new TextView(context);
        tv_name.setTextColor(0xFF333333);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Long names wrap to at most two lines.
        tv_name.setMaxLines(2);
        texts.addView(tv_name);
        tv_info = new TextView(context);
        tv_info.setTextColor(0xFF999999);
        tv_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(tv_info);
        // Zero width with weight 1 gives the text column all the space left after the image.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * @param score    服务评分（0-5）
     * @param hospital 医院名称，可为空
     */
    public void setData(TopicInfoBean.GoodsInfo goods, int score, String hospital) {
        tv_name.setText(goods.getName());
        ImageLoader.loadImage(iv_image, goods.getShow_img());
        StringBuilder info = new StringBuilder();
        // The hospital is optional: with it the line reads "A  服务评分 4", without it "服务评分 4". Two
        // spaces separate the parts.
        if (!TextUtils.isEmpty(hospital)) {
            info.append(hospital).append("  ");
        }
        info.append("服务评分 ").append(score);
        tv_info.setText(info);
    }
}
