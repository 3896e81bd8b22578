/*
 * Holds the click callback that GuideOverlay calls on each click of its mask.
 */
package cn.ixrelix.commonhyb.widget.highlight.interfaces;

public interface GuideInterface {

    interface OnClickCallback {
        void onClick();
    }
}
