/*
 * Binds reply rows for a topic: author name, avatar, pendant and medal, the reply text, a voice
 * bar that takes the text's place when a clip exists, and the reply, adopt, flower and
 * doctor-opinion controls. convert registers the child click and long-click views, but their
 * handlers exist only after setItemClickListeners runs. That method sends avatar and name taps to
 * profile pages, toggles flowers through network calls and patches the bean on success, opens
 * adoption, forwards reply taps to ReplyListener, plays or stops voice, and posts long-presses as
 * report events over EventBus. One AudioPlayer is fetched lazily on the first voice row and shared
 * by all rows until releaseVoicePlayer stops it.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.chat.widget.audio.AudioPlayer;
import cn.ixrelix.chat.widget.audio.IconVoiceFlow;
import cn.ixrelix.chat.widget.hybemoji.EmojiParser;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.TopicReplyBean;
import cn.ixrelix.ui.activity.advisory.YiShengXiangQingActivity;
import cn.ixrelix.ui.activity.group.SeekHelpConfirmActivity;
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import cn.ixrelix.util.StatsUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.action.IntentExtras;
import cn.ixrelix.view.layout.UserMedalView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Items are TopicReplyBean objects; row views are looked up by id through BaseViewHolder, and
 * mContext comes from the base adapter.
 */
public class TopicReplyAdapter extends BaseQuickAdapter<TopicReplyBean, BaseViewHolder> {

    /**
     * Set once by the constructor and sent with every flower, cancel-flower and adoption request,
     * and with the flower stats event.
     */
    private String topicId = "";
    /**
     * Stays null until a row with a non-empty voice field is bound; a voice tap before that only
     * shows a toast.
     */
    private AudioPlayer voicePlayer;
    /**
     * May be null, in which case reply taps are ignored.
     */
    private ReplyListener replyListener;

    /**
     * uname and uid are null when the reply has no author, and uname may also be empty; pos is the
     * adapter position at tap time.
     */
    public interface ReplyListener {
        void onReplyClick(String uname, String uid, String replyId, int pos);
    }

    /**
     * Starts with an empty list, so rows appear only once data is set or added through the base
     * adapter; the row layout is fixed.
     */
    public TopicReplyAdapter(String topicId, ReplyListener replyListener) {
        super(R.layout.item_topic_reply_layout, new ArrayList<>());
        this.topicId = topicId;
        this.replyListener = replyListener;
    }

