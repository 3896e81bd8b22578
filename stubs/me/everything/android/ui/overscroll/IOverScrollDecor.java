// Stand-in for overscroll-decor (the served one takes AndroidX views; this app uses the support RecyclerView): only the members this app calls.
package me.everything.android.ui.overscroll;

/** The over-scroll effect set up on a view. */
public interface IOverScrollDecor {
    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);
}
