/*
 * Holds the listener types an InputFrame calls back; here only keyboard-shown.
 */
package cn.ixrelix.chat.widget.inputframe;

/**
 * InputFrame 的回调
 */
public interface InputFrameCallback {

    /**
     * 软键盘弹出
     */
    interface KeyboardShowListener {
        void happened();
    }
}
