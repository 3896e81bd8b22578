/*
 * Bottom sheet for picking one tag from a grid, with clear and confirm buttons. Tags come from a
 * constructor or setTags into a list the dialog owns. onCreate binds that list to DiaryTagsAdapter
 * and applies any tag set earlier through setSelectedTag. Once the adapter exists it holds the
 * selection, and the subclass's onConfirm runs just before the dialog dismisses.
 */
package cn.ixrelix.commonhyb.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.ixrelix.common.ui.view.NoScrollGridView;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.commonhyb.R;
import cn.ixrelix.commonhyb.adapter.DiaryTagsAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class TagSelectDialog extends BaseDialog {
    TextView titleText;
    NoScrollGridView tagGrid;
    private DiaryTagsAdapter tagsAdapter;
    private Context context5;
    private String title;
    /**
     * Constructors and setTags copy elements into this list; the field itself is never reassigned.
     */
    private ArrayList<String> tags = new ArrayList<>();
    private String selectedTag = "";

    protected TagSelectDialog(Context context, String title) {
        super(context);
        this.context5 = context;
        this.title = title;
    }

    /**
     * A null list throws NullPointerException from addAll, whereas the array constructor accepts
     * null or an empty array.
     */
    protected TagSelectDialog(Context context, String title, ArrayList<String> tags) {
        super(context);
        this.context5 = context;
        this.title = title;
        this.tags.addAll(tags);
    }

    protected TagSelectDialog(Context context, String title, String[] tags) {
        super(context);
        this.context5 = context;
        this.title = title;
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                this.tags.add(tags[i]);
            }
        }
    }

    /**
     * Replaces the contents in place. Passing null throws only after the list has already been
     * cleared.
     */
    public void setTags(List<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        if (tagsAdapter != null) tagsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tag_select);

        titleText = (TextView) findViewById(R.id.tv_title);
        tagGrid = (NoScrollGridView) findViewById(R.id.gv_biaoqian);
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs before dismiss, so it can still read the adapter's selection
                // through getSelectedTag.
                onConfirm();
                dismiss();
            }
        });

        initViews();
    }

    private void initViews() {
        titleText.setText(title);

        tagsAdapter = new DiaryTagsAdapter(context5, tags);
        tagGrid.setAdapter(tagsAdapter);
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions past the end of the tag list are ignored, so setSelect only receives
                // indices that have a tag.
                if (i >= tags.size()) return;
                tagsAdapter.setSelect(i);
                tagsAdapter.notifyDataSetChanged();
            }
        });

        // Applies a tag stored by setSelectedTag before the adapter existed. An empty value leaves
        // the adapter's own initial selection.
        if (!TextUtils.isEmpty(selectedTag)) {
            tagsAdapter.setSelectString(selectedTag);
            tagsAdapter.notifyDataSetChanged();
        }

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle); //添加动画
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        // The cast needs the constructor's Context to be an Activity.
        lay.width = CollectionUtil.getScreenWidth((Activity) context5);
        getWindow().setAttributes(lay);
    }

    public boolean hasTags(){

        return CollectionUtil.isNotEmpty(tags);
    }

    /**
     * Resets both the stored field and the adapter, so a later onCreate will not reapply an old
     * tag.
     */
    public void clearSelection() {
        selectedTag = "";
        if (tagsAdapter != null) {
            tagsAdapter.setSelectString("");
            tagsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Before onCreate the value is stored in the field for initViews to apply. Afterwards it goes
     * straight to the adapter and the field is left unchanged.
     */
    public void setSelectedTag(String selectedTag) {
        if (tagsAdapter != null) {
            tagsAdapter.setSelectString(selectedTag);
            tagsAdapter.notifyDataSetChanged();
        } else {
            this.selectedTag = selectedTag;
        }
    }

    /**
     * Reads only the adapter, so before onCreate it returns an empty string even if setSelectedTag
     * stored a value.
     */
    public String getSelectedTag() {
        if (tagsAdapter != null) {
            return tagsAdapter.getSelectString();
        }
        return "";
    }

    public abstract void onConfirm();
}
