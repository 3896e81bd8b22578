/*
 * Shows a list of ItemSelectBean titles and returns the tapped row's index. handleExtras fills
 * items and title before initData builds the list, and choose reports the pick twice: as a
 * HaoEvent on the default EventBus and as the activity result. It then finishes.
 */
package cn.ixrelix.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.dao.ItemSelectBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items it is handed ("select_items") by name under the title it is handed
 * ("item_select_title"). A tap hands the chosen index back: as the "item_choice" event the
 * callers listen for (data: the index as a String) and as the activity result, then closes.
 */
public class ItemSelectActivity extends BaseTSwipActivity {

    public static final String EXTRA_ITEMS = "select_items";
    public static final String EXTRA_TITLE = "item_select_title";
    public static final String EXTRA_TYPE_SINGLE = "type_single";
    public static final String EXTRA_CHOICE = "item_choice";
    public static final String EXTRA_ITEM = "select_item";

    /**
     * Starts as an empty list, so a missing "select_items" extra shows an empty list instead of
     * failing in initData.
     */
    private ArrayList<ItemSelectBean> items = new ArrayList<>();
    private String title = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item_select;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        ArrayList<ItemSelectBean> list = extras.getParcelableArrayList(EXTRA_ITEMS);
        if (list != null) {
            items = list;
        }
        // Defaults to "", which initData treats as no title.
        title = extras.getString(EXTRA_TITLE, "");
    }

    @Override
    protected void initData() {
        // An empty or missing title falls back to the title_item_select string resource.
        if (TextUtils.isEmpty(title)) {
            setTitleResource(R.string.title_item_select);
        } else {
            setTitle(title);
        }
        // Names are built in the same order as items, so a list position indexes items directly.
        List<String> names = new ArrayList<>();
        for (ItemSelectBean item : items) {
            names.add(item.getTitle());
        }
        ListView listView = (ListView) findViewById(R.id.lv_item_select);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
    }

    /**
     * Example: tapping the third row posts the event with data "2", and the result carries "2"
     * under "item_choice" plus items.get(2) under "select_item". The event is posted before
     * finish, so listeners hear it even if they never read the result.
     */
    private void choose(int position) {
        EventBus.getDefault().post(new HaoEvent(EXTRA_CHOICE, String.valueOf(position)));
        Intent data = new Intent();
        data.putExtra(EXTRA_CHOICE, String.valueOf(position));
        data.putExtra(EXTRA_ITEM, items.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
