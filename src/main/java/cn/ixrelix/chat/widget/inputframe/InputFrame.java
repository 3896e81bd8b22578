/*
 * Coordinates an input bar with the soft keyboard and a set of swappable panels shown in a
 * separate container. Callers chain the bind and addFunction methods and then call build, which
 * installs the click, touch and layout listeners. currentButton is the single record of which
 * panel is open, and showPanel, hidePanel and the back key all go through it.
 */
package cn.ixrelix.chat.widget.inputframe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 输入区：输入框、功能按钮和按钮对应的面板（录音、表情等）之间的切换。
 * 点按钮显示其面板并收起键盘，点输入框或键盘弹出时收起面板；返回键先收起面板。
 * 开启拦截时，按在输入框和面板以外的地方会收起面板与键盘。
 */
public class InputFrame extends LinearLayout {

    private Activity activity;
    private ViewGroup content;
    private EditText editText;
    /**
     * Panel buttons toggle a panel; action buttons close any open panel and then run their
     * listener.
     */
    private Map<ImageView, View> panels = new LinkedHashMap<>();
    private Map<ImageView, OnClickListener> actions = new LinkedHashMap<>();
    private InputFrameCallback.KeyboardShowListener keyboardShowListener;
    /**
     * Non-null exactly while a panel is shown; onBackKeyDown and hidePanel rely on this.
     */
    private ImageView currentButton;
    private boolean interceptTouch = true;
    private boolean keyboardShown;

    public InputFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputFrame bindActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * @param content 放置功能面板的容器
     */
    public InputFrame bindContent(ViewGroup content) {
        this.content = content;
        return this;
    }

    public InputFrame bindEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    /** 按钮切换显示一个面板 */
    public InputFrame addFunction(ImageView button, View panel) {
        panels.put(button, panel);
        return this;
    }

    /** 按钮执行一个动作（如打开相册） */
    public InputFrame addFunction(ImageView button, OnClickListener action) {
        actions.put(button, action);
        return this;
    }

    public InputFrame onKeyboardShow(InputFrameCallback.KeyboardShowListener listener) {
        this.keyboardShowListener = listener;
        return this;
    }

    /**
     * Must run after all bind and addFunction calls, since it reads the maps once; calling it
     * again adds another layout listener to the window.
     */
    public void build() {
        for (final Map.Entry<ImageView, View> entry : panels.entrySet()) {
            entry.getKey().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open panel's button again returns to typing.
                    if (currentButton == entry.getKey()) {
                        hidePanel();
                        showKeyboard();
                    } else {
                        showPanel(entry.getKey(), entry.getValue());
                    }
                }
            });
        }
        for (final Map.Entry<ImageView, OnClickListener> entry : actions.entrySet()) {
            entry.getKey().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePanel();
                    entry.getValue().onClick(v);
                }
            });
        }
        if (editText != null) {
            editText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false so the EditText still handles the touch and places its cursor.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) hidePanel();
                    return false;
                }
            });
        }
        if (activity != null) {
            final View root = activity.getWindow().getDecorView();
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    root.getWindowVisibleDisplayFrame(visible);
                    // The keyboard counts as shown when it hides more than a quarter of the
                    // window; for example, with a 1920 px root and a visible bottom of 1100, 820
                    // exceeds 480.
                    boolean shown = root.getHeight() - visible.bottom > root.getHeight() / 4;
                    // Only the change from hidden to shown closes the panel and notifies the
                    // listener, not every layout pass while the keyboard stays up.
                    if (shown && !keyboardShown) {
                        hidePanel();
                        if (keyboardShowListener != null) keyboardShowListener.happened();
                    }
                    keyboardShown = shown;
                }
            });
        }
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    /**
     * @return 返回键被用来收起面板时为 true
     */
    public boolean onBackKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && currentButton != null) {
            hidePanel();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches inside the panel container or the input's parent row are left alone; visibility
        // is checked first, so a hidden container never counts as inside.
        if (interceptTouch && ev.getAction() == MotionEvent.ACTION_DOWN
                && !isInside(content, ev) && !isInside(editText == null ? null : (View) editText.getParent(), ev)) {
            hidePanel();
            hideKeyboard();
        }
        // The event is not taken from the children; the superclass result decides, as usual.
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isInside(View view, MotionEvent ev) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    private void showPanel(ImageView button, View panel) {
        // The keyboard is hidden first so that it and the panel are not shown together.
        hideKeyboard();
        if (currentButton != null) currentButton.setSelected(false);
        currentButton = button;
        button.setSelected(true);
        if (content != null) {
            content.removeAllViews();
            // A view can have only one parent, so the panel is detached from wherever it was
            // before being added.
            if (panel.getParent() instanceof ViewGroup) ((ViewGroup) panel.getParent()).removeView(panel);
            content.addView(panel);
            content.setVisibility(VISIBLE);
        }
    }

    private void hidePanel() {
        // Nothing to do when no panel is open, which leaves the container's visibility as it is.
        if (currentButton == null) return;
        currentButton.setSelected(false);
        currentButton = null;
        if (content != null) {
            content.removeAllViews();
            content.setVisibility(GONE);
        }
    }

    private void showKeyboard() {
        if (editText == null) return;
        // Focus is requested first because the keyboard attaches to the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this view's window token, so it closes the keyboard for the whole window, whichever
        // view holds focus.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
