// Stand-in for DanmakuFlameMaster (not served by any registry): only the members this app calls.
package master.flame.danmaku.danmaku.model;

/**
 * One danmaku: its text, style and start time.
 */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    /** Text, a Spanned where it carries images. */
    public CharSequence text;
    public int padding;
    /** Measured size, padding included (set by the cache stuffer's measure). */
    public float paintWidth = -1;
    public float paintHeight = -1;
    /** Tag: any object the app keeps with this danmaku. */
    public Object tag;
    /** Text size in px. */
    public float textSize;
    /** Text colour. */
    public int textColor = 0xFFFFFFFF;

    private final int type;
    private long time;
    /** Kept by the view: the line it runs on, whether it is measured, prepared and shown, where it is. */
    public int line = -1;
    public volatile boolean measured;
    public boolean prepared;
    public boolean shown;
    public float left;
    public float top;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** When (view clock, ms) the danmaku enters. */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
