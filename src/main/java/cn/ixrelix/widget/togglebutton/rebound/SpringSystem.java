/*
 * Factory whose createSpring returns a new, separate Spring on every call.
 */
package cn.ixrelix.widget.togglebutton.rebound;

/**
 * 创建弹簧
 */
public class SpringSystem {

    public static SpringSystem create() {
        return new SpringSystem();
    }

    public Spring createSpring() {
        return new Spring();
    }
}
