// Stand-in for DanmakuFlameMaster (not served by any registry): only the members this app calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/** A view that shows danmakus. */
public interface IDanmakuView {

    void addDanmaku(BaseDanmaku danmaku);

    long getCurrentTime();

    interface OnDanmakuClickListener {
        /** A click hit these danmakus (the last one added last). */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** A click hit no danmaku. */
        boolean onViewClick(IDanmakuView view);
    }
}
