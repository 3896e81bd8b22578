/*
 * A FrameLayout section of a search results screen: it inflates one layout holding a title, a
 * RecyclerView and a "see more" button, then fills it with one kind of result chosen by the init
 * method the caller invokes. initView hides the whole block, and each init method reveals it only
 * when its list is non-empty. The preview shows at most three items, or six for users and doctors.
 * Every init method except initSubject attaches the caller's listener and tag to the more button.
 * Goods, user and doctor rows open detail activities through mContext, and the user row's follow
 * text calls attentionUser, which updates that row after the network reply.
 */
package cn.ixrelix.view.layout;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.FriendListBean;
import cn.ixrelix.dao.SearchResultBean;
import cn.ixrelix.ui.activity.advisory.GoodsDetailActivity;
import cn.ixrelix.ui.activity.advisory.ServicesDetailActivity;
import cn.ixrelix.ui.activity.advisory.YiShengXiangQingActivity;
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import cn.ixrelix.ui.adapter.HospitalSearchAdapter;
import cn.ixrelix.ui.adapter.SearchArticleAdapter;
import cn.ixrelix.ui.adapter.ServiceOrGoodsAdapter;
import cn.ixrelix.ui.adapter.TopicListAdapter2;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.PrefsUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchListView extends FrameLayout {

    /**
     * Outer container. It is GONE from construction, so a section with no data takes no space
     * until an init method shows it.
     */
    @Bind(R.id.ll_root) LinearLayout ll_root;
    /**
     * Top divider. Most init methods set it from their flag before checking for an empty list, so
     * it follows the flag even when the section stays hidden.
     */
    @Bind(R.id.line_top) View line_top;
    @Bind(R.id.line_between_list_more) View line_between_list_more;
    @Bind(R.id.tv_title) TextView tv_title;
    @Bind(R.id.rv_main) RecyclerView rv_main;// 列表
    @Bind(R.id.tv_more) TextView tv_more;// 查看更多

    @Bind(R.id.ll_quanzi) LinearLayout ll_quanzi;
    @Bind(R.id.iv_group_logo) SimpleDraweeView iv_group_logo;
    @Bind(R.id.tv_group_name) TextView tv_group_name;
    @Bind(R.id.tv_group_title) TextView tv_group_title;

    /**
     * Constructor context, used for inflation, layout managers, colors, toasts and starting detail
     * activities from item clicks.
     */
    private Context mContext;

    /**
     * Both constructors take AttributeSet and route through initView, so the section is built from
     * XML.
     */
    public SearchListView(Context c, AttributeSet attrs) {
        super(c, attrs);
        mContext = c;
        initView(attrs);
    }

    public SearchListView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        mContext = c;
        initView(attrs);
    }

    /**
     * Inflates view_part_list with attachToRoot true, making its views children of this
     * FrameLayout. Binding must come after inflation, or the required ids would not be found.
     */
    private void initView(AttributeSet attrs) {
        LayoutInflater.from(mContext).inflate(R.layout.view_part_list, this, true);
        ButterKnife.bind(this, this);
        ll_root.setVisibility(View.GONE);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying itself out on updates.
        rv_main.setHasFixedSize(true);
    }

    /**
     * Article section. With 5 beans the adapter gets subList(0,3), items 0–2; with 2 beans it gets
     * both. The more button receives the tag and listener only when both are given, so one shared
     * listener can tell sections apart by tag.
     */
    public void initArticle(boolean first, List<SearchResultBean> beans, OnClickListener listener, String tag) {
        line_top.setVisibility(first ? VISIBLE : GONE);
        // A null or empty list returns here, leaving ll_root GONE as initView left it.
        if (CollectionUtil.isEmpty(beans)) return;
        ll_root.setVisibility(VISIBLE);

        tv_title.setText("相关文章");

        // A fresh vertical layout manager is set on each call. Turning off nested scrolling keeps
        // the list out of the parent's nested-scroll handling.
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        SearchArticleAdapter adapter = new SearchArticleAdapter();
        adapter.bindItemClick();
        adapter.openLoadAnimation();
        rv_main.setAdapter(adapter);

        tv_more.setVisibility(beans.size() > 3 ? VISIBLE : GONE);// 超过3条再显示查看更多

        tv_more.setVisibility(VISIBLE);
        adapter.setNewData(beans.size() > 3 ? beans.subList(0, 3) : beans);

        if (listener != null && !TextUtils.isEmpty(tag)) {
            tv_more.setTag(tag);
            tv_more.setOnClickListener(listener);
        }
    }

    /**
     * Same flow as initArticle, using the topic adapter and the posts title, with at most three
     * rows.
     */
    public void initTopic(boolean first, List<SearchResultBean> beans, OnClickListener listener, String tag) {
        line_top.setVisibility(first ? VISIBLE : GONE);
        if (CollectionUtil.isEmpty(beans)) return;
        ll_root.setVisibility(VISIBLE);

        tv_title.setText("相关帖子");

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        TopicListAdapter2 adapter = new TopicListAdapter2();
        adapter.openTopicDetail();
        adapter.openLoadAnimation();
        rv_main.setAdapter(adapter);

        tv_more.setVisibility(beans.size() > 3 ? VISIBLE : GONE);// 超过3条再显示查看更多

        tv_more.setVisibility(VISIBLE);
        adapter.setNewData(beans.size() > 3 ? beans.subList(0, 3) : beans);

        if (listener != null && !TextUtils.isEmpty(tag)) {
            tv_more.setTag(tag);
            tv_more.setOnClickListener(listener);
        }
    }

    /**
     * Subject section. The title falls back to the default text when empty. The more button gets
     * only the fixed tag "home_subject" and no listener here, and it is visible only for more than
     * three items.
     */
    public void initSubject(boolean top, String title, List<SearchResultBean> beans) {
        line_top.setVisibility(top ? VISIBLE : GONE);
        if (CollectionUtil.isEmpty(beans)) return;
        ll_root.setVisibility(VISIBLE);
        tv_title.setText(TextUtils.isEmpty(title) ? "相关专题" : title);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);

        // The adapter starts with an empty list, and the rows arrive through setNewData below.
        BaseQuickAdapter<SearchResultBean, BaseViewHolder> adapter = new BaseQuickAdapter<SearchResultBean, BaseViewHolder>(R.layout.item_simple_article, new ArrayList<SearchResultBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, SearchResultBean item) {
                // The guard keeps get(0) from running on a null or empty image list.
                if (CollectionUtil.isNotEmpty(item.images)) {
                    ImageLoader.displayImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.images.get(0));
                }
                helper.setText(R.id.tv_title, item.title);
            }
        };
        rv_main.setAdapter(adapter);

        tv_more.setVisibility(beans.size() > 3 ? VISIBLE : GONE);
        tv_more.setTag("home_subject");
        adapter.setNewData(beans.size() > 3 ? beans.subList(0, 3) : beans);
    }

    /**
     * An empty title hides the title view instead of showing a default. Otherwise this is the same
     * three-row preview and more-button wiring as initArticle.
     */
    public void initServiceGoods(boolean top, String title, List<SearchResultBean> beans, OnClickListener listener, String tag) {
        line_top.setVisibility(top ? VISIBLE : GONE);
        if (CollectionUtil.isEmpty(beans)) return;

        ll_root.setVisibility(VISIBLE);

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(GONE);
        } else {
            tv_title.setVisibility(VISIBLE);
            tv_title.setText(title);
        }

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        ServiceOrGoodsAdapter adapter = new ServiceOrGoodsAdapter();
        adapter.openServiceOrGoodsDetail();
        adapter.openLoadAnimation();
        rv_main.setAdapter(adapter);

        tv_more.setVisibility(beans.size() > 3 ? VISIBLE : GONE);// 超过3条再显示查看更多

        tv_more.setVisibility(VISIBLE);
        adapter.setNewData(beans.size() > 3 ? beans.subList(0, 3) : beans);

        if (listener != null && !TextUtils.isEmpty(tag)) {
            tv_more.setTag(tag);
            tv_more.setOnClickListener(listener);
        }
    }

    /**
     * Horizontal row of goods cards with an inline adapter. Tapping an item chooses the detail
     * screen from goods.goodsType.
     */
    public void initGoods(boolean top, List<SearchResultBean> beans, OnClickListener listener, String tag) {
        line_top.setVisibility(top ? VISIBLE : GONE);
        if (CollectionUtil.isEmpty(beans)) return;

        ll_root.setVisibility(VISIBLE);

        tv_title.setVisibility(VISIBLE);
        tv_title.setText("相关商品");

        // HORIZONTAL with reverseLayout false lays the cards out left to right.
        rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_main.setNestedScrollingEnabled(false);

        BaseQuickAdapter<SearchResultBean, BaseViewHolder> adapter = new BaseQuickAdapter<SearchResultBean, BaseViewHolder>(R.layout.item_goods_h, new ArrayList<SearchResultBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, SearchResultBean item) {
                // Only the first image is shown, and only when the list has one.
                if (CollectionUtil.isNotEmpty(item.images)) {
                    ImageLoader.displayIcon((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.images.get(0));
                }

                helper.setText(R.id.tv_name, item.title);
                helper.setText(R.id.tv_content, item.intro);
                // The price is written only when goods exists, and it is left blank when salePrice
                // is not positive.
                if (item.goods != null) {
                    helper.setText(R.id.tv_price, item.goods.salePrice > 0 ? "¥" + item.goods.salePrice : "");
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is the capped preview list, not the
                // full beans list.
                SearchResultBean searchResultBean = (SearchResultBean) adapter.getData().get(position);
                if (searchResultBean == null) return;

                // Only a goodsType exactly equal to "service" opens ServicesDetailActivity with
                // service_goods_id. Null goods, a null type or any other type goes to
                // GoodsDetailActivity with goods_id. Both routes pass the result's id.
                if(searchResultBean.goods != null && searchResultBean.goods.goodsType != null && searchResultBean.goods.goodsType.equals("service")){
                    Intent i = new Intent(mContext, ServicesDetailActivity.class);
                    i.putExtra("service_goods_id", searchResultBean.id);
                    mContext.startActivity(i);
                }else{
                    Intent i = new Intent(mContext, GoodsDetailActivity.class);
                    i.putExtra("goods_id", searchResultBean.id);
                    mContext.startActivity(i);
                }
            }
        });
        rv_main.setAdapter(adapter);

        tv_more.setVisibility(beans.size() > 3 ? VISIBLE : GONE);
        tv_more.setVisibility(VISIBLE);
        adapter.setNewData(beans.size() > 3 ? beans.subList(0, 3) : beans);
        if (listener != null && !TextUtils.isEmpty(tag)) {
            tv_more.setTag(tag);
            tv_more.setOnClickListener(listener);
        }
    }

    /**
     * Horizontal row of up to six users. The more button is shown whenever the list is non-empty.
     * A row tap opens the profile after a login check, and tapping the follow text calls
     * attentionUser.
     */
    public void initUsers(boolean top, List<FriendListBean> beans, OnClickListener listener, String tag) {
        line_top.setVisibility(top ? VISIBLE : GONE);
        if (CollectionUtil.isEmpty(beans)) return;

        ll_root.setVisibility(VISIBLE);
        tv_title.setText("相关用户");
        tv_more.setVisibility(VISIBLE);

        rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        BaseQuickAdapter<FriendListBean, BaseViewHolder> adapter = new BaseQuickAdapter<FriendListBean, BaseViewHolder>(R.layout.item_user_list_h, new ArrayList<FriendListBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, FriendListBean item) {
                helper.setText(R.id.tv_username, item.name);
                // Both labels prefix a count straight from the bean, for example concern_count 12
                // gives "动态12".
                helper.setText(R.id.tv_dongtai, "动态" + item.concern_count);
                helper.setText(R.id.tv_fans, "粉丝" + item.fans_count);
                // is_concern 1 means already followed; any other value shows the follow label.
                // attentionUser flips this field, and notifyItemChanged re-runs convert to show
                // the new text and color.
                helper.setText(R.id.tv_attention, item.is_concern == 1 ? "已关注" : "关注");
                helper.setTextColor(R.id.tv_attention, item.is_concern == 1 ? ContextCompat.getColor(mContext,
                        R.color.topic_detail_reply) : ContextCompat.getColor(mContext,
                        R.color.topic_detail_host_name));

                // Registers the follow text as a child click target, so taps on it reach the
                // OnItemChildClickListener below.
                helper.addOnClickListener(R.id.tv_attention);

                ImageLoader.displayIcon((SimpleDraweeView) helper.getView(R.id.iv_image), item.avatar);
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FriendListBean friendListBean = (FriendListBean) adapter.getData().get(position);
                if (friendListBean == null) return;

                // When checkLogin returns false, no profile activity starts.
                if (LoginUtil.checkLogin(mContext)) {
                    Intent i = new Intent(mContext, UserInfoActivity.class);
                    i.putExtra(UserInfoActivity.EXTRA_USER_ID, friendListBean.uid);
                    mContext.startActivity(i);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // adapter1 and position come from the tapped row and are handed to attentionUser
                // unchanged.
                attentionUser(adapter1, position);
            }
        });
        rv_main.setAdapter(adapter);

        // Caps the row at six, so for example ten users show indexes 0–5.
        adapter.setNewData(beans.size() > 6 ? beans.subList(0, 6) : beans);

        if (listener != null && !TextUtils.isEmpty(tag)) {
            tv_more.setTag(tag);
            tv_more.setOnClickListener(listener);
        }
    }

    /**
     * 关注用户
     */
    private void attentionUser(final BaseQuickAdapter adapter, final int position) {
        // A null adapter or a null item returns with no request sent. The access token is read
        // from preferences, defaulting to an empty string.
        if (adapter == null) return;
        final FriendListBean item = (FriendListBean) adapter.getItem(position);
        if (item == null) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", PrefsUtil.getString(mContext, "user_accesstoken", ""));
        params.put("uid", item.uid);

        String url = null;
        // The current is_concern picks the endpoint: 1 calls cancel and any other value calls add.
        // Both URLs are built with no extra path arguments.
        if (item.is_concern == 1) {// 已经关注就调用删除关注
            url = ApiPaths.buildApiUrl("/user/relation/cancel", new String[]{});
        } else {// 调用添加关注
            url = ApiPaths.buildApiUrl("/user/relation/add", new String[]{});
        }

        // The callbacks read item.is_concern again. Only onSuccess changes it, so each branch
        // still sees the state from before the request.
        VolleyHttp.request(BaseFeed.class, mContext.getApplicationContext(), url, params, "FriendListActivity", new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T data) {
                // Success inverts the flag locally, for example 1 becomes 0 after a cancel, and
                // redraws the row at the position captured when it was tapped.
                if (item.is_concern == 1) {
                    item.is_concern = 0;
                    ToastUtil.show(mContext, "取消关注成功");
                } else {
                    item.is_concern = 1;
                    ToastUtil.show(mContext, "关注成功");
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T data) {
                // Failure leaves is_concern unchanged, so the message names the action that was
                // attempted.
                if (item.is_concern == 1) {
                    ToastUtil.show(mContext, "取消关注失败");
                } else {
                    ToastUtil.show(mContext, "关注失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network error reports failure the same way, and the follow state is not
                // changed.
                if (item.is_concern == 1) {
                    ToastUtil.show(mContext, "取消关注失败");
                } else {
                    ToastUtil.show(mContext, "关注失败");
                }
            }
        });
    }

    /**
     * Same three-row preview flow as initArticle, using the hospital adapter and title.
     */
    public void initHospitals(boolean top, List<SearchResultBean> beans, OnClickListener listener, String tag) {
        line_top.setVisibility(top ? VISIBLE : GONE);
        if (CollectionUtil.isEmpty(beans)) return;

        ll_root.setVisibility(VISIBLE);
        tv_title.setText("相关医院");

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        HospitalSearchAdapter adapter = new HospitalSearchAdapter();
        adapter.openHospitalDetail();
        adapter.openLoadAnimation();
        rv_main.setAdapter(adapter);

        tv_more.setVisibility(beans.size() > 3 ? VISIBLE : GONE);

        tv_more.setVisibility(VISIBLE);
        adapter.setNewData(beans.size() > 3 ? beans.subList(0, 3) : beans);
        if (listener != null && !TextUtils.isEmpty(tag)) {
            tv_more.setTag(tag);
            tv_more.setOnClickListener(listener);
        }
    }

    /**
     * Has no divider flag. With a non-empty list it hides line_top, restyles the root, title and
     * more button with the topic_line and topic_detail_reply_floor colors, and shows the divider
     * between the list and the more button. With an empty list it changes nothing.
     */
    public void initDoctors(List<SearchResultBean> beans, OnClickListener listener, String tag) {
        if (CollectionUtil.isEmpty(beans)) return;

        ll_root.setVisibility(VISIBLE);
        ll_root.setBackgroundColor(mContext.getResources().getColor(R.color.topic_line));
        line_top.setVisibility(GONE);
        tv_title.setTextColor(mContext.getResources().getColor(R.color.topic_detail_reply_floor));
        tv_more.setVisibility(VISIBLE);
        tv_more.setBackgroundColor(mContext.getResources().getColor(R.color.topic_line));
        line_between_list_more.setVisibility(VISIBLE);

        tv_title.setText("相关医生");

        // Horizontal row of doctor cards, at most six.
        rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_main.setHasFixedSize(true);

        BaseQuickAdapter<SearchResultBean, BaseViewHolder> adapter = new BaseQuickAdapter<SearchResultBean, BaseViewHolder>(R.layout.item_doctor_recommend, new ArrayList<SearchResultBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, SearchResultBean item) {
                // Each card's background is set to the same topic_line color as the section root.
                helper.setBackgroundColor(R.id.ll_doctor_item_main, mContext.getResources().getColor(R.color.topic_line));
                // The left spacer v_left is gone only for the card at position 0 and shown for
                // every later card.
                helper.setGone(R.id.v_left, helper.getLayoutPosition() == 0 ? true : false);
                helper.setText(R.id.tv_doctor_name, item.title);// 医生名字

                // The professional title is written only when the doctor sub-object exists.
                if(item.doctor != null) {
                    helper.setText(R.id.tv_doctor_zhicheng, item.doctor.doctPro);// 职称
                }
                helper.setText(R.id.tv_doctor_hospital, item.source);// 医院
                // The intro is prefixed with the expertise label, so a null intro would print as
                // "null" after the label.
                helper.setText(R.id.tv_doctor_good, "擅长：" + item.intro);// 擅长

                // 判定列表个数防角标越界
                if (CollectionUtil.isNotEmpty(item.images)) {
                    ImageLoader.displayIcon((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.images.get(0));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Checks that the data is non-empty and the position is in range before reading,
                // so an out-of-range position starts nothing.
                if (CollectionUtil.isNotEmpty(adapter1.getData()) && position < adapter1.getData().size()) {
                    SearchResultBean item = (SearchResultBean) adapter1.getData().get(position);
                    if (null != item) {
                        Intent i = new Intent(mContext, YiShengXiangQingActivity.class);
                        i.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, item.id);
                        mContext.startActivity(i);
                    }
                }
            }
        });
        // Sets the capped data before attaching the adapter. Six or fewer doctors are passed
        // through as they are.
        adapter.setNewData(beans.size() > 6 ? beans.subList(0, 6) : beans);
        rv_main.setAdapter(adapter);

        if (listener != null && !TextUtils.isEmpty(tag)) {
            tv_more.setTag(tag);
            tv_more.setOnClickListener(listener);
        }
    }
}
