/*
 * Holds the listener that GuideOverlay calls on each click of its mask.
 */
package cn.ixrelix.commonhyb.widget.highlight.callback;

/**
 * 引导层回调
 */
public interface GuideCallbacks {

    /**
     * 点击引导层时回调（每一步一次）
     */
    interface OnDismissListener {
        void onDismiss();
    }
}
