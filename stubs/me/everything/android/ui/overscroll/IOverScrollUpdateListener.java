// Stand-in for overscroll-decor (the served one takes AndroidX views; this app uses the support RecyclerView): only the members this app calls.
package me.everything.android.ui.overscroll;

/**
 * Told of every change of the over-scroll offset (px; positive past the start, negative past the end) with the
 * state: 0 idle, 1 dragged past the start, 2 dragged past the end, 3 bouncing back.
 */
public interface IOverScrollUpdateListener {
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
