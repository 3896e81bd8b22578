/*
 * Bottom sheet that lists strings and reports the chosen index. The caller subclasses it,
 * implements onItemSelected, calls setItems and then shows it. onCreate builds a SimpleAdapter
 * from the items, anchors the window to the bottom at full screen width and makes outside taps
 * cancel it. A tap on an item or on the cancel text dismisses through BaseDialog's guarded
 * dismiss.
 */
package cn.ixrelix.common.ui.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;

/**
 * 底部列表对话框
 */
public abstract class BottomListDialog extends BaseDialog implements View.OnClickListener {

    private Context context2;
    private ListView listView;
    private TextView cancelView;
    private LinearLayout dialogLayout;
    private String[] items;

    /**
     * The context must be an Activity, since initWindow casts it to read the screen width.
     */
    protected BottomListDialog(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_dialog);
        initWindow();

    }

    private void initWindow() {
        dialogLayout = (LinearLayout) findViewById(R.id.main_dialog_layout);

        listView = (ListView) findViewById(R.id.dialog_listview);

        cancelView = (TextView) findViewById(R.id.cancle_text);
        cancelView.setOnClickListener(this);

        List<Map<String, String>> listGroup = new ArrayList<>();
        // items must already be set by setItems before the first show, because onCreate reads it
        // here.
        for (String item : items) {

            // Each item becomes a one-entry map under "name", which the adapter binds to item_text
            // in dialog_listitem.
            Map<String, String> map = new HashMap<>();
            map.put("name", item);
            listGroup.add(map);

        }

        SimpleAdapter adapter = new SimpleAdapter(context2, listGroup, R.layout.dialog_listitem, new String[] {
                "name"
        }, new int[] {
                R.id.item_text
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before the callback, so the callback runs with the dialog already
                // closing; position is the index into the items array.
                dismiss();
                onItemSelected(position);

            }
        });


        Window dialogWindow = getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.sharedialogstyle);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is set to the full screen width so the sheet spans edge to edge at the bottom.
        layoutParams.width = CollectionUtil.getScreenWidth((Activity) context2);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    public void setItems(String[] itemList) {
        items = itemList;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancle_text) {
            dismiss();
        }
    }

    public abstract void onItemSelected(int index);
}
