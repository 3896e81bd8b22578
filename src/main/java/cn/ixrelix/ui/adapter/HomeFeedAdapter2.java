/*
 * Binds home-feed entries to six row layouts chosen by each entry's item type, and routes taps on
 * those rows to detail screens or web pages. convert dispatches on the view type to one bind
 * method per layout; most of them set the title, sometimes with inline image spans in front of it,
 * and load the first entry of the comma-separated images string. Type 10 rows hold a horizontal
 * goods strip whose inner adapter is kept in a field and reused by every later bind of such a row.
 * Row taps reach the handler only after setItemClickListener has been called, and only from child
 * views that a bind method registered with addOnClickListener.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.commonhyb.view.textview.DraweeImageSpan;
import cn.ixrelix.commonhyb.view.textview.DraweeTextView;
import cn.ixrelix.dao.ForumListBean;
import cn.ixrelix.dao.GoodsBean;
import cn.ixrelix.dao.HomeFeedBean;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.ui.activity.advisory.GoodsDetailActivity;
import cn.ixrelix.ui.activity.chat.ForumTabActivity;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.action.GoodsNavigator;
import cn.ixrelix.util.action.LinkJumpUtil;
import cn.ixrelix.view.layout.GroupItemTagView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Multi-type feed adapter; BaseMultiItemQuickAdapter picks the layout for each HomeFeedBean from
 * its item type, using the table built in the constructor.
 */
public class HomeFeedAdapter2 extends BaseMultiItemQuickAdapter<HomeFeedBean, BaseViewHolder> {
    /**
     * One goods adapter for the whole feed, created on the first bind of a type 10 row and reused
     * by every later one; null until then.
     */
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> goodsAdapter = null;

    /**
     * Starts with an empty list, so rows appear only once data is handed to the adapter.
     */
    public HomeFeedAdapter2() {
        super(new ArrayList<HomeFeedBean>());

        // Maps each item type to its layout; convert must switch on the same type values, or a row
        // is inflated but left unbound.
        addItemType(0, R.layout.item_feed_style0);
        addItemType(1, R.layout.item_feed_style1);
        addItemType(2, R.layout.item_feed_style2);
        addItemType(3, R.layout.item_feed_style3);
        addItemType(4, R.layout.item_feed_style4);
        // Type 10 has no number of its own in the layout names and uses the style5 layout.
        addItemType(10, R.layout.item_feed_style5);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFeedBean item) {
        // The view type here is the item type registered above, so each case pairs one layout with
        // the bind method that knows its view ids.
        switch (helper.getItemViewType()) {
            case 0:
                bindStyle0(helper, item);
                break;
            case 1:
                bindStyle1(helper, item);
                break;
            case 2:
                bindStyle2(helper, item);
                break;
            case 3:
                bindStyle3(helper, item);
                break;
            case 4:
                bindStyle4(helper, item);
                break;
            case 10:
                bindGoodsList(helper, item);
                break;
        }
    }

