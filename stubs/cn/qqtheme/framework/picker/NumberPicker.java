// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;

/** A single wheel of numbers; the app only styles it (no range or listener is set by any caller). */
public class NumberPicker extends OptionPicker {
    public NumberPicker(Activity activity) {
        super(activity, new ArrayList<String>());
    }
}
