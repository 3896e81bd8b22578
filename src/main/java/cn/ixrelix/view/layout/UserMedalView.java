package cn.ixrelix.view.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.AuthorBean;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用户名旁的勋章：等级图标和官方认证标识
 */
public class UserMedalView extends LinearLayout {

    private SimpleDraweeView iv_level;
    private TextView tv_official;

    public UserMedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);

        iv_level = new SimpleDraweeView(context);
        LayoutParams levelParams = new LayoutParams(size * 2, size);
        levelParams.rightMargin = size / 4;
        addView(iv_level, levelParams);

        tv_official = new TextView(context);
        tv_official.setTextColor(0xFFFFFFFF);
        tv_official.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv_official.setPadding(size / 4, 0, size / 4, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF6A8A);
        bg.setCornerRadius(size / 4f);
        tv_official.setBackgroundDrawable(bg);
        addView(tv_official, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 按作者信息显示勋章；没有的项隐藏
     */
    public void notify(AuthorBean author) {
        String levelImg = author == null ? null : author.user_level_img;
        String official = author == null ? null : author.official;
        iv_level.setVisibility(TextUtils.isEmpty(levelImg) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(levelImg)) {
            ImageLoader.loadImage(iv_level, levelImg);
        }
        tv_official.setVisibility(TextUtils.isEmpty(official) ? GONE : VISIBLE);
        tv_official.setText(official);
    }
}
