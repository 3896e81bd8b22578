/*
 * Full-screen guide that steps through a sequence of drawables, keeping progress per key in shared
 * preferences so each step is seen once across launches. showGuide is the only entry: it builds
 * the dialog, returns early when the stored index already covers every drawable, and otherwise
 * shows it starting at the stored index. Each tap on the image, or each initial back press, stores
 * index+1 and loads the next image, and the dialog dismisses after the last one. For three
 * drawables with stored index 1, image 1 shows, a tap loads image 2, and another tap stores 3 and
 * dismisses; later calls with three drawables then return at once.
 */
package cn.ixrelix.common.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;
import cn.ixrelix.R;
import cn.ixrelix.common.util.BitmapUtil;
import cn.ixrelix.common.util.CollectionUtil;

/**
 * 引导页对话框
 */

public class GuideDialog extends Dialog{

    /**
     * 对话框存储
     * */
    private static final String PREFS_NAME = "haoyunbang_guide_dialog2";
    /**
     * Key under which this guide's progress index is stored; different keys track separate guides.
     */
    private String prefKey = "";

    /**
     * 布局
     * */
    private ImageView guideImage;
    /**
     * 上下文
     * */
    private Context context;

    /**
     * 引导图
     * */
    private Map<String, Integer> imageIds = new HashMap<>();
    private int imageCount = 0;

    /**
     * 构造方法
     * @param context: 上下文
     * @param key: 存储当前索引的键
     * */
    private GuideDialog(Context context, String key) {
        // The context must be an Activity, because onCreate casts it to size the window to the
        // screen.
        super(context, R.style.CustomDialog);

        this.context = context;
        this.prefKey = key;
    }

    public static void showGuide(final Context context, final String key,
                                 @DrawableRes int... drawableIds){
        GuideDialog dialog = new GuideDialog(context, key);
        // Calling again with more drawables than before resumes at the first new one, because the
        // stored index is compared to the new length.
        if(dialog.getCurrentIndex() >= drawableIds.length){
            return;
        }
        dialog.imageCount = drawableIds.length;
        for(int i = 0; i < drawableIds.length; ++i){
            // Images are keyed by the decimal string of their position, matching the lookups that
            // use the stored index.
            dialog.imageIds.put("" + i, drawableIds[i]);
        }
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);
        guideImage = (ImageView) findViewById(R.id.iv_main);
        guideImage.setImageBitmap(BitmapUtil.readBitmap(context,
                imageIds.get("" + getCurrentIndex())));
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Only the first down event advances, so holding back moves one step; returning
                // true keeps back from cancelling the dialog.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                        && (event.getRepeatCount() == 0)) {
                    showNext();
                    return true;
                }
                return false;
            }
        });

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = CollectionUtil.getScreenWidth((Activity) context);
        layoutParams.height = CollectionUtil.getScreenHeight((Activity) context);
        getWindow().setAttributes(layoutParams);
    }

    private void showNext(){
        incrementIndex();
        if(getCurrentIndex() < imageCount){
            // Clears the previous bitmap before decoding the next one.
            guideImage.setImageBitmap(null);
            guideImage.setImageBitmap(BitmapUtil.readBitmap(context, imageIds.get("" + getCurrentIndex())));
        }else{
            guideImage.setImageBitmap(null);
            dismiss();
        }
    }

    /**
     * 获取当前索引
     * */
    private int getCurrentIndex(){
        SharedPreferences settings = getPrefs(context);
        int size = settings.getInt(prefKey, 0);
        return size;
    }

    /**
     * 当前索引加一
     * */
    private void incrementIndex(){
        SharedPreferences preferences = getPrefs(context);
        int size = getCurrentIndex();
        // commit writes synchronously, so the index read right after in showNext already sees the
        // new value.
        preferences.edit().putInt(prefKey, size + 1).commit();
    }

    /**
     * Get shared preferences instance
     * */
    public static SharedPreferences getPrefs(Context context){
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(PREFS_NAME, 0);
    }
}
