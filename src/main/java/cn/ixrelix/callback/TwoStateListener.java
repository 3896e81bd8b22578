/*
 * Callback pair for an operation's start and its finish.
 */
package cn.ixrelix.callback;

/**
 * 开始与结束两种状态的回调
 */
public interface TwoStateListener {

    void onStart();

    void onFinish();

}
