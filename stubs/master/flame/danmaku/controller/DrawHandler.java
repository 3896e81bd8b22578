// Stand-in for DanmakuFlameMaster (not served by any registry): only the members this app calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Holds the callback through which a DanmakuView reports its drawing. */
public class DrawHandler {

    public interface Callback {
        /** The view has read its parser's danmakus and may be started. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        /** A danmaku is drawn for the first time. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Every danmaku added so far has crossed the view. */
        void drawingFinished();
    }
}
