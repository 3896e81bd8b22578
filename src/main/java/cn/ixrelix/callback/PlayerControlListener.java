package cn.ixrelix.callback;

/**
 * 播放器控制回调
 */
public interface PlayerControlListener {

    /**
     * 播放
     */
    void onPlay();

    /**
     * 暂停
     */
    void onPause();

}
