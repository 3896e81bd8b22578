/*
 * A ListView for chat messages that adds no behaviour of its own; all three constructors pass
 * straight to ListView, so it acts as a plain list.
 */
package cn.ixrelix.commonhyb.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 聊天消息列表
 */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
