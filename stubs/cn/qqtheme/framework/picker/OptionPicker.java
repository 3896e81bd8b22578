// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.List;

/** Picks one of the given options on a single wheel. */
public class OptionPicker extends WheelPicker {
    protected final List<String> options;
    protected int selectedIndex;

    public OptionPicker(Activity activity, List<String> options) {
        super(activity);
        this.options = options;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        WheelView wheel = newWheel(row);
        wheel.setItems(options, selectedIndex);
        wheel.setOnItemSelectListener(index -> selectedIndex = index);
        return row;
    }

    @Override
    protected void onSubmit() {
        // No app caller listens to the option chosen.
    }
}
