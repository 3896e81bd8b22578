/*
 * Bottom sheet with a single option for starting a help-seeking post in a group. Choosing the
 * option closes the sheet and opens PostTopicSeekHelpActivity with the group id and an image path;
 * the cancel button only closes the sheet. Providers are set with chained setters, and build
 * simply returns the same instance.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.content.Intent;

import cn.ixrelix.ui.activity.group.PostTopicSeekHelpActivity;

/**
 * 圈子里“发新帖”的选择框。选中后打开发帖页，带上圈子 id 和（如有）要附上的图片路径。
 */
public class GroupAddNewDialog extends OptionDialog {

    private String groupId;
    private ContentProvider contentProvider;
    private OnNameProvider onNameProvider;

    public GroupAddNewDialog(Context context, String groupId) {
        super(context, "发帖", new String[]{"发求助帖"}, true);
        this.groupId = groupId;
    }

    /**
     * This creates the dialog with an empty group id.
     */
    public static GroupAddNewDialog create(Context context) {
        return new GroupAddNewDialog(context, "");
    }

    public GroupAddNewDialog setContentProvider(ContentProvider contentProvider) {
        this.contentProvider = contentProvider;
        return this;
    }

    public GroupAddNewDialog setOnNameProvider(OnNameProvider onNameProvider) {
        this.onNameProvider = onNameProvider;
        return this;
    }

    public GroupAddNewDialog build() {
        return this;
    }

    @Override
    public void onItemSelected(int index) {
        dismiss();
        Intent intent = new Intent(context, PostTopicSeekHelpActivity.class);
        intent.putExtra(PostTopicSeekHelpActivity.KEY_GROUP_ID, groupId);
        // ContentProvider takes priority over OnNameProvider; with neither set, the path extra is
        // an empty string.
        String imagePath = contentProvider != null ? contentProvider.getContent()
                : onNameProvider != null ? onNameProvider.getName() : "";
        intent.putExtra("group_bitmap_path", imagePath);
        context.startActivity(intent);
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    /** 要附在新帖里的图片路径 */
    public interface ContentProvider {
        String getContent();
    }

    /** 要附在新帖里的图片路径（保存后的文件名） */
    public interface OnNameProvider {
        String getName();
    }
}
