/*
 * An overlay card that shows one SignInRewardBean: show fills either a text title or an image,
 * plus the content text, and makes the view visible. The tv_ok button passes the shown bean back
 * through OnOkClickListener without hiding the view, and a tap on ll_main hides it.
 */
package cn.ixrelix.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.SignInRewardBean;

import com.facebook.drawee.view.SimpleDraweeView;

public class SignInRewardView extends FrameLayout {
    private Context mContext;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.iv_image)
    SimpleDraweeView iv_image;
    /**
     * The bean from the latest show call, returned by getData and handed to the OK listener; null
     * until show is called.
     */
    private SignInRewardBean mBean;
    private OnOkClickListener onOkClickListener;


    /**
     * Only constructors taking an AttributeSet exist, so the view is created through XML
     * inflation; with attachToRoot true the inflated layout becomes a child of this view.
     */
    public SignInRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public SignInRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_signin_reward,this,true);
        ButterKnife.bind(this,rootView);
    }

    public SignInRewardBean getData(){
        return mBean;
    }

    // 显示签到奖励
    public void show(SignInRewardBean bean, OnOkClickListener onOkClickListener) {
        // A null listener keeps the one set earlier. A null bean skips the content update but
        // still shows the view with whatever the last bean left there. An empty show_img uses the
        // bean name as the title; otherwise the image goes to i.a and the title is hidden, so
        // exactly one of them is visible.
        mBean = bean;
        if (onOkClickListener != null)
            this.onOkClickListener = onOkClickListener;

        if (bean != null) {
            if (TextUtils.isEmpty(bean.getShow_img())) {
                tv_title.setText(bean.getName());
                tv_title.setVisibility(VISIBLE);
                iv_image.setVisibility(GONE);
            } else {
                ImageLoader.loadImage(iv_image, bean.getShow_img());
                tv_title.setVisibility(GONE);
                iv_image.setVisibility(VISIBLE);
            }
            tv_content.setText(bean.getTitle());
        }
        setVisibility(VISIBLE);
    }


    public void setButtonText(String text){
        tv_ok.setText(text);
    }

    @OnClick({R.id.tv_ok, R.id.ll_main, R.id.ll_layout, R.id.iv_title})
    public void onClick(View view) {
        // ll_layout and iv_title are bound but match no case, so their clicks do nothing here; the
        // OK case runs only once a bean has been shown.
        switch (view.getId()) {
            case R.id.tv_ok: // 确定
                if (mBean!=null){
                    onOkClickListener.onOkClick(mBean);
                }
                break;
            case R.id.ll_main: // 背景
                setVisibility(GONE);
                break;
        }
    }

    /**
     * 确定按钮回调接口
     */
    public interface OnOkClickListener{
        void onOkClick(SignInRewardBean bean);
    }
}
