/*
 * Shows a two-pane tag catalogue: a list of top-level types on the left and a two-column grid of
 * tag sections on the right. loadTags fetches the tags for one category into the shared tags list,
 * then builds sections from the first type; tapping a type rebuilds sections from that type's
 * children. Each section is a header followed by its child tags, and tapping a tag opens a web
 * page for that tag name. Both adapters are built over the tags and sections lists, so those lists
 * are changed in place and never replaced.
 */
package cn.ixrelix.ui.activity.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.adapter.AdapterViewHolder;
import cn.ixrelix.common.ui.adapter.UniversalAdapter;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.dao.GroupTagBean;
import cn.ixrelix.commonhyb.util.TagLoader;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WiKiActivity extends BaseTSwipActivity {
    @Bind({R.id.fl_main})
    FrameLayout fl_main;
    @Bind({R.id.lv_type})
    ListView lv_type;
    @Bind({R.id.rv_main})
    RecyclerView rv_main;
    private UniversalAdapter<GroupTagBean> typeAdapter;
    private BaseSectionQuickAdapter<SectionEntity<GroupTagBean>, BaseViewHolder> sectionAdapter;
    /**
     * Backing list of typeAdapter; onTagsLoaded clears and refills it, and row positions from
     * lv_type index into it.
     */
    private List<GroupTagBean> tags = new ArrayList();
    /**
     * Backing list of sectionAdapter, holding headers and tags mixed in display order; click
     * positions index into it directly.
     */
    private List<SectionEntity<GroupTagBean>> sections = new ArrayList();

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wiki;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent haoEvent) {
    }

    @Override
    protected void initViews() {
        setTitle("备孕百科");
        this.typeAdapter = new UniversalAdapter(this.context, this.tags, R.layout.item_wiki_type) {
            @Override
            public void convert(AdapterViewHolder adapterViewHolder, Object obj, int i) {
                bindType(adapterViewHolder, (GroupTagBean) obj, i);
            }

            public void bindType(AdapterViewHolder adapterViewHolder, GroupTagBean groupTagBean, int i) {
                adapterViewHolder.setImageUrl(R.id.iv_img, groupTagBean.getImg()).setText(R.id.tv_text, groupTagBean.getName());
            }
        };
        this.lv_type.setAdapter(this.typeAdapter);
        this.lv_type.setOnItemClickListener((adapterView, view, i, l) -> onTypeSelected(adapterView, view, i, l));
        // Two columns laid out vertically (orientation 1).
        this.rv_main.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        this.rv_main.setAdapter(this.sectionAdapter = new BaseSectionQuickAdapter(R.layout.item_select_tag, R.layout.item_select_tag_head, this.sections) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Object obj) {
                // This item binding sets the tag name in tv_name with a grey text colour.
                bindTag(baseViewHolder, (SectionEntity) obj);
            }

            @Override
            protected void convertHead(BaseViewHolder baseViewHolder, SectionEntity sectionEntity) {
                // This binding writes the header string to tv_title and, when the header layout
                // also has tv_name, sets a 10dp margin on all four sides.
                baseViewHolder.setText(R.id.tv_title, sectionEntity.header);
                TextView textView = (TextView) baseViewHolder.getView(R.id.tv_name);
                if (textView != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.leftMargin = CommonUtil.dip2px(this.mContext, 10.0f);
                    layoutParams.rightMargin = CommonUtil.dip2px(this.mContext, 10.0f);
                    layoutParams.topMargin = CommonUtil.dip2px(this.mContext, 10.0f);
                    layoutParams.bottomMargin = CommonUtil.dip2px(this.mContext, 10.0f);
                    textView.setLayoutParams(layoutParams);
                }
            }

            protected void bindTag(BaseViewHolder baseViewHolder, SectionEntity<GroupTagBean> sectionEntity) {
                baseViewHolder.setText(R.id.tv_name, sectionEntity.t.getName());
                baseViewHolder.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.new_color_gary_66));
            }
        });
        this.sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Header entries carry no tag, and tags with empty names are skipped, so only real
                // tags open a page.
                if (((SectionEntity) WiKiActivity.this.sections.get(i)).t == null || TextUtils.isEmpty(((GroupTagBean) ((SectionEntity) WiKiActivity.this.sections.get(i)).t).getName())) {
                    return;
                }
                GroupTagBean groupTagBean = (GroupTagBean) ((SectionEntity) WiKiActivity.this.sections.get(i)).t;
                Intent intent = new Intent(WiKiActivity.this.context, BaseH5Activity.class);
                // The tag name is URL-encoded so that spaces and non-ASCII characters in it
                // survive as one query value.
                intent.putExtra(BaseH5Activity.URL, "http://q.app.example/tagshow?tag=" + Uri.encode(groupTagBean.getName()));
                intent.putExtra(BaseH5Activity.TITLE, groupTagBean.getName());
                intent.putExtra(BaseH5Activity.FLAG, true);
                WiKiActivity.this.startActivity(intent);
            }
        });
        loadTags();
    }

    private void onTypeSelected(AdapterView adapterView, View view, int i, long j) {
        // Position i from the list view maps one-to-one onto tags, because tags is typeAdapter's
        // own list.
        buildSections(this.tags.get(i).getChilds());
    }

    @OnClick({R.id.right_btn})
    public void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.right_btn:
                intent.setClass(this.context, WiKiSearchActivity.class);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    private void loadTags() {
        showLoading();
        // The loader calls exactly one of the two listeners below, and both of them end the
        // loading state in some way.
        TagLoader.with(this.context).setCategory("百科")
                .setOnLoadedListener((TagLoader.OnLoadedListener) (list, list2) -> onTagsLoaded(list, list2))
                .setOnErrorListener((TagLoader.OnErrorListener) (baseFeed, z) -> onTagsLoadError(baseFeed, z))
                .load();
    }

    private void onTagsLoaded(List list, List list2) {
        hideLoading();
        this.tags.clear();
        this.tags.addAll(list);
        this.typeAdapter.notifyDataSetChanged();
        // With no types, or a null first type, the grid keeps its previous sections.
        if (CommonUtil.isEmpty(this.tags) || this.tags.get(0) == null) {
            return;
        }
        buildSections(this.tags.get(0).getChilds());
    }

    private void onTagsLoadError(BaseFeed baseFeed, boolean z) {
        // z chooses the retry screen: true shows the no-network view, false shows the generic
        // error view; both retry with loadTags.
        if (z) {
            showNoNetView(view -> onRetryTagsClick(view));
        } else {
            showErrorView("出错咯。。。点击刷新试试？", view -> onRetryTagsError(view));
        }
    }

    private void onRetryTagsClick(View view) {
        loadTags();
    }

    private void onRetryTagsError(View view) {
        loadTags();
    }

    /**
     * Rebuilds the grid from one type's children. Example: children A (with a1, 其它, a2) and B
     * (with none) give header A, a1, a2, header B.
     */
    private void buildSections(List<GroupTagBean> list) {
        this.sections.clear();
        for (GroupTagBean groupTagBean : list) {
            this.sections.add(new SectionEntity<GroupTagBean>(true, groupTagBean.getName()) {
            });
            for (GroupTagBean groupTagBean2 : groupTagBean.getChilds()) {
                // Children named 其它 are left out of the grid, while their parent's header stays.
                if (!TextUtils.equals(groupTagBean2.getName(), "其它")) {
                    this.sections.add(new SectionEntity<GroupTagBean>(groupTagBean2) {
                    });
                }
            }
        }
        // Only a full refresh is signalled, because the whole list has been rebuilt.
        this.sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected View getContentView() {
        return this.fl_main;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
