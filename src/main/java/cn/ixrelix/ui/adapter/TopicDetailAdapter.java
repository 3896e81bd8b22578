/*
 * Binds the rows of a topic's detail list, which holds two kinds of item: replies (view type 0)
 * and adverts (view type 6). convert sends each row to convertReply or convertAdvert by view type.
 * initListeners wires the taps: they open profiles, the image viewer or the floor screen, play
 * voice clips, send or cancel flowers, and post report events. openFloorDetail records the tapped
 * row in selectedPosition, and onEventMainThread later uses that field to apply reply or flower
 * results that come back over EventBus. The constructor registers on EventBus, so the owner must
 * call unregisterEventBus. setNewData moves the first advert to the third slot.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ixrelix.R;
import cn.ixrelix.chat.widget.audio.AudioPlayer;
import cn.ixrelix.chat.widget.audio.IconVoiceFlow;
import cn.ixrelix.chat.widget.hybemoji.EmojiParser;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.ui.activity.ZoomableImageActivity;
import cn.ixrelix.common.ui.view.NoScrollGridView;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.JsonUtils;
import cn.ixrelix.commonhyb.adapter.HaoGridImageAdapter;
import cn.ixrelix.commonhyb.view.textview.DraweeTextView;
import cn.ixrelix.dao.HomeAdvertBean;
import cn.ixrelix.dao.TopicReplyBean;
import cn.ixrelix.ui.activity.advisory.YiShengXiangQingActivity;
import cn.ixrelix.ui.activity.group.SeekHelpConfirmActivity;
import cn.ixrelix.ui.activity.group.SeekHelpOpinionActivity;
import cn.ixrelix.ui.activity.group.TopicRelyFloorActivity;
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.action.IntentExtras;
import cn.ixrelix.util.action.LinkJumpUtil;
import cn.ixrelix.view.layout.UserMedalView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Topic id sent with flower requests, with the adoption screen and with every floor-detail
     * launch.
     */
    private String topicId;
    /**
     * Created lazily in convertReply, the first time a reply with a voice clip is bound; stays
     * null if no such reply has been bound yet.
     */
    private AudioPlayer voicePlayer;
    /**
     * Passed unchanged to the floor-detail screen; empty until setHideReplyStr is called.
     */
    private String hideReplyStr = "";
    /**
     * Layout position of the reply row whose floor screen was last opened; -1 means none yet, and
     * onEventMainThread ignores events while it is negative.
     */
    private int selectedPosition = -1;

    /**
     * Starts with an empty list and registers on EventBus at once; view type 0 maps to the reply
     * layout and 6 to the advert layout, and those numbers must match what the items report as
     * their type.
     */
    public TopicDetailAdapter(String topic_id){
        super(new ArrayList<MultiItemEntity>());
        EventBus.getDefault().register(this);
        this.topicId = topic_id;
        addItemType(0, R.layout.item_topic_detail_reply);
        addItemType(6, R.layout.item_feed_style_advert);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only type 6 is treated as an advert; any other type is bound as a reply.
        if(helper.getItemViewType() == 6) {
            convertAdvert(helper,item);
        } else {
            convertReply(helper,item);
        }
    }

    private void convertReply(BaseViewHolder helper,MultiItemEntity item){
        // Any exception thrown while binding is caught and printed, so a bad item leaves its row
        // partly bound instead of crashing the list.
        try {

            TopicReplyBean replyBean = null;
            if(item instanceof TopicReplyBean){
                replyBean = (TopicReplyBean) item;
            }

            // These child ids are the ones initListeners' child-click handler switches on; advert
            // rows register only ll_advert_main, so those cases only ever see reply rows.
            helper.addOnClickListener(R.id.ll_article_reply_author);
            helper.addOnClickListener(R.id.article_reply_author_name);
            helper.addOnClickListener(R.id.ll_voice);
            helper.addOnClickListener(R.id.ll_adopt);
            helper.addOnClickListener(R.id.ll_flower);
            helper.addOnClickListener(R.id.ll_opinion);

            // Each branch sets name, colour, avatar, pendant and medal, because recycled holders
            // keep whatever a previous item left there; with no author, a fixed anonymous label
            // and an empty avatar are shown.
            if(replyBean.author != null){
                if (!TextUtils.isEmpty(replyBean.author.loginname)){
                    helper.setText(R.id.article_reply_author_name, replyBean.author.loginname);
                }else {
                    helper.setText(R.id.article_reply_author_name, "匿名用户");
                }
                // A non-empty official field turns the name pink; otherwise it uses the regular
                // grey.
                if (!TextUtils.isEmpty(replyBean.author.official)){
                    helper.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext ,R.color.pink2));
                }else {
                    helper.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext ,R.color.new_color_gary_66));
                }
                ImageLoader.loadAvatar((SimpleDraweeView)helper.getView(R.id.article_reply_author_icon), replyBean.author.avatar);
                if (replyBean.author.prop != null && !TextUtils.isEmpty(replyBean.author.prop.getPendant())){
                    ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.article_reply_author_pendant), replyBean.author.prop.getPendant());
                    // In this adapter library, setGone takes a visibility flag: true shows the
                    // view, false removes it from layout.
                    helper.setGone(R.id.article_reply_author_pendant, true);
                }else {
                    helper.setGone(R.id.article_reply_author_pendant, false);
                }
                helper.setGone(R.id.view_medal, true);
                ((UserMedalView)helper.getView(R.id.view_medal)).notify(replyBean.author);
            }else {
                helper.setText(R.id.article_reply_author_name, "匿名用户");
                helper.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext ,R.color.new_color_gary_66));
                ((SimpleDraweeView)helper.getView(R.id.article_reply_author_icon)).setImageURI((String) null);
                helper.setGone(R.id.article_reply_author_pendant, false);
                helper.setGone(R.id.view_medal, false);
            }

            // Turns the emoji codes in the reply text into a spannable so that the emoji images
            // show inline.
            SpannableString spannableString = EmojiParser.getInstance().parse(mContext, replyBean.content);
            helper.setText(R.id.article_reply_send_time, replyBean.friendly_date)
                    .setText(R.id.reply_floor, replyBean.floor_num + "楼")
                    .setText(R.id.reply_author_content, spannableString);

            // imgs is a comma-separated list of URLs; when it is empty the grid is removed,
            // otherwise each bind builds a new grid adapter over the split list.
            if (TextUtils.isEmpty(replyBean.imgs)){
                helper.setGone(R.id.content_image_gridview, false);
            }else {
                ArrayList<String> urlList = new ArrayList<>();
                String[] imgs = replyBean.imgs.split(",");
                for (String url :  imgs){
                    urlList.add(url);
                }
                HaoGridImageAdapter imageAdapter = new HaoGridImageAdapter(mContext,urlList);
                NoScrollGridView gridView = (NoScrollGridView) helper.getView(R.id.content_image_gridview);
                gridView.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent topicimage = new Intent(mContext, ZoomableImageActivity.class);
                        // The viewer gets the whole comma-joined string, plus the tapped grid
                        // index as the starting image.
                        topicimage.putExtra("img_urls", ((TopicReplyBean) item).imgs);
                        topicimage.putExtra("img_position", position);
                        mContext.startActivity(topicimage);
                    }
                });
                helper.setGone(R.id.content_image_gridview, true);
            }

            // Text and voice are shown one at a time: with no clip the text is visible, and with a
            // clip the text is hidden and the voice bar is shown.
            if (TextUtils.isEmpty(replyBean.voice)){
                helper.setGone(R.id.reply_author_content, true).setGone(R.id.ll_voice, false);
            }else {
                if(voicePlayer == null) {
                    voicePlayer = AudioPlayer.getInstance(mContext);
                }
                helper.setGone(R.id.ll_voice, true);
                helper.setGone(R.id.reply_author_content, false);
                helper.setText(R.id.tv_r_time, replyBean.voice_length + "\u201c");

                // The bar width grows with the clip length: time is capped at 0.95 and the width
                // is 10 + 150 × time dp, so a ratio of 0.5 gives 85 dp and the width never passes
                // 152.5 dp.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.v_void_length).getLayoutParams();
                float time = replyBean.voice_length / 60;
                time = (time > 0.95) ? 0.95f : time;
                float width = 10 + 150 * time;
                params.width = CollectionUtil.dpToPx(mContext, width);
                helper.getView(R.id.v_void_length).setLayoutParams(params);
            }

            // The nested list previews at most the first three nested replies; subList is a view
            // of the bean's own list, not a copy.
            if(CollectionUtil.isNotEmpty(replyBean.refer)){
                helper.setGone(R.id.rv_reply, true);
                RecyclerView rv = (RecyclerView)helper.getView(R.id.rv_reply);
                rv.setLayoutManager(new LinearLayoutManager(mContext));

                List<TopicReplyBean> refer ;
                if (replyBean.refer.size() > 3){
                    refer = replyBean.refer.subList(0, 3);
                }else {
                    refer = replyBean.refer;
                }
                // Final copy for the listeners below; the floor screen gets -2 for the more link
                // and a nested row index for a tapped nested reply.
                final TopicReplyBean replyBeanHead = replyBean;
                ReplyToReplyAdapter adapter = new ReplyToReplyAdapter(refer, replyBean.reply_count, new ReplyToReplyAdapter.ReplyActionListener() {
                    @Override
                    public void onContentClick(int position) {
                        // Reads the holder's position at click time rather than at bind time, so
                        // the position stays correct after rows shift.
                        selectedPosition = helper.getLayoutPosition();
                        openFloorDetail(replyBeanHead,position);
                    }

                    @Override
                    public void onMoreClick() {
                        selectedPosition = helper.getLayoutPosition();
                        openFloorDetail(replyBeanHead,-2);
                    }
                });
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        selectedPosition = helper.getLayoutPosition();
                        openFloorDetail(replyBeanHead,position);
                    }
                });
                adapter.bindChildClickListener();

                // A long press on a nested reply reports the parent floor, not the nested item.
                adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener(){
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        EventBus.getDefault().post(new HaoEvent("report_floor", replyBeanHead));
                        return true;
                    }
                });
                rv.setHasFixedSize(true);
                rv.setAdapter(adapter);
            }else {
                helper.setGone(R.id.rv_reply, false);
            }

            // The reply button is hidden when the bean's hide_reply flag is set.
            helper.setGone(R.id.ll_reply,!replyBean.hide_reply);

            // The adopt button shows only when extra exists and show_adoption is 1.
            if (replyBean.extra != null && replyBean.extra.show_adoption == 1){
                helper.setGone(R.id.ll_adopt,true);
            }else {
                helper.setGone(R.id.ll_adopt,false);
            }

            // A positive count shows the number with 10 px of left padding; zero or less shows a
            // fixed send-flower label with no padding.
            if (replyBean.like_count > 0){
                helper.setText(R.id.tv_flowers, Integer.toString(replyBean.like_count));
                helper.getView(R.id.tv_flowers).setPadding(10,0,0,0);
            }else {
                helper.setText(R.id.tv_flowers, "送花");
                helper.getView(R.id.tv_flowers).setPadding(0,0,0,0);
            }
            // The icon's selected state and the pink text both follow is_like == 1.
            helper.getView(R.id.iv_flowers).setSelected(replyBean.is_like == 1);
            if (replyBean.is_like == 1){
                helper.setTextColor(R.id.tv_flowers, mContext.getResources().getColor(R.color.pink2));
            }else {
                helper.setTextColor(R.id.tv_flowers, mContext.getResources().getColor(R.color.topic_detail_reply));
            }

            // The opinion button shows only when extra.program is non-empty, so the ll_opinion
            // click handler can read it directly.
            if (replyBean.extra != null && !TextUtils.isEmpty(replyBean.extra.program)){
                helper.setGone(R.id.ll_opinion,true);
            }else {
                helper.setGone(R.id.ll_opinion,false);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Style 1 uses the big-image layout; any other style uses the small layout, with style 2
     * adding one thumbnail, style 3 a grid of up to three images, and any other value only the
     * title. Anything that is not a HomeAdvertBean leaves the row unbound.
     */
    private void convertAdvert(final BaseViewHolder helper,MultiItemEntity item){
        HomeAdvertBean advertBean = null;
        if (item != null && item instanceof HomeAdvertBean){
            advertBean = (HomeAdvertBean) item;
        }
        if (advertBean == null) return;

        // The divider lines above and below are always shown for advert rows.
        helper.setGone(R.id.v_line_advert_top,true);
        helper.setGone(R.id.v_line_advert_bottom,true);

        if (advertBean.style == 1){
            helper.setGone(R.id.ll_advert_big_img,true);
            helper.setGone(R.id.ll_advert_small_img,false);
            ((DraweeTextView)helper.getView(R.id.tv_big_title)).setText(advertBean.title);
            // The image is hidden first and shown again only when the first comma-separated URL is
            // non-empty, so a recycled row never keeps an old picture.
            helper.setGone(R.id.iv_big_img, false);
            if (!TextUtils.isEmpty(advertBean.images)){
                String[] imgs = advertBean.images.split(",");
                if (CollectionUtil.isNotEmptyArray(imgs) && !TextUtils.isEmpty(imgs[0])){
                    helper.setGone(R.id.iv_big_img,true);
                    ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.iv_big_img),imgs[0]);
                }
            }
            helper.setGone(R.id.tv_big_left,true);
            // Tag rule: a non-empty publicityType is shown in pink; otherwise type "advert" gets a
            // fixed ad label; otherwise the tag is hidden.
            if (advertBean.extra != null && !TextUtils.isEmpty(advertBean.extra.publicityType)){
                helper.setText(R.id.tv_big_left,advertBean.extra.publicityType);
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.pink2));
            }else if (TextUtils.equals(advertBean.type,"advert")){
                helper.setText(R.id.tv_big_left,"广告");
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.topic_detail_experience));
            }else {
                helper.setGone(R.id.tv_big_left,false);
            }
            // The read count shows only when positive, as the count followed by a fixed readers
            // suffix.
            if (advertBean.visit_count > 0){
                helper.setGone(R.id.tv_big_right,true);
                helper.setText(R.id.tv_big_right,advertBean.visit_count + "人阅读");
            }else {
                helper.setGone(R.id.tv_big_right,false);
            }
        }else {
            // Everything optional in the small layout is hidden first, and the style branches
            // below turn back on only what they need.
            helper.setGone(R.id.ll_advert_big_img,false);
            helper.setGone(R.id.ll_advert_small_img,true);
            helper.setGone(R.id.v_space,false);
            helper.setGone(R.id.iv_small_img, false);
            helper.setGone(R.id.gv_imgs, false);
            ((DraweeTextView)helper.getView(R.id.tv_small_title)).setText(advertBean.title);

            if (advertBean.style == 2){
                helper.setGone(R.id.iv_small_img, false);
                if (!TextUtils.isEmpty(advertBean.images)){
                    String[] imgs = advertBean.images.split(",");
                    if (CollectionUtil.isNotEmptyArray(imgs) && !TextUtils.isEmpty(imgs[0])){
                        helper.setGone(R.id.v_space,true);
                        helper.setGone(R.id.iv_small_img,true);
                        ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.iv_small_img),imgs[0]);
                    }
                }
            }else if (advertBean.style == 3){
                helper.setGone(R.id.iv_small_img,false);
                helper.setGone(R.id.gv_imgs, true);
                // The grid is made non-clickable and disabled after binding, so the grid itself
                // does not react to taps.
                GridView gridView = (GridView) helper.getView(R.id.gv_imgs);
                bindImageGrid(gridView, advertBean.images);
                gridView.setClickable(false);
                gridView.setPressed(false);
                gridView.setEnabled(false);
            }
            helper.setGone(R.id.tv_small_left,true);
            if (advertBean.extra != null && !TextUtils.isEmpty(advertBean.extra.publicityType)){
                helper.setText(R.id.tv_small_left,advertBean.extra.publicityType);
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.pink2));
            }else if (TextUtils.equals(advertBean.type,"advert")){
                helper.setText(R.id.tv_small_left,"广告");
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.topic_detail_experience));
            }else {
                helper.setGone(R.id.tv_small_left,false);
            }
            if (advertBean.visit_count > 0){
                helper.setGone(R.id.tv_small_right,true);
                helper.setText(R.id.tv_small_right,advertBean.visit_count + "人阅读");
            }else {
                helper.setGone(R.id.tv_small_right,false);
            }
        }

        // Registers the child click that initListeners turns into a link jump.
        helper.addOnClickListener(R.id.ll_advert_main);
    }

    /**
     * The regex "[,]" matches a single comma, so "a,b,c,d" shows a, b and c; an input of ","
     * splits to an empty array, because trailing empty strings are dropped, and the grid is
     * hidden.
     */
    public void bindImageGrid(GridView gridView, String data) {
        if (TextUtils.isEmpty(data)) {
            gridView.setVisibility(View.GONE);
        } else {
            List<String> imgs = Arrays.asList(data.split("[,]"));
            if (CollectionUtil.isEmpty(imgs)) {
                gridView.setVisibility(View.GONE);
            } else {
                List<String> newImgs = imgs.size() > 3 ? imgs.subList(0, 3) : imgs;
                gridView.setAdapter(new ItemImgsAdapter(mContext, newImgs, 3, true));
                gridView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The constructor does not call this, so the owner must call it once or no taps are handled;
     * it sets four handlers: child click, child long click, row click and row long click.
     */
    public void initListeners(){
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // An advert tap records the link for tracking and then opens its url, passing the
                // title and the first image, or "" when there is none.
                if (view.getId() == R.id.ll_advert_main){
                    HomeAdvertBean advertBean = (HomeAdvertBean) adapter.getItem(position);
                    if (advertBean != null){
                        String img = "";
                        if (!TextUtils.isEmpty(advertBean.images)){
                            String[] imgs = advertBean.images.split(",");
                            if (CollectionUtil.isNotEmptyArray(imgs) && !TextUtils.isEmpty(imgs[0])){
                                img = imgs[0];
                            }
                        }
                        AnalyticsUtil.trackLink(mContext,advertBean.slink,"topic_detail");
                        LinkJumpUtil.dispatchLink(mContext,advertBean.url,advertBean.title,img);
                    }
                    return;
                }
                // Only reply rows register the remaining child ids, so the cast to TopicReplyBean
                // holds here.
                final TopicReplyBean replyBean = (TopicReplyBean)adapter.getData().get(position);
                if (replyBean == null) return;
                switch (view.getId()){
                    case R.id.ll_opinion:
                        Intent intent = new Intent(mContext, SeekHelpOpinionActivity.class);
                        intent.putExtra(SeekHelpOpinionActivity.PROGRAM, replyBean.extra.program);
                        mContext.startActivity(intent);
                        break;
                    case R.id.ll_adopt:
                        // The adoption condition is checked again, so a tap only starts the screen
                        // when the button should be visible. The author's type is passed as a
                        // doctor flag.
                        if (replyBean.extra != null && replyBean.extra.show_adoption == 1){
                            Intent intent1 = new Intent(mContext, SeekHelpConfirmActivity.class);
                            intent1.putExtra(SeekHelpConfirmActivity.AUTHOR, replyBean.author);
                            intent1.putExtra(SeekHelpConfirmActivity.REPLY_ID, replyBean.id);
                            intent1.putExtra(SeekHelpConfirmActivity.TOPIC_ID, topicId);
                            intent1.putExtra(SeekHelpConfirmActivity.IS_DOCTOR, "doctor".equals(replyBean.author_type));
                            mContext.startActivity(intent1);
                        }
                        break;
                    case R.id.ll_voice:
                        // voicePlayer exists only after a reply with a clip has been bound;
                        // tapping the clip that is playing stops it, and any other tap plays this
                        // clip on the row's animation icon.
                        if(voicePlayer != null) {
                            if(voicePlayer.isPlaying(replyBean.voice)) {
                                voicePlayer.stop();
                            } else {
                                voicePlayer.play(replyBean.voice, (IconVoiceFlow) view.findViewById(R.id.iv_l_anim));
                            }
                        } else {
                            ToastUtil.showTip(mContext, "初始化语音播放器失败！");
                        }
                        break;
                    case R.id.article_reply_author_name:
                    case R.id.ll_article_reply_author:
                        // All author checks run before checkLogin, so checkLogin is only called
                        // for a visible author with a uid.
                        if ((replyBean.author != null && !TextUtils.isEmpty(replyBean.author.uid) && !replyBean.author.hide_info)
                                && CommonUserUtil.INSTANCE.checkLogin(mContext)) {
                            Intent intent_user_info;
                            // Doctors, and any uid of 15 characters or fewer (a 10-character uid,
                            // for example), open the doctor detail screen; longer uids open the
                            // user profile. Both also get a plain "user_id" extra.
                            if ("doctor".equals(replyBean.author_type) || replyBean.author.uid.length() <= 15) {
                                intent_user_info = new Intent(mContext, YiShengXiangQingActivity.class);
                                intent_user_info.putExtra(YiShengXiangQingActivity.DOCTOR_ID, replyBean.author.uid);
                            } else {
                                intent_user_info = new Intent(mContext, UserInfoActivity.class);
                                intent_user_info.putExtra(UserInfoActivity.USER_ID, replyBean.author.uid);
                            }
                            intent_user_info.putExtra("user_id", replyBean.author.uid);
                            mContext.startActivity(intent_user_info);
                        }
                        break;
                    case R.id.ll_flower:
                        // Toggles the flower on the server; the bean and the row change only after
                        // onSuccess, and is_like values other than 0 or 1 send nothing.
                        if (replyBean.is_like == 0){
                            IntentExtras.sendFlower(mContext.getApplicationContext(), topicId, replyBean.id, new ResponseListener() {
                                @Override
                                public <T extends BaseFeed> void onSuccess(T result) {
                                    replyBean.is_like = 1;
                                    replyBean.like_count += 1;
                                    notifyItemChanged(position);
                                }

                                @Override
                                public <T extends BaseFeed> void onFailure(T result) {
                                    if (result != null && !TextUtils.isEmpty(result.msg)){
                                        ToastUtil.showToast(mContext,result.msg);
                                    }
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    // Network errors show the generic post-failed string; server
                                    // refusals show the server's own message, when it sent one.
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.post_fail));
                                }
                            });
                        }else if (replyBean.is_like == 1){
                            IntentExtras.cancelFlower(mContext.getApplicationContext(), topicId, replyBean.id, new ResponseListener() {
                                @Override
                                public <T extends BaseFeed> void onSuccess(T result) {
                                    replyBean.is_like = 0;
                                    replyBean.like_count -= 1;
                                    notifyItemChanged(position);
                                }

                                @Override
                                public <T extends BaseFeed> void onFailure(T result) {
                                    if (result != null && !TextUtils.isEmpty(result.msg)){
                                        ToastUtil.showToast(mContext,result.msg);
                                    }
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.post_fail));
                                }
                            });
                        }
                        // The tracking event fires on every flower tap, before either request has
                        // a result.
                        AnalyticsUtil.trackEvent(mContext, "topic_detail",
                                "click", topicId, "topic",
                                "", "flower");
                        break;
                    default:
                        // Any other child id opens the whole floor, which is position -1.
                        selectedPosition = position;
                        openFloorDetail(replyBean,-1);
                        break;
                }
            }
        });
        // A long press on a child view of a reply row posts a report event for that reply; the
        // event is always consumed.
        setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getData().get(position);
                if (object != null && object instanceof TopicReplyBean){
                    TopicReplyBean replyBean = (TopicReplyBean) object;
                    if (replyBean != null) {
                        EventBus.getDefault().post(new HaoEvent("report_floor", replyBean));
                    }
                }
                return true;
            }
        });

        // A row tap opens the floor only for reply rows; advert rows do nothing here.
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData().get(position) instanceof TopicReplyBean){
                    TopicReplyBean replyBean;
                    replyBean = (TopicReplyBean) adapter.getData().get(position);
                    if (replyBean == null) return;
                    selectedPosition = position;
                    openFloorDetail(replyBean,-1);

                }
            }
        });
        // A row long press reports reply rows and always returns true, so the press is consumed
        // for adverts too.
        setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData().get(position) instanceof TopicReplyBean){
                    TopicReplyBean replyBean = (TopicReplyBean) adapter.getData().get(position);
                    if (replyBean != null){
                        EventBus.getDefault().post(new HaoEvent("report_floor", replyBean));
                    }
                }
                return true;
            }
        });

    }

    public void setHideReplyStr(String hideReplyStr){
        this.hideReplyStr = hideReplyStr;
    }

    /**
     * The whole reply travels to the floor screen as JSON. position is -1 for the whole floor, -2
     * for the more link, and otherwise the index of the tapped nested reply.
     */
    private void openFloorDetail(TopicReplyBean replyBean,int position){
        Intent intent = new Intent(mContext,TopicRelyFloorActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("comment_id", replyBean.id);
        intent.putExtra("floor_data_json", JsonUtils.toJson(replyBean));
        intent.putExtra("position", position);
        intent.putExtra("hide_reply_str",hideReplyStr);
        mContext.startActivity(intent);
    }

    /**
     * Runs on the main thread. It acts only after a floor has been opened, and selectedPosition is
     * never reset, so later events also update that same row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HaoEvent event) {
        if(selectedPosition < 0) {
            return;
        }

        if (event != null) {
            if (TextUtils.equals("topic_reply_floor_success", event.getEventType())) {
                // The event data is the new reply as a JSON string; it is appended to the floor's
                // nested list, and reply_count grows by one.
                String floor = (String) event.getData();
                if (!TextUtils.isEmpty(floor)){
                    TopicReplyBean data = new Gson().fromJson(floor,TopicReplyBean.class);
                    TopicReplyBean oldData = (TopicReplyBean) getData().get(selectedPosition);

                    oldData.reply_count += 1;
                    if(oldData.refer == null) {
                        oldData.refer = new ArrayList<>();
                    }
                    oldData.refer.add(data);

                    if(oldData.refer.size() > 4) {
                        //超过4条回复时整体刷新
                        notifyDataSetChanged();
                    } else {
                        notifyItemChanged(selectedPosition);
                    }
                }
            } else if (TextUtils.equals("topic_flower_floor_success", event.getEventType())) {
                // A flower made on the floor screen flips this row's like state: 1 becomes 0 with
                // the count down by one, and anything else becomes 1 with the count up by one.
                TopicReplyBean oldData = (TopicReplyBean) getData().get(selectedPosition);
                if(oldData.is_like == 1) {
                    oldData.is_like = 0;
                    oldData.like_count -= 1;
                } else {
                    oldData.is_like = 1;
                    oldData.like_count += 1;
                }

                notifyItemChanged(selectedPosition);
            }
        }
    }



    /**
     * Stops playback only if the shared player was ever created.
     */
    public void stopVoice(){
        if (voicePlayer != null){
            voicePlayer.stop();
        }
    }

    /**
     * Counterpart to the registration in the constructor; until this is called, EventBus keeps a
     * reference to the adapter.
     */
    public void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setNewData(@Nullable List<MultiItemEntity> data) {
        //广告放到第3条，不足3条时不显示广告
        if (data != null && data.size() > 0){
            HomeAdvertBean advertBean = null;
            for (MultiItemEntity item :data){
                if (item instanceof HomeAdvertBean){
                    advertBean = (HomeAdvertBean) item;
                    break;
                }
            }
            if (advertBean != null){
                data.remove(advertBean);
                if (data.size() >= 3){
                    data.add(2,advertBean);
                    notifyDataSetChanged();
                }
            }
        }
        super.setNewData(data);
    }
}
