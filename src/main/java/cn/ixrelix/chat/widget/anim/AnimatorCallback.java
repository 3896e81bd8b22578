package cn.ixrelix.chat.widget.anim;

/**
 * Function: 动画回调
 */
public interface AnimatorCallback {
    /**
     * 开始
     */
    void onStart();

    /**
     * 结束
     */
    void onEnd();
}
