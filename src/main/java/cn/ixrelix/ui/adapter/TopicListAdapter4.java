/*
 * Binds a mixed RecyclerView list of topic posts and adverts into three row layouts, chosen by
 * view type: 1 for a pinned topic row, 0 for a regular topic row and 6 for an advert. convert
 * sends type 6 to convertAdvert and fills topic rows itself. Both paths use setGridImages for the
 * three-picture grid, and topic rows build their meta line with buildTitleSpans, which turns
 * marker tokens such as *fire* into inline icons. Rows only register clickable child views while
 * binding, so setItemClickListener must be called before those clicks open a detail screen or
 * follow an advert link.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.ixrelix.R;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.commonhyb.view.textview.DraweeTextView;
import cn.ixrelix.common.util.BitmapSpan;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.HomeAdvertBean;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.util.SlinkUtil;
import cn.ixrelix.util.action.LinkDispatcher;
import cn.ixrelix.view.layout.GroupItemTagView;
import cn.ixrelix.view.layout.UserMedalView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicListAdapter4 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

	private String keyword = "";

	public TopicListAdapter4() {

		// The adapter starts with an empty mutable list; items are supplied later through the base
		// adapter.
		super(new ArrayList<MultiItemEntity>());

		// These view-type numbers must match the values convert tests (1, 6, else 0), because
		// convert branches on getItemViewType rather than on the item's class.
		addItemType(1, R.layout.item_group_list_top);
		addItemType(0, R.layout.item_group_list_new);
		addItemType(6, R.layout.item_feed_style_advert);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	protected void convert(BaseViewHolder helper, MultiItemEntity item) {

		// Advert rows are bound entirely by convertAdvert and return early, so the topic code
		// below never runs for them.
		if (helper.getItemViewType() == 6) {
			// 广告
			convertAdvert(helper, item);
			return;
		}

		// A null or non-topic item falls back to an empty TopicInfoBean, so later code can read
		// bean fields without checking bean itself; author and extra are still checked one by one.
		TopicInfoBean bean = null;
		if (item != null
				&& item instanceof TopicInfoBean) {
			bean = (TopicInfoBean) item;
		}
		if (bean == null) {
			bean = new TopicInfoBean();
		}
		if (helper.getItemViewType() == 1) {
			// In this adapter setGone(id, flag) shows the view when flag is true and hides it
			// (GONE) when false, so the divider is hidden only on the row at position 0.
			helper.setText(R.id.tv_title, bean.title)
					.setGone(R.id.v_line, helper.getLayoutPosition() != 0)
					.addOnClickListener(R.id.ll_main);
			// The top icon is loaded only when a URL is present.
			if (!TextUtils.isEmpty(bean.top_icon)) {
				ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.sdv_top_icon),
						bean.top_icon);
			}
		} else {

			helper.addOnClickListener(R.id.ll_main);

			// 设置类型栏
			String text = "";
			// Picks the type label and colour from t_type: 2 is "问姐妹", switched to "问医生" in green
			// when seek_help_type is "doctor"; 3, 5 and 6 have their own labels. Any other type
			// leaves text empty, and the -1 colour is never applied.
			int color = -1;
			if (bean.t_type == 2) {
				text = "问姐妹";
				color = mContext.getResources().getColor(
						R.color.topic_detail_tag);
				if(bean.extra != null
						&& TextUtils.equals(bean.extra.seek_help_type, "doctor")){
					text = "问医生";
					color = mContext.getResources().getColor(
							R.color.color_green);
				}
			} else if(bean.t_type == 3){
				text = "经验";
				color = mContext.getResources().getColor(
						R.color.topic_detail_experience);
			} else if(bean.t_type == 5){
				text = "日记";
				color = mContext.getResources().getColor(
						R.color.topic_detail_score);
			} else if(bean.t_type == 6){
				text = "报喜";
				color = mContext.getResources().getColor(
						R.color.topic_detail_pregnant);
			}

			// An empty label hides tv_type instead of showing a blank tag.
			if (TextUtils.isEmpty(text)) {
				helper.setGone(R.id.tv_type, false);
			} else {
				helper.setGone(R.id.tv_type, true);
				helper.setText(R.id.tv_type, text);
				helper.setTextColor(R.id.tv_type, color);
			}

			// 设置标题前缀
			String prefixTitle = "";
			// prefixTitle collects marker tokens that buildTitleSpans later draws as icons; for
			// example fire = 1 plus style 0 with images gives "*fire* *img* ".
			if (bean.fire == 1) {
				prefixTitle += "*fire* ";
			}
			if(bean.extra != null){
				// Style 1 shows one thumbnail from the first comma-separated entry: "a.jpg,b.jpg"
				// loads a.jpg. Input made only of commas, such as ",,", splits into an empty list
				// and hides the image.
				if (bean.extra.style == 1) {
					// 有图片
					helper.setGone(R.id.iv_img, true);
					helper.setGone(R.id.gv_imgs, false);
					if(TextUtils.isEmpty(bean.imgs)){
						helper.setGone(R.id.iv_img, false);
					} else {
						List<String> imgs = Arrays.asList(bean.imgs.split("[,]"));
						if(CollectionUtil.isEmpty(imgs)){
							helper.setGone(R.id.iv_img, false);
						} else {
							ImageLoader
									.loadSmallImage((SimpleDraweeView) helper.getView(R.id.iv_img),
											imgs.get(0));
						}
					}
				} else if (bean.extra.style == 3) {
					// 有图（三图样式）
					helper.setGone(R.id.iv_img, false);
					// The grid is made non-clickable, unpressed and disabled, so its cells do not
					// react to taps themselves.
					helper.setGone(R.id.gv_imgs, true);
					GridView gridView = (GridView) helper.getView(R.id.gv_imgs);
					setGridImages(gridView, bean.imgs);
					gridView.setClickable(false);
					gridView.setPressed(false);
					gridView.setEnabled(false);
				} else if (bean.extra.style == 0) {
					// Style 0 shows no pictures and signals that pictures exist only through the
					// *img* marker. A style other than 0, 1 or 3 changes neither image view.
					helper.setGone(R.id.iv_img, false);
					helper.setGone(R.id.gv_imgs, false);
					if(!TextUtils.isEmpty(bean.imgs)){
						prefixTitle += "*img* ";
					}
				}
			} else {
				// With no extra data the row acts like style 0.
				helper.setGone(R.id.iv_img, false);
				helper.setGone(R.id.gv_imgs, false);
				if(!TextUtils.isEmpty(bean.imgs)){
					prefixTitle += "*img* ";
				}
			}

			// 显示用户信息
			if (bean.author != null) {
				helper.setText(R.id.tv_name, bean.author.loginname);
				// A non-empty official field colours the name pink2; otherwise gray. An empty
				// avatar falls back to the default icon resource.
				if (!TextUtils.isEmpty(bean.author.official)) {
					helper.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.pink2));
				} else {
					helper.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.new_color_gary_66));
				}
				if (!TextUtils.isEmpty(bean.author.avatar)) {
					ImageLoader.loadSmallImage((SimpleDraweeView) helper
							.getView(R.id.iv_avatar), bean.author.avatar);
				} else {
					ImageLoader.loadResource((SimpleDraweeView) helper
							.getView(R.id.iv_avatar), R.drawable.default_icon);
				}
				((UserMedalView) helper.getView(R.id.view_medal)).notify(bean.author);
			}

			// The meta line is the prefix, a space, then the date: "*fire* " becomes "*fire*  "
			// plus friendly_date. With no prefix the line starts with a single space.
			String time = "";
			if(!TextUtils.isEmpty(prefixTitle)){
				time += prefixTitle;
			}
			time += " " + bean.friendly_date;

			// 显示内容信息
			helper.setText(R.id.tv_title, bean.title)
					.setText(R.id.tv_time, buildTitleSpans(time))
					.setText(R.id.tv_see, "" + bean.visit_count)
					.setText(R.id.tv_reply, bean.reply_count + " 回复")
					.setGone(R.id.iv_jing, bean.good)
					.setGone(R.id.iv_tag, CollectionUtil.isNotEmpty(bean.tags_arr))
					.setGone(R.id.iv_source, bean.extra != null
							&& bean.extra.reward_score > 0)
					.setGone(R.id.tv_source, bean.extra != null
							&& bean.extra.reward_score > 0)
					.setText(R.id.tv_source, bean.extra == null ? "" : ""
							+ bean.extra.reward_score).addOnClickListener(R.id.fl_topic_main)
					.addOnClickListener(R.id.git_tag).addOnClickListener(R.id.tv_pregnant);

			if (bean.extra != null && !TextUtils.isEmpty(bean.extra.diary_day_tag)) {
				helper.setGone(R.id.tv_daytag, true);
				// Day tags over 6 characters are cut to their first 5 plus "…": "ABCDEFG" shows "|
				// ABCDE…". A 6-character tag is shown whole.
				if (bean.extra.diary_day_tag.length() > 6) {
					helper.setText(R.id.tv_daytag, "|  " + bean.extra.diary_day_tag.substring(0, 5) + "…");
				} else {
					helper.setText(R.id.tv_daytag, "|  " + bean.extra.diary_day_tag);
				}
			} else {
				helper.setGone(R.id.tv_daytag, false);
			}

			// The group name view appears only when quanzi_name is non-empty.
			if (!TextUtils.isEmpty(bean.quanzi_name)) {
				helper.setText(R.id.tv_group_name, bean.quanzi_name)
					.setGone(R.id.tv_group_name, true);
			} else {
				helper.setGone(R.id.tv_group_name, false);
			}

			// Tags are passed to the tag view only when the list exists.
			if (bean.tags_arr != null) {
				((GroupItemTagView) helper.getView(R.id.git_tag)).init(bean.tags_arr);
			}
		}
	}

	/**
	 * Hides the grid when imgs is empty or splits into no entries, keeps at most three entries via
	 * subList ("a,b,c,d" gives [a, b, c]), and binds a new ItemImgsAdapter on every call.
	 */
	public void setGridImages(GridView gridView, String imgs) {
		if(TextUtils.isEmpty(imgs)){
			gridView.setVisibility(View.GONE);
			return;
		}
		List<String> imgList = Arrays.asList(imgs.split("[,]"));
		if (CollectionUtil.isEmpty(imgList)) {
			gridView.setVisibility(View.GONE);
			return;
		}
		final int numColumns = 3;
		List<String> mImgList = null;
		if (imgList.size() > numColumns) {
			mImgList = imgList.subList(0, numColumns);
		} else {
			mImgList = imgList;
		}

		ItemImgsAdapter adapter = new ItemImgsAdapter(mContext, mImgList, 3,
				true);
		gridView.setAdapter(adapter);
		gridView.setVisibility(View.VISIBLE);
	}

	/**
	 * For each known marker, only its first occurrence (via indexOf) is covered. The method
	 * decodes a drawable, scales it to a fixed size from DimenUtil (x57 by x30 for the type
	 * markers, x22 square for fire and img), and sets a BitmapSpan over exactly the marker's
	 * length, so the marker text is drawn as the picture. convert adds only *fire* and *img*; the
	 * other markers match only if they appear in friendly_date.
	 */
	private SpannableString buildTitleSpans(String content) {

		SpannableString spannableString = new SpannableString(content);
		Resources resources = mContext.getResources();

		int[] widthHeight;
		Bitmap bitmap, scaleBitmap;

		// *help*标签
		int start = content.indexOf("*help*");
		if (start > -1) {
			bitmap = BitmapFactory.decodeResource(resources,
					R.drawable.icon_topic_title_help);
			widthHeight = new int[] { DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext) };
			scaleBitmap = Bitmap.createScaledBitmap(bitmap, widthHeight[0], widthHeight[1], true);
			// 6 is the length of "*help*"; each later offset is likewise the length of its own
			// marker (12, 7, 10, 6, 5).
			spannableString.setSpan(new BitmapSpan(mContext, scaleBitmap), start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// *experience*
		start = content.indexOf("*experience*");
		if (start > -1) {
			bitmap = BitmapFactory.decodeResource(resources,
					R.drawable.icon_topic_title_diary);
			widthHeight = new int[] { DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext) };
			scaleBitmap = Bitmap.createScaledBitmap(bitmap, widthHeight[0], widthHeight[1], true);
			spannableString.setSpan(new BitmapSpan(mContext, scaleBitmap), start, start + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// *diary*
		start = content.indexOf("*diary*");
		if (start > -1) {
			bitmap = BitmapFactory.decodeResource(resources,
					R.drawable.group_diary_type_icon);
			widthHeight = new int[] { DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext) };
			scaleBitmap = Bitmap.createScaledBitmap(bitmap, widthHeight[0], widthHeight[1], true);
			spannableString.setSpan(new BitmapSpan(mContext, scaleBitmap), start, start + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// *pregnant*
		start = content.indexOf("*pregnant*");
		if (start > -1) {
			bitmap = BitmapFactory.decodeResource(resources,
					R.drawable.group_pregnant_type_icon);
			widthHeight = new int[] { DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext) };
			scaleBitmap = Bitmap.createScaledBitmap(bitmap, widthHeight[0], widthHeight[1], true);
			spannableString.setSpan(new BitmapSpan(mContext, scaleBitmap), start, start + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// *fire*标签
		start = content.indexOf("*fire*");
		if (start > -1) {
			bitmap = BitmapFactory.decodeResource(resources,
					R.drawable.icon_huo);
			widthHeight = new int[] { DimenUtil.x22.toPx(mContext), DimenUtil.x22.toPx(mContext) };
			scaleBitmap = Bitmap.createScaledBitmap(bitmap, widthHeight[0], widthHeight[1], true);
			spannableString.setSpan(new BitmapSpan(mContext, scaleBitmap), start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// *img*标签
		start = content.indexOf("*img*");
		if (start > -1) {
			bitmap = BitmapFactory.decodeResource(resources,
					R.drawable.icon_tag_image);
			widthHeight = new int[] { DimenUtil.x22.toPx(mContext), DimenUtil.x22.toPx(mContext) };
			scaleBitmap = Bitmap.createScaledBitmap(bitmap, widthHeight[0], widthHeight[1], true);
			spannableString.setSpan(new BitmapSpan(mContext, scaleBitmap), start, start + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannableString;
	}

	/**
	 * Fills the big-image or small-image advert layout according to style; a null or non-advert
	 * item returns without touching any view.
	 */
	private void convertAdvert(BaseViewHolder helper, MultiItemEntity item) {
		HomeAdvertBean bean = null;
		if (item != null
				&& item instanceof HomeAdvertBean) {
			bean = (HomeAdvertBean) item;
		}
		if(bean == null){
			return;
		}

		if (bean.style == 1) {
			// 展示大图
			helper.setGone(R.id.ll_advert_big_img, true);
			helper.setGone(R.id.ll_advert_small_img, false);
			DraweeTextView bigTitle = (DraweeTextView) helper.getView(R.id.tv_big_title);
			bigTitle.setText(bean.title);
			// The big image starts hidden and is shown only when the first comma-separated entry
			// is non-empty.
			helper.setGone(R.id.iv_big_img, false);
			if(!TextUtils.isEmpty(bean.images)){
				String[] imgs = bean.images.split(",");
				if(CollectionUtil.isNotEmpty(imgs)
						&& !TextUtils.isEmpty(imgs[0])){
					helper.setGone(R.id.iv_big_img, true);
					ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_big_img),
							imgs[0]);
				}
			}
			// The left label prefers extra.publicityType in pink2; otherwise type "advert" shows
			// "广告". Any other case hides the label.
			helper.setGone(R.id.tv_big_left, true);
			if(bean.extra != null
					&& !TextUtils.isEmpty(bean.extra.publicityType)){
				helper.setText(R.id.tv_big_left, bean.extra.publicityType);
				helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.pink2));
			} else {
				if(TextUtils.equals(bean.type, "advert")){
					helper.setText(R.id.tv_big_left, "广告");
					helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.topic_detail_experience));
				} else {
					helper.setGone(R.id.tv_big_left, false);
				}
			}
			// The read count appears only when positive: 120 shows "120人阅读".
			if(bean.visit_count > 0){
				helper.setGone(R.id.tv_big_right, true);
				helper.setText(R.id.tv_big_right, bean.visit_count + "人阅读");
			} else {
				helper.setGone(R.id.tv_big_right, false);
			}
		} else {
			// 展示小图
			helper.setGone(R.id.ll_advert_big_img, false);
			helper.setGone(R.id.ll_advert_small_img, true);
			helper.setGone(R.id.v_space, false);
			helper.setGone(R.id.iv_small_img, false);
			helper.setGone(R.id.gv_imgs, false);
			DraweeTextView smallTitle = (DraweeTextView) helper.getView(R.id.tv_small_title);
			smallTitle.setText(bean.title);
			if(bean.style == 2){
				helper.setGone(R.id.iv_small_img, false);
				if(!TextUtils.isEmpty(bean.images)){
					String[] imgs = bean.images.split(",");
					if(CollectionUtil.isNotEmpty(imgs)
							&& !TextUtils.isEmpty(imgs[0])){
						helper.setGone(R.id.v_space, true);
						helper.setGone(R.id.iv_small_img, true);
						ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_small_img),
								imgs[0]);
					}
				}
			} else if(bean.style == 3){
				helper.setGone(R.id.iv_small_img, false);
				helper.setGone(R.id.gv_imgs, true);
				GridView gridView = (GridView) helper.getView(R.id.gv_imgs);
				setGridImages(gridView, bean.images);
				gridView.setClickable(false);
				gridView.setPressed(false);
				gridView.setEnabled(false);
			}
			helper.setGone(R.id.tv_small_left, true);
			// Same label rules as the big layout, applied to the small layout's views.
			if(bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)){
				helper.setText(R.id.tv_small_left, bean.extra.publicityType);
				helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.pink2));
			} else {
				if(TextUtils.equals(bean.type, "advert")){
					helper.setText(R.id.tv_small_left, "广告");
					helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.topic_detail_experience));
				} else {
					helper.setGone(R.id.tv_small_left, false);
				}
			}
			if(bean.visit_count > 0){
				helper.setGone(R.id.tv_small_right, true);
				helper.setText(R.id.tv_small_right, bean.visit_count + "人阅读");
			} else {
				helper.setGone(R.id.tv_small_right, false);
			}
		}
		// The whole advert row is the clickable target handled as ll_advert_main in
		// setItemClickListener.
		helper.addOnClickListener(R.id.ll_advert_main);
	}


	public void setItemClickListener(RecyclerView recyclerView) {
		// Installs the adapter's single child-click listener and chooses the action from the
		// clicked view's id; the passed RecyclerView is not read.
		this.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
				Intent intent = new Intent();
				switch (view.getId()) {
					case R.id.tv_pregnant:
					case R.id.ll_main:
					case R.id.fl_topic_main:
						// 进入帖子详情
						TopicInfoBean bean = (TopicInfoBean) adapter.getItem(pos);
						if (bean == null ||
								bean.getListTab() == null) {
							return;
						}
						// all, help and pregnant open TopicDetailActivity, diary opens
						// ExperienceDetailActivity and newdiary opens DiaryDetailActivity, each
						// passing the topic id as "topic_id".
						switch (bean.getListTab()) {
							case all:
								intent.setClass(TopicListAdapter4.this.mContext, TopicDetailActivity.class);
								intent.putExtra("topic_id", bean.id);
								break;
							case help:
								intent.setClass(TopicListAdapter4.this.mContext, TopicDetailActivity.class);
								intent.putExtra("topic_id", bean.id);
								break;
							case diary:
								intent.setClass(TopicListAdapter4.this.mContext, ExperienceDetailActivity.class);
								intent.putExtra("topic_id", bean.id);
								break;
							case newdiary:
								intent.setClass(TopicListAdapter4.this.mContext, DiaryDetailActivity.class);
								intent.putExtra("topic_id", bean.id);
								break;
							case pregnant:
								intent.setClass(TopicListAdapter4.this.mContext, TopicDetailActivity.class);
								intent.putExtra("topic_id", bean.id);
								break;
							default:
								break;
						}
						TopicListAdapter4.this.mContext.startActivity(intent);
						break;
					case R.id.ll_advert_main:
						// 广告：先处理 slink，再按链接跳转
						HomeAdvertBean advertBean = (HomeAdvertBean) adapter.getItem(pos);
						if(advertBean != null){
							String img = "";
							if(!TextUtils.isEmpty(advertBean.images)){
								String[] imgs = advertBean.images.split(",");
								if(CollectionUtil.isNotEmpty(imgs)
										&& !TextUtils.isEmpty(imgs[0])){
									img = imgs[0];
								}
							}
							SlinkUtil.report(
									TopicListAdapter4.this.mContext,
									advertBean.slink, "forum_detail");
							LinkDispatcher
									.dispatchLink(
											TopicListAdapter4.this.mContext,
											TextUtils.isEmpty(advertBean.url) ? ""
													: advertBean.url,
											TextUtils.isEmpty(advertBean.title) ? ""
													: advertBean.title, img);
						}
						break;
				}
			}
		});
	}
}
