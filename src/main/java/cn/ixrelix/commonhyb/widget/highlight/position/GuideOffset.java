/*
 * A fixed x and y shift, in px, of a guide tip from the hole's bottom-left corner.
 */
package cn.ixrelix.commonhyb.widget.highlight.position;

/**
 * 提示图相对高亮 View 左下角的偏移（px）
 */
public class GuideOffset {

    public final int x;
    public final int y;

    public GuideOffset(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
