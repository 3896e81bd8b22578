/*
 * A full-size overlay holding the sign-in rule layout; tapping tv_ok or ll_main hides it, while
 * ll_layout is bound to onClick but matches no case.
 */
package cn.ixrelix.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixrelix.R;

public class SignInRuleView extends FrameLayout {
    private Context mContext;

    public SignInRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public SignInRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    /**
     * Inflates view_signin_rule into this FrameLayout; with no bound fields, binding only attaches
     * the click handlers.
     */
    public void initView(AttributeSet attrs) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_signin_rule,this,true);
        ButterKnife.bind(this,rootView);
    }

    @OnClick({R.id.tv_ok,R.id.ll_main,R.id.ll_layout})
    public void onClick(View view) {
        // Both ids fall through to the same hide; other bound ids leave the view as it is.
        switch (view.getId()) {
            case R.id.tv_ok:
            case R.id.ll_main:
                setVisibility(GONE);
                break;
        }
    }
}