    /**
     * Rows are recycled, so each visibility, text and colour branch below sets both cases;
     * otherwise a row would keep the previous item's state.
     */
    @Override
    protected void convert(BaseViewHolder holder, TopicReplyBean bean) {
        // Any exception while binding is printed and swallowed, leaving the row with whatever was
        // set before the failing step.
        try {

            //评论盖楼
            holder.setGone(R.id.reply_floor, false);
            // The nested reply list and the image grid are always hidden by this adapter.
            holder.setGone(R.id.rv_reply, false);
            holder.setGone(R.id.content_image_gridview, false);


            //评论回复头像点击(开启）
            holder.addOnClickListener(R.id.ll_article_reply_author)
                    .addOnClickListener(R.id.article_reply_author_name);
            //语音播放
            holder.addOnClickListener(R.id.ll_voice);
            //评论内容（开启）
            holder.addOnClickListener(R.id.reply_author_content);
            // These ids only reach a handler after setItemClickListeners has installed the child
            // click and long-click listeners.
            holder.addOnClickListener(R.id.layout_topic_reply_root);

            //点击回复
            holder.addOnClickListener(R.id.ll_reply);
            //点击采纳
            holder.addOnClickListener(R.id.ll_adopt);

            //评论赞点击
            holder.addOnClickListener(R.id.iv_flowers)
                    .addOnClickListener(R.id.tv_flowers);

            /*长按事件*/
            holder.addOnLongClickListener(R.id.layout_topic_reply_root)
                    .addOnLongClickListener(R.id.reply_author_content);


            ///个人信息
            if (bean.author != null) {
                // An empty or null login name is shown as "匿名用户".
                if (!TextUtils.isEmpty(bean.author.loginname)) {
                    holder.setText(R.id.article_reply_author_name, bean.author.loginname);
                } else {
                    holder.setText(R.id.article_reply_author_name, "匿名用户");
                }

                // A non-empty official field turns the name pink; otherwise it is grey.
                if (!TextUtils.isEmpty(bean.author.official)) {
                    holder.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext, R.color.pink2));
                } else {
                    holder.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                }

                // Avatar and pendant share the same author block, so the pendant view overlays the
                // avatar holder.
                ImageLoader.loadAvatar((SimpleDraweeView) holder.getView(R.id.article_reply_author_icon), bean.author.avatar);


                // The pendant view is shown only when prop exists and its pendant URL is
                // non-empty, and is hidden otherwise.
                if (bean.author.prop != null && !TextUtils.isEmpty(bean.author.prop.getPendant())) {
                    ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.article_reply_author_pendant), bean.author.prop.getPendant());
                    holder.setGone(R.id.article_reply_author_pendant, true);
                } else {
                    holder.setGone(R.id.article_reply_author_pendant, false);
                }

                ((UserMedalView) holder.getView(R.id.view_medal)).notify(bean.author);
            }

            // friendly_date is shown as given, with no formatting here.
            holder.setText(R.id.article_reply_send_time, bean.friendly_date);


            // Without a reply target the content only goes through emoji parsing, with no prefix
            // or spans.
            if (bean.to_author == null) {
                holder.setText(R.id.reply_author_content, EmojiParser.getInstance().parse(mContext, bean.content));
            } else {
                // The same "匿名用户" fallback as the author name, so the prefix never shows an empty
                // name.
                final String toName = !TextUtils.isEmpty(bean.to_author.loginname) ? bean.to_author.loginname : "匿名用户";

                // Example: toName "Ann" and content "hi" give "回复 Ann：hi"; the prefix covers 0–3
                // and the name 3–6. An empty or null name is shown as "匿名用户".
                String textInfo = "回复 " + toName + "：" + bean.content;

                // The spans below take their offsets from textInfo, not from the parsed result.
                SpannableString spannable = EmojiParser.getInstance().parse(mContext, textInfo);
                // The "回复 " prefix is drawn black so only the name stands out in pink.
                ForegroundColorSpan fcsBlackRole = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black));

                //粉 部分
                ForegroundColorSpan colorSpan_2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.pink2));

                // Tapping the name opens the profile of the person being replied to.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Navigation needs a non-empty uid, hide_info false and checkLogin
                        // returning true; otherwise the tap does nothing.
                        if (bean.to_author != null && !TextUtils.isEmpty(bean.to_author.uid) && !bean.to_author.hide_info && CommonUserUtil.INSTANCE.checkLogin(mContext)) {
                            Intent intent;
                            // Here the page is chosen by the target's own type field, unlike the
                            // author tap, which uses author_type and uid length.
                            if ("doctor".equals(bean.to_author.type)) {//医生主页
                                intent = new Intent(mContext, YiShengXiangQingActivity.class);
                                intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, bean.to_author.uid);
                            } else {//用户主页
                                intent = new Intent(mContext, UserInfoActivity.class);
                                intent.putExtra(UserInfoActivity.EXTRA_USER_ID, bean.to_author.uid);
                            }

                            // Both profile pages also receive the uid under the "user_id" key.
                            intent.putExtra("user_id", bean.to_author.uid);
                            mContext.startActivity(intent);
                        }
                    }

                    // Drops the underline, shadow and background colour that default link drawing
                    // would add, so only the colour spans style the name.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.clearShadowLayer();
                        ds.setUnderlineText(false);
                        ds.bgColor = 0;
                    }
                };

                // With the example text the prefix span covers 0 to 3; EXCLUSIVE_INCLUSIVE lets
                // text inserted at the span's end join it.
                spannable.setSpan(fcsBlackRole, textInfo.indexOf("回复 "), textInfo.indexOf("回复 ") + "回复 ".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The click span and the pink span share the name's range, so the whole visible
                // name is tappable.
                spannable.setSpan(clickableSpan, textInfo.indexOf(toName), textInfo.indexOf(toName) + toName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannable.setSpan(colorSpan_2, textInfo.indexOf(toName), textInfo.indexOf(toName) + toName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                holder.setText(R.id.reply_author_content, spannable);
                TextView txtIntro = (TextView) holder.getView(R.id.reply_author_content);
                // ClickableSpan taps are only delivered when the TextView has LinkMovementMethod.
                txtIntro.setMovementMethod(LinkMovementMethod.getInstance());

                // setMovementMethod turns focusable, clickable and long-clickable on; turning them
                // off afterwards keeps the row-level click and long-click setup in effect.
                txtIntro.setFocusable(false);
                txtIntro.setClickable(false);
                txtIntro.setLongClickable(false);
            }

            //文字 内容显示
            holder.setGone(R.id.reply_author_content, true)
                    .setGone(R.id.ll_voice, false);


            ///////语音 ///////
            if (TextUtils.isEmpty(bean.voice)) {///语音布局显示
                // Without voice the voice bar stays hidden and the text set above remains visible.
                holder.setGone(R.id.ll_voice, false);
            } else {
                // AudioPlayer.getInstance is called once and the result is kept for every later
                // row.
                if (voicePlayer == null) {
                    voicePlayer = AudioPlayer.getInstance(mContext);
                }

                // A voice reply shows the voice bar instead of the text content.
                holder.setGone(R.id.ll_voice, true);
                holder.setGone(R.id.reply_author_content, false);

                // voice_length is shown followed by a quotation mark.
                holder.setText(R.id.tv_r_time, bean.voice_length + "“");

                //动画空白区域
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.v_void_length).getLayoutParams();
                // The blank space grows with clip length: 30 gives 0.5, so 10 + 75 = 85dp; 60 or
                // more is capped at 0.95, so 152.5dp; 0 gives 10dp.
                float voidWP = bean.voice_length / 60f;
                voidWP = voidWP > 0.95 ? 0.95f : voidWP;
                layoutParams.width = CollectionUtil.dpToPx(mContext, 10 + (voidWP * 150));
                holder.getView(R.id.v_void_length).setLayoutParams(layoutParams);

            }


            //回复
            holder.setGone(R.id.ll_reply, !bean.hide_reply);
            //采纳
            if (bean.extra != null && bean.extra.show_adoption == 1) {
                // The adopt button shows only when extra exists and show_adoption is exactly 1.
                holder.setGone(R.id.ll_adopt, true);
            } else {
                holder.setGone(R.id.ll_adopt, false);
            }

            //鲜花
            if (bean.like_count > 0) {
                // A positive count replaces the "送花" label and gets a 10px left gap from the icon;
                // the label itself is drawn with no padding.
                holder.setText(R.id.tv_flowers, Integer.toString(bean.like_count));
                holder.getView(R.id.tv_flowers).setPadding(10, 0, 0, 0);
            } else {
                holder.setText(R.id.tv_flowers, "送花");
                holder.getView(R.id.tv_flowers).setPadding(0, 0, 0, 0);
            }
            // The icon's selected state and the pink text colour both follow is_like == 1.
            holder.getView(R.id.iv_flowers).setSelected(bean.is_like == 1);

            if (bean.is_like == 1) {
                holder.setTextColor(R.id.tv_flowers, mContext.getResources().getColor(R.color.pink2));
            } else {
                holder.setTextColor(R.id.tv_flowers, mContext.getResources().getColor(R.color.topic_detail_reply));
            }

            //医生
            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.program)) {
                //有医生的治疗方案
                holder.setGone(R.id.ll_opinion, true);
            } else {
                // The opinion block is hidden when extra is null or program is empty.
                holder.setGone(R.id.ll_opinion, false);
            }

        } catch (Exception e) {
            // Swallowing the exception keeps a single bad item from breaking the whole list bind.
            e.printStackTrace();
        }
    }

    /**
     * Call once after creating the adapter; until then the child views registered in convert have
     * no handler. A second call replaces both listeners.
     */
    public void setItemClickListeners() {
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The bean is read at tap time and then captured, together with position, by the
                // network callbacks below.
                final TopicReplyBean itemBean = (TopicReplyBean) adapter.getData().get(position);
                if (itemBean == null) return;

                switch (view.getId()) {

                    case R.id.ll_article_reply_author://用户头像点击
                    case R.id.article_reply_author_name://用户昵称点击

                        if (itemBean.author != null && !TextUtils.isEmpty(itemBean.author.uid) && !itemBean.author.hide_info && CommonUserUtil.INSTANCE.checkLogin(mContext)) {
                            Intent intent;
                            // Chooses the doctor page when author_type is "doctor" or the uid has
                            // 15 or fewer characters; for example, uid "12345" opens the doctor
                            // page whatever the type is.
                            if ("doctor".equals(itemBean.author_type) || itemBean.author.uid.length() <= 15) {//医生主页
                                intent = new Intent(mContext, YiShengXiangQingActivity.class);
                                intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, itemBean.author.uid);
                            } else {//用户主页
                                intent = new Intent(mContext, UserInfoActivity.class);
                                intent.putExtra(UserInfoActivity.EXTRA_USER_ID, itemBean.author.uid);
                            }

                            // The chosen page also gets the uid under "user_id", matching the span
                            // click above.
                            intent.putExtra("user_id", itemBean.author.uid);
                            mContext.startActivity(intent);
                        }


                        break;

                    case R.id.tv_flowers://赠送鲜花
                    case R.id.iv_flowers://赠送鲜花


                        // is_like 0 sends a flower and 1 cancels it; any other value makes no
                        // request.
                        if (itemBean.is_like == 0) {//送花

                            // The application context is passed so the request does not hold the
                            // row's context.
                            IntentExtras.sendFlower(mContext.getApplicationContext(),
                                    topicId,
                                    itemBean.id, new ResponseListener() {
                                        @Override
                                        public <T extends BaseFeed> void onSuccess(T response) {
                                            // The bean changes only after the server confirms, and
                                            // the row is then rebound at the position captured at
                                            // tap time.
                                            itemBean.is_like = 1;
                                            itemBean.like_count += 1;

                                            notifyItemChanged(position);

                                            //更新 帖子头部评论信息
                                            if (position == 0) {
                                                // Only the first row posts this event, with true, so
                                                // the topic header can update its flower info.
                                                org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("reply_floor_flower", true));
                                            }
                                        }

                                        @Override
                                        public <T extends BaseFeed> void onFailure(T response) {

                                            // A failure shows the server's message only when there
                                            // is one; otherwise nothing is shown.
                                            if (response != null && !TextUtils.isEmpty(response.msg)) {
                                                ToastUtil.showToast(mContext, response.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            // Network errors always show the generic post_fail
                                            // string.
                                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.post_fail));

                                        }
                                    });

                        } else if (itemBean.is_like == 1) {//取消送花
                            IntentExtras.cancelFlower(mContext.getApplicationContext(), topicId,
                                    itemBean.id, new ResponseListener() {
                                        @Override
                                        public <T extends BaseFeed> void onSuccess(T response) {
                                            itemBean.is_like = 0;
                                            // Cancelling lowers the count by one, mirroring the
                                            // increment above.
                                            itemBean.like_count -= 1;

                                            notifyItemChanged(position);

                                            //更新 帖子头部评论信息
                                            if (position == 0) {
                                                // The same event as for sending, with false for a
                                                // cancel.
                                                org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("reply_floor_flower", false));
                                            }
                                        }

                                        @Override
                                        public <T extends BaseFeed> void onFailure(T response) {
                                            if (response != null && !TextUtils.isEmpty(response.msg)) {
                                                ToastUtil.showToast(mContext, response.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.post_fail));

                                        }
                                    });
                        }

                        // The stats event is logged on every flower tap, before any response and
                        // whatever the is_like value.
                        StatsUtil.onEvent(mContext, "topic_detail", "click", topicId, "topic", "", "flower");

                        break;

                    case R.id.ll_adopt:///医生采纳――－选用

                        // show_adoption is checked again, because the tap handler cannot rely on
                        // the button's visibility alone.
                        if (itemBean.extra != null && itemBean.extra.show_adoption == 1) {
                            Intent pintent = new Intent(mContext, SeekHelpConfirmActivity.class);
                            pintent.putExtra(SeekHelpConfirmActivity.EXTRA_AUTHOR, itemBean.author);
                            pintent.putExtra(SeekHelpConfirmActivity.EXTRA_REPLY_ID, itemBean.id);
                            pintent.putExtra(SeekHelpConfirmActivity.EXTRA_TOPIC_ID, topicId);
                            // The doctor flag comes from the reply's author_type, not from
                            // author.type.
                            pintent.putExtra(SeekHelpConfirmActivity.EXTRA_IS_DOCTOR, "doctor".equals(itemBean.author_type) ? true : false);
                            mContext.startActivity(pintent);
                        }

                        break;

                    case R.id.ll_reply://回复操作

                        // Name and uid are null when the reply has no author; the reply id is sent
                        // either way.
                        String toName = itemBean.author != null ? itemBean.author.loginname : null;
                        String toUid = itemBean.author != null ? itemBean.author.uid : null;
                        String toReplyId = itemBean.id;

                        if (replyListener != null) {
                            replyListener.onReplyClick(toName, toUid, toReplyId, position);
                        }

                        break;

                    case R.id.ll_voice://语音

                        // voicePlayer is null until some voice row has been bound, so early taps
                        // only get the toast.
                        if (voicePlayer != null) {
                            // Tapping the clip that is playing stops it; otherwise playback starts
                            // and drives the icon found inside the tapped view.
                            if (voicePlayer.isPlaying(itemBean.voice)) {//播放中。。。
                                voicePlayer.stop();
                            } else {
                                voicePlayer.play(itemBean.voice, (IconVoiceFlow) view.findViewById(R.id.iv_l_anim));
                            }
                        } else {
                            ToastUtil.showMessage(mContext, "初始化语音播放器失败！");
                        }
                        break;
                }
            }
        });

        // Long-pressing the row root or the content text posts the reply as a report event.
        setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                // The instanceof check also rules out null, so the inner null check never fails.
                Object emdate = adapter.getData().get(position);
                if (emdate != null && emdate instanceof TopicReplyBean) {
                    TopicReplyBean reportBean = (TopicReplyBean) emdate;
                    if (reportBean != null) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("report_floor_reply", reportBean));
                    }
                }
                // Returning true consumes the long-press.
                return true;
            }
        });

    }

    /**
     * Only stops playback; the player stays assigned, so later voice taps still work.
     */
    public void releaseVoicePlayer() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }
}
