/*
 * Shows the children of one KepuTagTypeBean in two linked lists: a type list and a tag list.
 * Tapping a type checks it and scrolls the tag list to the same index. Scrolling the tag list
 * checks the type at its visible position without scrolling anything. Both adapters get the same
 * childs list, so an index means the same bean in each, and each bean's isChecked flag carries the
 * selection.
 */
package cn.ixrelix.ui.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.dao.KepuTagListBean;
import cn.ixrelix.dao.KepuTagTypeBean;
import cn.ixrelix.ui.adapter.KepuTagListAdapter;
import cn.ixrelix.ui.adapter.KepuTypeAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 科普分类列表
 */
public class KepuFragment extends BaseHaoFragment {

    @Bind(R.id.rv_type_list)
    RecyclerView rv_type_list;
    @Bind(R.id.rv_tag_list)
    RecyclerView rv_tag_list;

    private KepuTypeAdapter typeAdapter;
    private KepuTagListAdapter tagAdapter;

    /**
     * Set only through newInstance; when it is null or has no children, both lists stay empty and
     * selectTypeItem does nothing.
     */
    private KepuTagTypeBean tagType;

    /**
     * 创建类型的Fragment
     *
     * @param _tag
     * @return
     */
    public static KepuFragment newInstance(KepuTagTypeBean _tag) {
        KepuFragment fragment = new KepuFragment();
        fragment.tagType = _tag;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kepu;
    }

    @Override
    protected boolean isOptionEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        rv_type_list.setLayoutManager(new LinearLayoutManager(context));
        rv_type_list.setHasFixedSize(true);
        typeAdapter = new KepuTypeAdapter();
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter __, View v, int p) {
                // true asks selectTypeItem to scroll the tag list; the scroll listener passes
                // false so it does not move the list it is reacting to.
                selectTypeItem(p, true);
            }
        });
        rv_type_list.setAdapter(typeAdapter);

        rv_tag_list.setLayoutManager(new LinearLayoutManager(context));
        rv_tag_list.setHasFixedSize(true);
        rv_tag_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // 线性布局
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // For example, with items 3 to 5 fully visible, first is 3 and item 5 is
                    // checked; at the top, first is 0 and item 0 is checked. If no item is fully
                    // visible both values are -1, which passes the guard in selectTypeItem and
                    // unchecks every type.
                    int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (first != 0) {
                        selectTypeItem(last, false);
                    } else {
                        selectTypeItem(first, false);
                    }
                }
            }
        });
        tagAdapter = new KepuTagListAdapter();
        rv_tag_list.setAdapter(tagAdapter);

        if (tagType != null && CollectionUtil.isNotEmpty(tagType.childs)) {
            // The first child is checked before the adapters get their data, so one type shows as
            // selected from the start.
            tagType.childs.get(0).isChecked = true;
            typeAdapter.setNewData(tagType.childs);
            tagAdapter.setNewData(tagType.childs);
        }
    }

    /**
     * pos must be below childs.size(); exactly that bean is checked, all others are cleared, and
     * then the type list redraws.
     */
    private void selectTypeItem(int pos, boolean toTop) {
        if (typeAdapter == null || tagType == null || !CollectionUtil.isNotEmpty(tagType.childs) || pos >= tagType.childs.size()) {
            return;
        }
        for (int i = 0; i < tagType.childs.size(); i++) {
            KepuTagListBean bean = tagType.childs.get(i);
            if (i == pos) {
                bean.isChecked = true;
            } else {
                bean.isChecked = false;
            }
        }
        typeAdapter.notifyDataSetChanged();

        if (toTop && rv_tag_list != null && CollectionUtil.isNotEmpty(tagAdapter.getData())) {
            if (pos >= tagAdapter.getData().size()) {
                // Clamps to the last tag index; for example, pos 7 with 5 tags scrolls to index 4.
                pos = tagAdapter.getData().size() - 1;
            }
            rv_tag_list.getLayoutManager().scrollToPosition(pos);
        }
    }
}
