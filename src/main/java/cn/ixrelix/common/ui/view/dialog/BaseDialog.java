/*
 * Base for the app's dialogs: it sets up a titleless, transparent, dimmed window in the
 * constructor and wraps show and dismiss so they are skipped when the owning Activity is
 * finishing. In release builds (AppState.isDebug false) exceptions from show are swallowed, and
 * dismiss always swallows them, while in debug builds show lets them propagate. Touches and back
 * presses are cut off while either lock flag is set, and small helpers convert dp and show toasts
 * with the stored context. Subclasses set their content view in onCreate, which runs on first
 * show, so their configuration must be in place before show.
 */
package cn.ixrelix.common.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;
import cn.ixrelix.common.util.AppState;

/**
 * 对话框基类
 */
public class BaseDialog extends Dialog {

    /**
     * 当前宽度系数
     * */
    protected float widthScale = 1.0f;

    /**
     * 上下文，
     * 可能是 Activity 的上下文
     * 也可能是 application 的上下文
     * */
    protected Context context;

    /**
     * 对话框上下文，
     * 可能是 Activity 的上下文
     * 也可能是 application 的上下文
     * */
    protected Context dialogContext;

    /**
     * 高度系数
     */
    protected float heightScale;

    protected float dimAmount;

    protected boolean canceledOnTouchOutside;

    protected LinearLayout contentLayout;

    protected LinearLayout rootLayout;
    /**
     * tag
     * */
    protected String tag;

    /**
     * 屏幕密度
     * */
    protected DisplayMetrics displayMetrics;

    /**
     * 禁用触摸事件与back键
     * */
    private boolean backLocked;
    /**
     * 禁用触摸事件与back键
     * */
    private boolean touchLocked;

    /**
     * 构造方法
     * @param context: 上下文
     * */
    public BaseDialog(Context context) {
        // initWindow runs right after super so requestWindowFeature happens before any content
        // view is set, which is the order Android requires.
        super(context);
        initWindow();
        this.context = context;
        this.dialogContext = context;
        tag = getClass().getSimpleName();
        Log.d(tag, "constructor");
    }

    /**
     * 初始化窗口
     * */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background lets the subclass layout draw its own shape, and
        // FLAG_DIM_BEHIND darkens what lies under the dialog; setDimBehind can clear it later.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Does nothing, so subclasses can call super.onCreate and then install their own content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * Records the value in the field for subclasses, then forwards it so the platform behaviour
     * still changes.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void show() {
        // Both branches apply the same check: for an Activity context the dialog shows only while
        // the Activity is not finishing, and for any other context it shows unconditionally. Only
        // the release branch hides failures.
        if(AppState.isDebug) {
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                if (activity != null && !activity.isFinishing()) {
                    super.show();
                }
            } else {
                super.show();
            }
        }
        else{
            try {
                if (this.context instanceof Activity) {
                    Activity activity = (Activity) this.context;
                    if (activity != null && !activity.isFinishing()) {
                        super.show();
                    }
                } else {
                    super.show();
                }
            }catch (Exception ignored){

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(tag, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(tag, "onStop");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(tag, "onDetachedFromWindow");
    }

    /**
     * Dismiss the dialog
     * */
    @Override
    public void dismiss() {
        // Routed through dismissSafely so every dismiss, including ones from subclasses and list
        // clicks, gets the finishing check and swallowed exceptions.
        dismissSafely();
    }

    public void dismissSafely() {
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            // When the Activity is already finishing, the dialog is left as it is and nothing is
            // dismissed.
            if (activity != null && !activity.isFinishing()) {
                try {
                    super.dismiss();
                }catch (Exception ignored){

                }
            }
        } else {
            try {
                super.dismiss();
            }catch (Exception ignored){

            }
        }
    }

    /**
     * 显示对话框并带动画
     * @param windowAnimationId: 动画资源id
     * */
    public void showWithAnimation(int windowAnimationId){
        // The animation is set on the window before show so that it applies to the entrance.
        getWindow().setWindowAnimations(windowAnimationId);
        show();
    }

    /**
     * 设置对话框背景是否变暗
     * ***/
    public BaseDialog setDimBehind(boolean isDimBehind){
        if(isDimBehind) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return this;
    }

    /**
     * 设置要修改的窗口当前宽度系数
     * */
    public BaseDialog setWidthScale(float percent) {
        this.widthScale = percent;
        return this;
    }

    /**
     * 设置要修改的窗口当前高度系数
     * */
    public BaseDialog setHeightScale(float heightScale) {
        this.heightScale = heightScale;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so nothing inside the dialog receives touches while
        // either lock is set.
        if(backLocked || touchLocked){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Skipping super keeps the dialog open on back while locked.
        if(backLocked || touchLocked){
            return;
        }
        super.onBackPressed();
    }

    /**
     * dp to px
     * */
    protected int dpToPx(final float dp) {
        // Adding 0.5 before truncation rounds to nearest, so 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 显示Toast
     * */
    protected void showToast(final String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast
     * */
    protected void showToastRes(@StringRes final int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }
}
