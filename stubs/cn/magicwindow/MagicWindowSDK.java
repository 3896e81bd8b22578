// Stand-in for MagicWindow (cn.magicwindow, not served by any registry): only the members this app calls.
package cn.magicwindow;

/** SDK start-up: nothing to set up here. */
public class MagicWindowSDK {
    public static void initSDK(MWConfiguration configuration) {
    }
}
