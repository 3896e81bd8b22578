/*
 * Holds the corner radius and outward padding of a guide step's hole; both default to 0, are set
 * by chainable setters and are read by GuideOverlay.
 */
package cn.ixrelix.commonhyb.widget.highlight.option;

/**
 * 高亮区域样式：圆角和向外扩展的边距（px）
 */
public class GuideOptions {

    private int radius;
    private int padding;

    public GuideOptions setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public GuideOptions setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public int getRadius() {
        return radius;
    }

    public int getPadding() {
        return padding;
    }
}
