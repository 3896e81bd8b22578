// Stand-in for DanmakuFlameMaster (not served by any registry): only the members this app calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the danmakus added to it and, once started, runs each across the view from right to left, from its
 * start time on, drawing it with the context's cache stuffer. Lines are handed out top down, up to the
 * context's maximum for the type; where overlapping is prevented a danmaku waits for a free line.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long BASE_DURATION = 3800;
    private static final long FRAME = 16;

    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener onDanmakuClickListener;
    /** Kept only: danmakus are drawn straight onto the view canvas. */
    private boolean drawingCacheEnabled;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean ticking;
    private long startTime;
    private long pauseStart;
    private long pausedTotal;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            if (started && !paused) {
                invalidate();
                synchronized (danmakus) {
                    if (!danmakus.isEmpty()) {
                        scheduleTick();
                    }
                }
            }
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        this.drawingCacheEnabled = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.onDanmakuClickListener = listener;
    }

    /** Takes the parser's danmakus and the context; the callback is told prepared() right after. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.config = context;
        IDanmakus initial = parser.getDanmakus();
        if (initial instanceof Danmakus) {
            synchronized (danmakus) {
                danmakus.addAll(((Danmakus) initial).getItems());
            }
        }
        prepared = true;
        mainHandler.post(() -> {
            if (prepared && callback != null) {
                callback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
        pausedTotal = 0;
        scheduleTick();
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pauseStart = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (started && paused) {
            pausedTotal += SystemClock.uptimeMillis() - pauseStart;
            paused = false;
            scheduleTick();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void show() {
        setVisibility(VISIBLE);
        scheduleTick();
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    /** Stops the view and lets go of every danmaku. */
    public void release() {
        started = false;
        prepared = false;
        mainHandler.removeCallbacksAndMessages(null);
        removeCallbacks(tick);
        ticking = false;
        List<BaseDanmaku> old;
        synchronized (danmakus) {
            old = new ArrayList<>(danmakus);
            danmakus.clear();
        }
        for (BaseDanmaku danmaku : old) {
            releaseResource(danmaku);
        }
    }

    /** Play time in ms since start(), paused spans left out. */
    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        long now = paused ? pauseStart : SystemClock.uptimeMillis();
        return now - startTime - pausedTotal;
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (danmakus) {
            danmakus.add(danmaku);
        }
        scheduleTick();
    }

    /** The danmakus whose start time has come and that have not yet run across the view. */
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus visible = new Danmakus();
        long now = getCurrentTime();
        synchronized (danmakus) {
            for (BaseDanmaku danmaku : danmakus) {
                if (danmaku.getTime() <= now) {
                    visible.addItem(danmaku);
                }
            }
        }
        return visible;
    }

    /** The danmaku changed (its text, say): it is drawn anew, measured again when remeasure is set. */
    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        if (remeasure) {
            danmaku.measured = false;
        }
        postInvalidate();
    }

    private void scheduleTick() {
        if (ticking || !started || paused) {
            return;
        }
        ticking = true;
        mainHandler.postDelayed(tick, FRAME);
    }

    private void releaseResource(BaseDanmaku danmaku) {
        if (danmaku.prepared && config.cacheStufferProxy != null) {
            config.cacheStufferProxy.releaseResource(danmaku);
        }
    }

    private void measure(BaseDanmaku danmaku) {
        textPaint.setTextSize((danmaku.textSize > 0 ? danmaku.textSize : 25f) * config.scaleTextSize);
        textPaint.setColor(danmaku.textColor);
        config.cacheStuffer.measure(danmaku, textPaint, false);
        danmaku.measured = true;
    }

    private int maxLines(BaseDanmaku danmaku, float lineHeight) {
        Integer max = config.maximumLines.get(danmaku.getType());
        int fit = Math.max(1, (int) (getHeight() / Math.max(1f, lineHeight)));
        return max == null || max <= 0 ? fit : Math.min(max, fit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        long duration = (long) (BASE_DURATION * config.scrollSpeedFactor);
        int width = getWidth();
        List<BaseDanmaku> current;
        synchronized (danmakus) {
            current = new ArrayList<>(danmakus);
        }
        List<BaseDanmaku> finished = new ArrayList<>();
        // Every visible danmaku is drawn on its own, because this stub never reads the context's
        // duplicateMergingEnabled flag. DanmakuFlameMaster, with merging on, folds repeated text
        // shown close together into a single danmaku.
        for (BaseDanmaku danmaku : current) {
            if (danmaku.getTime() > now) {
                continue;
            }
            if (!danmaku.prepared) {
                danmaku.prepared = true;
                if (config.cacheStufferProxy != null) {
                    config.cacheStufferProxy.prepareDrawing(danmaku, false);
                }
            }
            if (!danmaku.measured) {
                measure(danmaku);
            }
            if (danmaku.line < 0 && !takeLine(danmaku, current, width)) {
                danmaku.setTime(now);  // waits for a free line
                continue;
            }
            float progress = (now - danmaku.getTime()) / (float) duration;
            if (progress >= 1f) {
                finished.add(danmaku);
                continue;
            }
            danmaku.left = width - progress * (width + danmaku.paintWidth);
            danmaku.top = danmaku.line * (danmaku.paintHeight + config.danmakuMargin);
            textPaint.setTextSize((danmaku.textSize > 0 ? danmaku.textSize : 25f) * config.scaleTextSize);
            textPaint.setColor(danmaku.textColor);
            Paint stroke = null;
            if (config.danmakuStyle == DanmakuContext.DANMAKU_STYLE_STROKEN) {
                strokePaint.set(textPaint);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(config.danmakuStyleValues.length > 0 ? config.danmakuStyleValues[0] : 1f);
                // The outline is always black here. In DanmakuFlameMaster the stroke colour comes
                // from each danmaku's textShadowColor.
                strokePaint.setColor(0xFF000000);
                stroke = strokePaint;
            }
            config.cacheStuffer.drawDanmaku(danmaku, canvas, danmaku.left, danmaku.top, textPaint, stroke);
            if (!danmaku.shown) {
                danmaku.shown = true;
                if (callback != null) {
                    callback.danmakuShown(danmaku);
                }
            }
        }
        if (!finished.isEmpty()) {
            boolean empty;
            synchronized (danmakus) {
                danmakus.removeAll(finished);
                empty = danmakus.isEmpty();
            }
            for (BaseDanmaku danmaku : finished) {
                releaseResource(danmaku);
            }
            if (empty && callback != null) {
                callback.drawingFinished();
            }
        }
    }

    /** The first line whose last danmaku has fully come in (any line when overlapping is allowed). */
    private boolean takeLine(BaseDanmaku danmaku, List<BaseDanmaku> current, int width) {
        int lines = maxLines(danmaku, danmaku.paintHeight + config.danmakuMargin);
        Boolean prevent = config.overlappingPrevented.get(danmaku.getType());
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (BaseDanmaku other : current) {
                if (other != danmaku && other.line == line && other.left + other.paintWidth + config.danmakuMargin > width) {
                    free = false;
                    break;
                }
            }
            if (free) {
                danmaku.line = line;
                return true;
            }
        }
        if (prevent != null && prevent) {
            return false;
        }
        danmaku.line = (int) (Math.random() * lines);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onDanmakuClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Danmakus hits = new Danmakus();
            synchronized (danmakus) {
                for (BaseDanmaku danmaku : danmakus) {
                    if (danmaku.shown && event.getX() >= danmaku.left && event.getX() <= danmaku.left + danmaku.paintWidth
                            && event.getY() >= danmaku.top && event.getY() <= danmaku.top + danmaku.paintHeight) {
                        hits.addItem(danmaku);
                    }
                }
            }
            // Only ACTION_UP is handled here, so onDanmakuLongClick is never called.
            // DanmakuFlameMaster reports a long press on a danmaku through that method.
            boolean handled = hits.size() > 0 ? onDanmakuClickListener.onDanmakuClick(hits)
                    : onDanmakuClickListener.onViewClick(this);
            if (!handled) {
                performClick();
            }
        }
        return true;
    }
}
