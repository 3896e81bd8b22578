/*
 * Full-width list dialog anchored at the bottom of the screen. All three constructors end in the
 * List form. The array form copies into a new ArrayList, while the other two keep the caller's
 * list, which backs the ArrayAdapter built in onCreate. A row tap calls onItemSelected and then
 * onOptionSelected, both empty by default; the optional bottom button calls the abstract onCancel.
 * None of these paths dismisses the dialog itself.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部选项列表。选中第 n 项（从 1 开始）时回调 onItemSelected(n) 与 onOptionSelected(n)，
 * 点底部按钮回调 onCancel()。选项列表按引用保存，修改后调用 notifyDataSetChanged()。
 */
public abstract class OptionDialog extends BaseDialog {

    private String title;
    private List<String> options;
    private boolean showCancel;
    private String cancelText = "取消";
    private ArrayAdapter<String> adapter;
    private TextView cancelView;

    public OptionDialog(Context context, String title, ArrayList<String> options) {
        this(context, title, options, true);
    }

    public OptionDialog(Context context, String title, String[] options, boolean showCancel) {
        // Arrays.asList returns a fixed-size list, so it is copied; later edits go to the copy,
        // not the caller's array.
        this(context, title, new ArrayList<>(Arrays.asList(options)), showCancel);
    }

    public OptionDialog(Context context, String title, List<String> options, boolean showCancel) {
        super(context);
        this.title = title;
        this.options = options;
        this.showCancel = showCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_option);
        getWindow().setGravity(Gravity.BOTTOM);
        // The window is made full width and wraps its content in height; it has to be set after
        // setContentView.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView titleView = (TextView) findViewById(R.id.tv_option_title);
        titleView.setText(title);
        // A null or empty title hides the header.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ListView listView = (ListView) findViewById(R.id.lv_option);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the first row gives 1, not 0.
                onItemSelected(position + 1);
                onOptionSelected(position + 1);
            }
        });

        cancelView = (TextView) findViewById(R.id.tv_option_cancel);
        cancelView.setText(cancelText);
        // A hidden button keeps its listener but cannot be tapped.
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
    }

    /**
     * 底部按钮文字，如“取消”“清除”
     */
    public OptionDialog setCancelText(String text) {
        this.cancelText = text;
        // Before onCreate, only the field changes and onCreate applies it later; after that, the
        // view updates immediately.
        if (cancelView != null) cancelView.setText(text);
        return this;
    }

    public void notifyDataSetChanged() {
        // This does nothing until onCreate has created the adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * @param index 从 1 开始的选项序号
     */
    public void onItemSelected(int index) {
    }

    /**
     * @param index 从 1 开始的选项序号
     */
    public void onOptionSelected(int index) {
    }

    public abstract void onCancel();
}
