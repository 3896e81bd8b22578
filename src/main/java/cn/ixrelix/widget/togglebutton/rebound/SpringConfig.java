/*
 * Immutable pair of tension and friction; the factory passes both values straight to the
 * constructor without converting them.
 */
package cn.ixrelix.widget.togglebutton.rebound;

/**
 * 弹簧参数：张力越大回弹越明显，摩擦越大动画越快停下
 */
public class SpringConfig {

    public final double tension;
    public final double friction;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }

    public static SpringConfig fromOrigamiTensionAndFriction(double tension, double friction) {
        return new SpringConfig(tension, friction);
    }
}
