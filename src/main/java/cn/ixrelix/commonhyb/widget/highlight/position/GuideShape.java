/*
 * A square hole around the target's centre with rounded corners; a size of 0, the default, makes
 * GuideOverlay use the target's own bounds with this radius.
 */
package cn.ixrelix.commonhyb.widget.highlight.position;

/**
 * 以高亮 View 中心为中心、边长为 size 的高亮区域，圆角 radius（px）；提示图放在区域下方
 */
public class GuideShape {

    public final int radius;
    private int size;

    public GuideShape(int radius) {
        this.radius = radius;
    }

    public GuideShape setSize(int size) {
        this.size = size;
        return this;
    }

    public int getSize() {
        return size;
    }
}
