/*
 * Callback with four no-argument hooks for media playback control events.
 */
package cn.ixrelix.callback;

/**
 * 音视频控制回调
 */
public interface  MediaControlListener {

    void onPrepare();

    void onHide();

    void onSeek();

    void onStop();

}