    /**
     * Plain row: title and first image, with ll_main registered so taps reach the child-click
     * handler.
     */
    private void bindStyle0(BaseViewHolder helper, HomeFeedBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.ll_main);
        if (item.getImages() != null) {
            // Only the first image is shown; for "a.jpg,b.jpg" the split gives two entries and
            // "a.jpg" is loaded. A string made only of commas splits to an empty array, and the
            // length check then skips loading.
            String[] imas = item.getImages().split(",");
            if (imas != null && imas.length > 0) {
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), imas[0]);
            }
        }

    }

    /**
     * Topic-style row: copies the feed fields into a TopicInfoBean and builds the time, counts,
     * optional image grid, a title with inline icons, and the tag strip from it.
     */
    private void bindStyle1(BaseViewHolder helper, HomeFeedBean item) {
        TopicInfoBean topic = new TopicInfoBean();
        // Runs before any item field is read; a null item leaves the recycled row showing whatever
        // it held before.
        if (item == null) return;
        topic.t_type = item.getT_type();
        topic.t_type_img = item.getT_type_img();
        topic.show_icon = item.isShow_icon();
        // Set whenever the images string is non-empty; it decides both whether the grid shows and
        // whether the image tag icon goes into the title.
        topic.have_img = !TextUtils.isEmpty(item.getImages());
        topic.imgs = item.getImages();
        topic.author = item.getAuthor();
        topic.friendly_date = item.getFriendly_date();
        topic.title = item.getTitle();
        topic.content = item.getDesc();
        topic.visit_count = item.getVisit_count();
        topic.reply_count = item.getReply_count();
        topic.tags_arr = item.getTags_arr();


        if (!topic.show_icon) {//没有话题icon，则显示所有图片
            // When show_icon is set, no grid is built and the image tag icon in the title stands
            // in for the pictures.
            GridView ll_imgs = (GridView) helper.getView(R.id.gv_imgs);
            showImageGrid(ll_imgs, topic.imgs);
            // Clicks, pressed state and enabled state are turned off so the grid does not handle
            // taps itself.
            ll_imgs.setClickable(false);
            ll_imgs.setPressed(false);
            ll_imgs.setEnabled(false);
        }
        // setGone takes a visible flag: the content view shows only when there is text, and the
        // grid only when show_icon is off and images exist. This call runs after showImageGrid, so
        // its result decides the grid's final visibility.
        helper.setText(R.id.tv_time, topic.friendly_date)
                .setText(R.id.tv_content, topic.content)
                .setGone(R.id.tv_content, !TextUtils.isEmpty(topic.content))//无正文，则隐藏
                .setText(R.id.tv_see, topic.visit_count + "")
                .setText(R.id.tv_reply, topic.reply_count + "")
                .setGone(R.id.gv_imgs, !topic.show_icon && topic.have_img)
                .setGone(R.id.iv_jing, topic.good)//是否精品
                .addOnClickListener(R.id.git_tag)
                .addOnClickListener(R.id.ll_main);

        // The title is built as spannable text: each icon is a "[img]" placeholder covered by a
        // DraweeImageSpan, followed by a space.
        DraweeTextView tv_title = helper.getView(R.id.tv_title);
        if (!TextUtils.isEmpty(item.getAct_icon())) {//加入活动icon
            SpannableStringBuilder str = new SpannableStringBuilder();
            String act_icon = item.getAct_icon();
            int start = str.length();
            str.append("[img]");
            // The activity icon span is x57 wide and x30 high, converted to pixels for this
            // context; the other icons are x30 squares.
            str.setSpan(new DraweeImageSpan.Builder(act_icon, true).setSize(DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The space separates the icon from the next icon or the title; it lies outside the
            // span because the span ends at the placeholder's end.
            str.append(" ");

            // With an activity icon, fire equal to 1 and the image tag, title "Foo" becomes "[img]
            // [img] [img] Foo", with spans over [0,5), [6,11) and [12,17).
            if (topic.fire == 1) {//加入hot标签
                int start2 = str.length();
                str.append("[img]");
                str.setSpan(new DraweeImageSpan.Builder("http://img.cdn.example/other/group/icon_huo.png", true).setSize(DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.append(" ");
            }
            // Only added when the grid is hidden because show_icon is set but images exist.
            if (topic.show_icon && topic.have_img) {//加入图片标签
                int start2 = str.length();
                str.append("[img]");
                str.setSpan(new DraweeImageSpan.Builder("http://img.cdn.example/other/group/icon_tag_image.png", true).setSize(DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.append(" ");
            }
            if (!TextUtils.isEmpty(topic.title)) {//标题
                str.append(topic.title);
            }
            // When the title is empty only the icons and their trailing spaces are shown.
            tv_title.setText(str);
        } else {//无活动icon
            // Same sequence without the leading activity icon; with no fire flag, no image tag and
            // no title the text ends up empty.
            SpannableStringBuilder str = new SpannableStringBuilder();
            int start = str.length();
            if (topic.fire == 1) {//加入hot标签
                int start2 = str.length();
                str.append("[img]");
                str.setSpan(new DraweeImageSpan.Builder("http://img.cdn.example/other/group/icon_huo.png", true).setSize(DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.append(" ");
            }
            if (topic.show_icon && topic.have_img) {//加入图片标签
                int start2 = str.length();
                str.append("[img]");
                str.setSpan(new DraweeImageSpan.Builder("http://img.cdn.example/other/group/icon_tag_image.png", true).setSize(DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.append(" ");
            }
            if (!TextUtils.isEmpty(topic.title)) {//标题
                str.append(topic.title);
            }

            tv_title.setText(str);
        }
        // The tag strip is filled only when tags exist; otherwise the view keeps what it was last
        // given.
        if (topic.tags_arr != null) {
            //tags
            GroupItemTagView git_tag = (GroupItemTagView) helper.getView(R.id.git_tag);
            // Type, item type and text size are set before init, which receives the tags.
            git_tag.setType("feed");
            git_tag.setItem_type(item.getType());
            git_tag.setTagTextSize(DimenUtil.x18.toTextSize());
            git_tag.init(topic.tags_arr);
        }
    }

    /**
     * Row with time, title, one image and a tag strip; both the tag strip and ll_main are
     * registered for clicks.
     */
    private void bindStyle2(BaseViewHolder helper, HomeFeedBean item) {
        helper.setText(R.id.tv_time, item.getFriendly_date())
                .addOnClickListener(R.id.git_tag)
                .addOnClickListener(R.id.ll_main);

        DraweeTextView tv_title = helper.getView(R.id.tv_title);
        // With an activity icon the title is prefixed by a single image span and a space; without
        // one the plain title is set.
        if (!TextUtils.isEmpty(item.getAct_icon())) {//加入活动icon
            SpannableStringBuilder str = new SpannableStringBuilder();
            String act_icon = item.getAct_icon();
            int start = str.length();
            str.append("[img]");
            str.setSpan(new DraweeImageSpan.Builder(act_icon, true).setSize(DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.append(" ");
            str.append(item.getTitle());
            tv_title.setText(str);
        } else {//无活动icon
            tv_title.setText(item.getTitle());
        }
        // Same first-image rule as bindStyle0.
        if (item.getImages() != null) {
            String[] imas = item.getImages().split(",");
            if (imas != null && imas.length > 0) {
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), imas[0]);
            }
        }
        // Same tag set-up as bindStyle1, reading the tags straight from the item.
        if (item.getTags_arr() != null) {
            //tags
            GroupItemTagView git_tag = (GroupItemTagView) helper.getView(R.id.git_tag);
            git_tag.setType("feed");
            git_tag.setItem_type(item.getType());
            git_tag.setTagTextSize(DimenUtil.x18.toTextSize());
            git_tag.init(item.getTags_arr());
        }
    }

    /**
     * Banner-like row: title with optional activity icon and one wide image.
     */
    private void bindStyle3(BaseViewHolder helper, HomeFeedBean item) {
        helper.addOnClickListener(R.id.ll_main);

        DraweeTextView tv_title = helper.getView(R.id.tv_title);
        if (!TextUtils.isEmpty(item.getAct_icon())) {//加入活动icon
            SpannableStringBuilder str = new SpannableStringBuilder();
            String act_icon = item.getAct_icon();
            int start = str.length();
            str.append("[img]");
            str.setSpan(new DraweeImageSpan.Builder(act_icon, true).setSize(DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext)).build(), start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.append(" ");
            str.append(item.getTitle());
            tv_title.setText(str);
        } else {//无活动icon
            tv_title.setText(item.getTitle());
        }
        if (item.getImages() != null) {
            String[] imas = item.getImages().split(",");
            if (imas != null && imas.length > 0) {
                SimpleDraweeView iv_img = helper.getView(R.id.iv_img);
                // Fresco aspect ratio is width over height, so a 1080 px wide view gets a height
                // of about 507 px.
                iv_img.setAspectRatio(2.13f);//设置宽高比
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), imas[0]);
            }
        }
    }

    /**
     * Product row: first image, title, subtitle from content, and current and original price.
     */
    private void bindStyle4(BaseViewHolder helper, HomeFeedBean item) {
        if (item.getImages() != null) {
            String[] imas = item.getImages().split(",");
            if (imas != null && imas.length > 0) {

                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), imas[0]);
            }
        }
        // Prices are joined as text: price 99 and base price 199 show as "99元" and "¥199元".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_sub_title, item.getContent())
                .setText(R.id.tv_price, item.getPrice() + "元")
                .setText(R.id.tv_base_price, "¥" + item.getBase_price() + "元")
                .addOnClickListener(R.id.ll_main);
        TextView tv_base_price = helper.getView(R.id.tv_base_price);
        // Strike-through on the original price. The other paint flags on this view are kept.
        tv_base_price.getPaint().setFlags(tv_base_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }

    /**
     * The inner strip is refreshed only when the item has goods; with none the RecyclerView keeps
     * its previous content.
     */
    private void bindGoodsList(BaseViewHolder helper, HomeFeedBean item) {
        RecyclerView rv_main = helper.getView(R.id.rv_main);
        if (!CollectionUtil.isEmpty(item.getGoods()))
            showGoodsList(rv_main, item.getGoods());
    }

    /**
     * Sets up or refreshes the horizontal goods strip inside a type 10 row, using the shared
     * goodsAdapter field.
     */
    private void showGoodsList(RecyclerView mRvMain, List<GoodsBean> goods) {
        // Empty goods or a missing RecyclerView leave everything as it is, including an uncreated
        // adapter.
        if (CollectionUtil.isEmpty(goods)) return;
        if (mRvMain == null) return;
        // Only this first branch appends the "more" entry and sets the click listener. Later binds
        // take the else branch, attach the shared adapter where missing and hand over the new list.
        if (goodsAdapter == null) {//首次初始化
            // A synthetic entry with type "more" is appended to the list passed in, so it becomes
            // the last cell of the strip.
            GoodsBean gb = new GoodsBean();
            gb.setType("more");
            gb.setName("查看更多");
            goods.add(gb);

            // The inner adapter is built over that same list, so the "more" entry is part of its
            // data.
            goodsAdapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_home_hot_recom, goods) {
                @Override
                protected void convert(BaseViewHolder helper, GoodsBean item) {
                    // The "more" cell shows ll_more and hides ll_goods; every other cell shows the
                    // reverse.
                    if ("more".equals(item.getType())) {//最后一项，更多
                        helper.setGone(R.id.ll_more, true)
                                .setGone(R.id.ll_goods, false);
                    } else {
                        helper.setGone(R.id.ll_more, false)
                                .setGone(R.id.ll_goods, true);
                        // Only these three types show prices: sale price in the title view,
                        // original price in the content view with a strike-through. Sale 59 and
                        // price 99 give "59元" over a struck "99元".
                        if (TextUtils.equals(item.getType(), "guwen") || TextUtils.equals(item.getType(), "shangpin") || TextUtils.equals(item.getType(), "taobao")) {
                                /*售价*/
                            helper.setText(R.id.tv_title, item.getSale_price() + "元");
                                /*原价*/
                            helper.setText(R.id.tv_content, item.getPrice() + "元");
                            TextView tv_content = helper.getView(R.id.tv_content);
                            tv_content.getPaint().setFlags(tv_content.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        } else {//其他类型无价格
                            // Other goods types show name and title with no price.
                            helper.setText(R.id.tv_title, item.getName())
                                    .setText(R.id.tv_content, item.getTitle());
                            TextView tv_content = helper.getView(R.id.tv_content);
                            // Rows are recycled, so a cell that earlier showed a struck-through
                            // price must have the flag cleared; the other paint flags are kept.
                            tv_content.getPaint().setFlags(tv_content.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        }

                        //icon
                        ImageLoader.loadIcon((SimpleDraweeView) helper.getView(R.id.iv_img), item.getShow_img());


                    }

                }
            };
            // Horizontal layout so the goods scroll sideways inside the vertical feed.
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvMain.setLayoutManager(llm);
            mRvMain.setAdapter(goodsAdapter);
            // The click listener is set only here, once, when the adapter is created.
            goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // The item is read from the adapter, so i indexes the list it currently holds.
                    GoodsBean bean = (GoodsBean) adapter.getItem(i);
                    // getItem gives null for an index outside the adapter's list, and the tap is
                    // then ignored.
                    if (bean == null) return;
                    // The "more" cell reports its own event and opens a fixed mall page in
                    // BaseH5Activity.
                    if ("more".equals(bean.getType())) {//更多
                        EventTracker.reportEvent(mContext, "home_hotsale_more");
                        Intent intent = new Intent(mContext, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, "https://mall.shop.example/hmall/v2/index?score=1");
                        intent.putExtra(BaseH5Activity.EXTRA_DEFAULT_FLAG, true);
                        mContext.startActivity(intent);
                    } else {//商品
                        //统计商品点击
                        EventTracker.reportEventWithType(mContext, "home_hotsale", bean.getName());
                        // Goods cells report the event with the goods name, then GoodsNavigator
                        // opens the goods.
                        GoodsNavigator.open(mContext, bean);
                    }

                }
            });

        } else {//刷新
            // A newly bound row may hold a RecyclerView that has no adapter yet; it gets the same
            // horizontal layout and the shared adapter.
            if (mRvMain.getAdapter() != goodsAdapter) {
                LinearLayoutManager llm = new LinearLayoutManager(mContext);
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRvMain.setLayoutManager(llm);
                mRvMain.setAdapter(goodsAdapter);
            }
            // setNewData replaces the adapter's list with this row's goods and redraws the strip.
            goodsAdapter.setNewData(goods);
        }
    }

    /**
     * Fills a GridView from a comma-separated image string and hides the grid when there is
     * nothing to show.
     */
    public void showImageGrid(GridView gvImg, String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            gvImg.setVisibility(View.GONE);
            return;
        }
        // The character class "[,]" matches a single comma, so "a,b,c" gives three entries;
        // Arrays.asList wraps the split array in a fixed-size list.
        List<String> imglist = Arrays.asList(imgs.split("[,]"));

        if (CollectionUtil.isEmpty(imglist)) {
            gvImg.setVisibility(View.GONE);
            return;
        }

        // A new ItemImgsAdapter is set on every bind, replacing the one the grid held before.
        ItemImgsAdapter adapter = new ItemImgsAdapter(mContext, imglist, 3);
        gvImg.setAdapter(adapter);
        gvImg.setVisibility(View.VISIBLE);

    }

    /**
     * 监听点击
     */
    public void setItemClickListener(RecyclerView recyclerView) {
        // Registers a single child-click handler for the whole feed; the RecyclerView argument is
        // not read.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The tag strip registers clicks in bindStyle1 and bindStyle2 but is left to
                // handle its own taps here.
                if (view.getId() == R.id.git_tag) return;//忽略标签布局

                // The row index comes from the adapter, so the item is the one currently at that
                // position.
                HomeFeedBean item = (HomeFeedBean) adapter.getItem(i);
                if (item == null) return;
                // Each tap is reported to Umeng analytics with the item title as "name".
                HashMap<String, String> map = new HashMap<>();
                map.put("name", item.getTitle());
                MobclickAgent.onEvent(mContext, "home_feed_click", map);

                // A non-empty URL takes priority over the type switch below.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    String title = item.getTitle();
                    String imgs = item.getImages();
                    if (title == null) title = "";
                    // Only a single image is passed on; a list such as "a,b" is replaced by an
                    // empty string.
                    if (!TextUtils.isEmpty(imgs) && imgs.contains(",")) imgs = "";

                    // Articles open through openH5Page with their type_id, and every other type
                    // goes to dispatchLink.
                    if(TextUtils.equals("article",item.getType())){
                        LinkJumpUtil.openH5Page(mContext,item.getUrl(),title,imgs,item.getType_id());
                    }else {
                        LinkJumpUtil.dispatchLink(mContext, item.getUrl(), title, imgs);
                    }
                } else {
                    // Reached only when the URL is empty, so routing depends on the type and
                    // type_id alone.
                    Intent intent = new Intent();
                    // A null or unknown type falls through and opens nothing.
                    switch (item.getType() != null ? item.getType() : "") {
                        // Articles, specials and ads open BaseH5Activity with the item's URL and
                        // title and both flags set.
                        case "article": //文章
                            intent.setClass(mContext, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, item.getUrl());
                            intent.putExtra(BaseH5Activity.EXTRA_TITLE, item.getTitle());
                            intent.putExtra(BaseH5Activity.EXTRA_DEFAULT_FLAG, true);
                            intent.putExtra(BaseH5Activity.EXTRA_CONTENT_FLAG, true);
                            mContext.startActivity(intent);
                            break;
                        // Topics and "help" items open TopicDetailActivity with type_id as
                        // topic_id.
                        case "topic": //话题
                            intent.setClass(mContext, TopicDetailActivity.class);
                            intent.putExtra("topic_id", item.getType_id());
                            mContext.startActivity(intent);
                            break;
                        case "special": //专题
                            intent.setClass(mContext, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, item.getUrl());
                            intent.putExtra(BaseH5Activity.EXTRA_TITLE, item.getTitle());
                            intent.putExtra(BaseH5Activity.EXTRA_DEFAULT_FLAG, true);
                            intent.putExtra(BaseH5Activity.EXTRA_CONTENT_FLAG, true);
                            mContext.startActivity(intent);
                            break;
                        // Experiences open their detail screen with type_id passed as topic_id.
                        case "experience": //经验
                            intent.setClass(mContext, ExperienceDetailActivity.class);
                            intent.putExtra("topic_id", item.getType_id());
                            mContext.startActivity(intent);
                            break;
                        // Diaries use the same topic_id extra for their own detail screen.
                        case "diary":
                            intent.setClass(mContext, DiaryDetailActivity.class);
                            intent.putExtra("topic_id", item.getType_id());
                            mContext.startActivity(intent);
                            break;
                        case "help": //帮帮决
                            intent.setClass(mContext, TopicDetailActivity.class);
                            intent.putExtra("topic_id", item.getType_id());
                            mContext.startActivity(intent);
                            break;
                        // The chat room is identified by a ForumListBean that carries only the id
                        // from type_id.
                        case "chatroom"://聊天室
                            intent.setClass(mContext, ForumTabActivity.class);
                            ForumListBean forumBean = new ForumListBean();
                            forumBean.setId(item.getType_id());
                            intent.putExtra(ForumTabActivity.EXTRA_FORUM, forumBean);
                            mContext.startActivity(intent);
                            break;
                        // A separate Intent is built here, but the extras match the article case.
                        case "ad"://广告
                            Intent adIntent = new Intent(mContext, BaseH5Activity.class);
                            adIntent.putExtra(BaseH5Activity.EXTRA_URL, item.getUrl());
                            adIntent.putExtra(BaseH5Activity.EXTRA_TITLE, item.getTitle());
                            adIntent.putExtra(BaseH5Activity.EXTRA_DEFAULT_FLAG, true);
                            adIntent.putExtra(BaseH5Activity.EXTRA_CONTENT_FLAG, true);
                            mContext.startActivity(adIntent);
                            break;
                        // Goods open GoodsDetailActivity with type_id as goods_id.
                        case "goods"://商品
                            intent.setClass(mContext, GoodsDetailActivity.class);
                            intent.putExtra("goods_id", item.getType_id());
                            mContext.startActivity(intent);
                            break;

                    }

                }

            }
        });
    }
}
