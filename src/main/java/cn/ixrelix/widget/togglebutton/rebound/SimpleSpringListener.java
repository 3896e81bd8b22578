/*
 * Base listener with an empty onSpringUpdate that subclasses override to react to each frame.
 */
package cn.ixrelix.widget.togglebutton.rebound;

/**
 * 弹簧数值变化的监听，按需重写
 */
public class SimpleSpringListener {

    public void onSpringUpdate(Spring spring) {
    }
}
