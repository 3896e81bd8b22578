/*
 * Keeps its own list of tag views alongside the layout's children so that the selection can be
 * read and changed. Each click updates the selection in the mode set by the last init, may update
 * target, and reports the comma-joined selected texts to the listener. Calling either init again
 * drops all tags and sets the mode afresh.
 */
package cn.ixrelix.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.dao.GuideDoctorItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 导诊中的选项标签。
 * init(items, target)：可多选，所有选项共用一个 target；
 * init(actions)：单选，target 取选中的那一项。
 */
public class HabitTagListView extends TagFlowLayout {

    private List<TextView> tags = new ArrayList<>();
    /**
     * Set by clear: true from init(items, target), false from init(actions).
     */
    private boolean multiSelect;
    /**
     * Fixed by the multi-select init; in single-select mode each click overwrites it with the
     * clicked action's target.
     */
    private int target;
    private OnTagSelectedChangeListener onTagSelectedChangeListener;

    public HabitTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagSelectedChangeListener(OnTagSelectedChangeListener listener) {
        this.onTagSelectedChangeListener = listener;
    }

    public void init(List<String> items, int target) {
        clear(true);
        this.target = target;
        if (items == null) return;
        for (String item : items) {
            addTag(item, target);
        }
    }

    public void init(List<GuideDoctorItemBean.Action> actions) {
        clear(false);
        if (actions == null) return;
        for (GuideDoctorItemBean.Action action : actions) {
            addTag(action.text, action.target);
        }
    }

    /**
     * @return 选中的文字，多个以逗号分隔；未选中时为 ""
     */
    public String getSelectString() {
        StringBuilder sb = new StringBuilder();
        for (TextView tag : tags) {
            if (tag.isSelected()) {
                if (sb.length() > 0) sb.append(",");
                sb.append(tag.getText());
            }
        }
        // The order follows tag order, not click order: with tags a, b, c, selecting c and then a
        // gives "a,c".
        return sb.toString();
    }

    public int getTarget() {
        return target;
    }

    private void clear(boolean multiSelect) {
        this.multiSelect = multiSelect;
        removeAllViews();
        tags.clear();
    }

    private void addTag(String text, final int itemTarget) {
        // Empty texts get no tag, so tag positions can differ from positions in the source list.
        if (TextUtils.isEmpty(text)) return;
        final TextView tag = newTag(text, 14);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelect) {
                    // Toggles only this tag; target stays as it was given to init.
                    setTagSelected(tag, !tag.isSelected());
                } else {
                    // Deselects every other tag and selects this one; clicking a tag that is
                    // already selected leaves it selected.
                    for (TextView other : tags) {
                        setTagSelected(other, other == tag);
                    }
                    target = itemTarget;
                }
                // Fires after every click, even when the selection has not changed.
                if (onTagSelectedChangeListener != null) {
                    onTagSelectedChangeListener.onTagSelectedChange(getSelectString());
                }
            }
        });
        tags.add(tag);
        addView(tag);
    }

    public interface OnTagSelectedChangeListener {
        void onTagSelectedChange(String selectString);
    }
}
