// Stand-in for DanmakuFlameMaster (not served by any registry): only the members this app calls.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Style and layout settings of a DanmakuView, set in a chain. The scroll speed factor is larger for slower
 * danmakus; the margin is the space between lines in px.
 */
public class DanmakuContext {
    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public int danmakuStyle = DANMAKU_STYLE_NONE;
    public float[] danmakuStyleValues = new float[0];
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public int danmakuMargin;
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    public BaseCacheStuffer.Proxy cacheStufferProxy;
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    public Map<Integer, Boolean> overlappingPrevented = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** style 2 (stroke) takes the stroke width as its value. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        this.danmakuStyle = style;
        this.danmakuStyleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        this.duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        this.danmakuMargin = margin;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        this.cacheStuffer = cacheStuffer;
        this.cacheStufferProxy = proxy;
        return this;
    }

    /** Per danmaku type, the most lines its danmakus may run on. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        this.maximumLines = maxLines == null ? new HashMap<Integer, Integer>() : maxLines;
        return this;
    }

    /** Per danmaku type, whether a danmaku waits for a free line instead of overlapping another. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
        this.overlappingPrevented = prevent == null ? new HashMap<Integer, Boolean>() : prevent;
        return this;
    }
}
