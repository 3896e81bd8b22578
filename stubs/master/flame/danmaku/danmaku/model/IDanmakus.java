// Stand-in for DanmakuFlameMaster (not served by any registry): only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** A list of danmakus in the order they were added. */
public interface IDanmakus {
    int size();

    /** The last one, or null when empty. */
    BaseDanmaku last();
}
