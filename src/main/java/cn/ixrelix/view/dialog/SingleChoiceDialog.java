/*
 * Passes the title and the options, given as an array or a list, to OptionDialog with its last
 * flag set to true, and leaves item handling to subclasses.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;

import java.util.ArrayList;

/**
 * 单选列表，选中第 n 项（从 1 开始）回调 onItemSelected(n)
 */
public abstract class SingleChoiceDialog extends OptionDialog {

    public SingleChoiceDialog(Context context, String title, String[] options) {
        super(context, title, options, true);
    }

    public SingleChoiceDialog(Context context, String title, ArrayList<String> options) {
        super(context, title, options, true);
    }

    @Override
    public abstract void onItemSelected(int which);
}
