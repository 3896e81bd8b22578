/*
 * A LinearLayout subclass with only the XML inflation constructor and a nested callback interface;
 * the layout itself keeps no state and calls no callback.
 */
package cn.ixrelix.widget.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 日历中一天的记录项容器；记录增删的结果通过 RecordItemCallback 回调
 */
public class RecordItemLayout extends LinearLayout {

    public RecordItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface RecordItemCallback {
        void onCheckedChanged(boolean isChecked);

        /** 记录所属日期 yyyy-MM-dd */
        String getRecordDate();

        /** 当天记录增删后调用 */
        void onRecordsChanged();
    }
}
