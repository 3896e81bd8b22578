/*
 * Renders a two-level expandable help list in one RecyclerView: type 0 rows are titled headers and
 * type 1 rows are numbered content lines. Tapping a header calls the base adapter's expand or
 * collapse at the header's current position, which adds or removes its child rows. The arrow is
 * redrawn from the header's expanded flag on every bind.
 */
package cn.ixrelix.ui.adapter;

import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.dao.DresserHelpBean;
import cn.ixrelix.dao.DresserHelpContentBean;
import cn.ixrelix.view.layout.MyLineView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DresserHelpAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public DresserHelpAdapter(List<MultiItemEntity> data) {
        super(data);
        // These view type ids must match what each item's getItemType returns, because convert
        // casts type 0 to DresserHelpBean and type 1 to DresserHelpContentBean.
        addItemType(0, R.layout.item_dresser_help);
        addItemType(1, R.layout.item_dresser_help_child);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()) {

            case 0://主
                final DresserHelpBean bean = (DresserHelpBean) item;
                MyLineView mlvMain = holder.getView(R.id.mlv_main);
                mlvMain.setLeftText(bean.getTitle());
                mlvMain.setArrowOrientation(bean.isExpanded() ? 4 : 3);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing earlier headers shifts rows; it is negative once the row has
                        // been removed or is not yet laid out.
                        int pos = holder.getAdapterPosition();
                        if (pos < 0) {
                            return;
                        }
                        if (bean.isExpanded()) {
                            collapse(pos);
                        }else {
                            expand(pos);
                        }
                    }
                });
                break;

            case 1://分
                // A negative index leaves the number blank, while index 3 shows as "3、".
                DresserHelpContentBean contentBean = (DresserHelpContentBean) item;

                //序号
                holder.setText(R.id.tv_index, (contentBean.getIndex() < 0 ? ""
                        : contentBean.getIndex() + "、"));
                //内容
                holder.setText(R.id.tv_content, contentBean.getContent());
                break;

            default:
                break;
        }
    }
}
