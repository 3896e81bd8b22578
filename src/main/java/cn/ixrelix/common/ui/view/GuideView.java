/*
 * Shows up to five overlay images declared in XML, one per tap, and remembers per guideTag in
 * SharedPreferences how many have been tapped through, so a finished guide stays hidden on later
 * launches. initView counts the non-null images, reads the stored counter, and either hides the
 * view or shows the image whose key is the counter; each click bumps the counter and advances or
 * hides.
 */
package cn.ixrelix.common.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;


import cn.ixrelix.R;
import java.util.HashMap;
import java.util.Map;

/**
 * 导航遮罩
 */
public class GuideView extends ImageView {
    private Context mContext;
    /**
     * Name of the preferences file; each guideTag is an int key in it.
     */
    private static final String SP_STRING = "haoyunbang_guide";

    //需要显示的标识，不同tag代表不同图片
    private String guideTag = "";
    //遮罩图片
    private Map<String, Drawable> imgMap = new HashMap<>();
    //遮罩图片的数量
    private int imgCount = 0;

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.GuideView);
        guideTag = a.getString(R.styleable.GuideView_guideTag);
        imgMap.put("0", a.getDrawable(R.styleable.GuideView_guideImg1));
        imgMap.put("1", a.getDrawable(R.styleable.GuideView_guideImg2));
        imgMap.put("2", a.getDrawable(R.styleable.GuideView_guideImg3));
        imgMap.put("3", a.getDrawable(R.styleable.GuideView_guideImg4));
        imgMap.put("4", a.getDrawable(R.styleable.GuideView_guideImg5));
        a.recycle();

        // imgCount counts only attributes that resolved to a drawable, so a guide with three
        // images finishes after three taps.
        for (String key : imgMap.keySet()) {
            if (imgMap.get(key) != null) {
                imgCount++;
            }
        }

        //获取图片显示的数量
        int countInt = getSP();
        //控制显示隐藏状态
        setVisibility(countInt < imgCount ? VISIBLE : GONE);
        //防止默认设置和sp中的出现问题
        if (countInt >= imgCount) {
            return;
        }
        //设置当前要显示的图片
        setImageDrawable(imgMap.get(countInt + ""));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addSP();
                if (getSP() < imgCount)
                    setImageDrawable(imgMap.get(getSP() + ""));
                else
                    setVisibility(GONE);
            }
        });
    }

    //读取缓存
    private int getSP() {
        return getSharedPreferences(mContext).getInt(guideTag, 0);
    }

    //缓存+1
    private void addSP() {
        // commit writes before returning, so the getSP calls right after it in the click listener
        // see the incremented value.
        getSharedPreferences(mContext).edit().putInt(guideTag, getSP() + 1).commit();
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_STRING, Context.MODE_PRIVATE);
    }
}
