// Stand-in for DanmakuFlameMaster (not served by any registry): only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** The play clock of a DanmakuView, in milliseconds since it started. */
public class DanmakuTimer {
    public long currMillisecond;
}
