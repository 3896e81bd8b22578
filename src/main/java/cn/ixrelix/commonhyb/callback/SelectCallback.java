/*
 * Callback that reports a chosen item with two position values.
 */
package cn.ixrelix.commonhyb.callback;

public interface SelectCallback {
    void onSelect(String item, String pos, int position);
}
