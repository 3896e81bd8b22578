/*
 * Holds the next-step listener that GuideOverlay calls on each click of its mask.
 */
package cn.ixrelix.commonhyb.widget.highlight.interfaces;

public interface HighlightInterface {

    interface OnNextListener {
        void onNext();
    }
}
