/*
 * Package-private base for bottom picker dialogs. onCreate inflates dialog_number_picker and
 * anchors it full width at the bottom. It wires the left and confirm buttons to the abstract
 * onLeftClick and onConfirmClick, and finally calls addPickers with the ll_picker container.
 * Subclass wheels therefore exist only after the dialog has been created. Neither button dismisses
 * the dialog on its own; each subclass decides.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;

/**
 * 底部滚轮选择框的共同部分：标题栏左按钮、标题、确定，滚轮由子类放入 ll_picker
 */
abstract class PickerDialog extends BaseDialog {

    private CharSequence title;
    private TextView titleView;
    /**
     * This is protected and assigned before addPickers runs, so subclasses can relabel it there,
     * as AnalyseDoubleDialog does.
     */
    protected TextView leftView;

    PickerDialog(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_number_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        titleView = (TextView) findViewById(R.id.tv_picker_title);
        titleView.setText(title);
        leftView = (TextView) findViewById(R.id.tv_picker_left);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        findViewById(R.id.tv_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        // addPickers is called last, once the title and both buttons are wired.
        addPickers((LinearLayout) findViewById(R.id.ll_picker));
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) titleView.setText(title);
    }

    /** 放入滚轮等选择控件 */
    protected abstract void addPickers(LinearLayout container);

    protected abstract void onLeftClick();

    protected abstract void onConfirmClick();

    /**
     * Creates dark text with 6 dp of side padding, used between wheels for units and separators.
     */
    protected TextView newLabel(CharSequence text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(0xFF333333);
        label.setPadding(dpToPx(6), 0, dpToPx(6), 0);
        return label;
    }
}
