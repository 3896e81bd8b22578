/*
 * Binds each reply in a nested reply list to one row, which shows either a styled text line or a
 * voice bar. In the text line, the author, the optional reply target and the content are each
 * clickable and colored. convert builds each row and registers child-view click ids. Those clicks
 * do nothing until bindChildClickListener installs the handler that dispatches them to profile
 * pages, the opinion screen, the voice player or the listener. The AudioPlayer is fetched lazily
 * by convert and shared by every row, so releaseVoicePlayer stops whatever is playing.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.ixrelix.common.util.BitmapSpan;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.dao.TopicReplyBean;
import cn.ixrelix.ui.activity.advisory.YiShengXiangQingActivity;
import cn.ixrelix.ui.activity.group.SeekHelpOpinionActivity;
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import cn.ixrelix.common.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReplyToReplyAdapter extends BaseQuickAdapter<TopicReplyBean, BaseViewHolder> {

    private ReplyActionListener listener;
    /**
     * Total number of replies, fixed at construction; it is used only to decide whether the "more"
     * link appears and what count it shows.
     */
    private int replyCount = 0;
    /**
     * Stays null until a voice reply is bound; the voice click handler checks it for null before
     * use.
     */
    private AudioPlayer voicePlayer;//语音录入播放器

    public ReplyToReplyAdapter(@Nullable List<TopicReplyBean> data, int replyCount, ReplyActionListener listener) {
        super(R.layout.item_topic_reply2reply_layout, data);
        this.listener = listener;
        this.replyCount = replyCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicReplyBean item) {
        // These ids are routed to the OnItemChildClickListener set in bindChildClickListener;
        // without that call, taps on them have no effect.
        helper.addOnClickListener(R.id.ll_voice)
                .addOnClickListener(R.id.tv_reply_user)
                .addOnClickListener(R.id.ll_opinion)
                .addOnClickListener(R.id.tv_reply2reply_more);

        String loginName;
        String loginNameLabel;
        String lzTo = "";
        String toLoginName = "";
        String tolou = "";
        String fullContent;

        loginName = item.author.loginname;
        // The label is three characters, space, 楼, space, so the image span below can replace just
        // the middle character and keep the surrounding spaces.
        loginNameLabel = item.author.louzhu == 1 ? " 楼 " : "";
        if (item.to_author != null) {
            lzTo = " 回复 ";
            toLoginName = item.to_author.loginname;
            tolou = item.to_author.louzhu == 1 ? " 楼 " : "";
            // For example, author "ab" with the label, target "cd" without it, and content "hi"
            // gives "ab 楼  回复 cd：hi": the label starts at 2, " 回复 " at 5, "cd" at 9, "：" at 11 and
            // the content at 12.
            fullContent = loginName + loginNameLabel + " 回复 " + toLoginName + tolou + "：" + item.content;
        } else {
            fullContent = loginName + loginNameLabel + "：" + item.content;
        }
        SpannableString ss = EmojiParser.getInstance().parse(mContext, fullContent);
        ForegroundColorSpan fcsAuthor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.pink2));// 字体颜色
        //回复关键字
        ForegroundColorSpan fcsLzto = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black));// 字体颜色
        ForegroundColorSpan fcsLzTo = new ForegroundColorSpan(mContext.getResources().getColor(R.color.pink2));// 字体颜色
        ForegroundColorSpan fcsContent = new ForegroundColorSpan(mContext.getResources().getColor(R.color.topic_detail_title));// 字体颜色
        ClickableSpan authorClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A missing uid or a hidden identity leaves the tap with no effect.
                if (null != item.author && !TextUtils.isEmpty(item.author.uid)) {
                    if (item.author.hide_info) {
                        //如果隐藏身份则不能跳转
                    } else {
                        openProfile(item.author.type, item.author.uid);
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the underline, shadow and highlight background that a link would
                // otherwise show, so the name reads like ordinary text.
                super.updateDrawState(ds);
                ds.clearShadowLayer();
                ds.setUnderlineText(false);
                ds.bgColor = 0;
            }
        };
        ClickableSpan authorToClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (null != item.to_author && !TextUtils.isEmpty(item.to_author.uid)) {
                    if (item.to_author.hide_info) {
                        //如果隐藏身份则不能跳转
                    } else {
                        openProfile(item.to_author.type, item.to_author.uid);
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.clearShadowLayer();
                ds.setUnderlineText(false);
                ds.bgColor = 0;
            }
        };
        // Tapping the message body reports the row position to the listener instead of opening a
        // profile.
        ClickableSpan contentClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null)
                    listener.onContentClick(helper.getLayoutPosition());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.clearShadowLayer();
                ds.setUnderlineText(false);
                ds.bgColor = 0;
            }
        };

        //楼主标识
        if (!TextUtils.isEmpty(loginNameLabel)) {
            Bitmap bmpPaul = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_lou_type);
            Bitmap scaledP = Bitmap.createScaledBitmap(bmpPaul, DimenUtil.x25.toPx(mContext), DimenUtil.x25.toPx(mContext), true);
            // The span runs from index+1 to index+length-1, which covers only 楼; in the example
            // above that is 3 to 4. The label is found with indexOf, so the first " 楼 " in the
            // text is used.
            ss.setSpan(new BitmapSpan(mContext, scaledP), fullContent.indexOf(loginNameLabel) + 1, fullContent.indexOf(loginNameLabel) + loginNameLabel.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(tolou)) {
            Bitmap bmpPaulTo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_lou_type);
            Bitmap scaledTo = Bitmap.createScaledBitmap(bmpPaulTo, DimenUtil.x25.toPx(mContext), DimenUtil.x25.toPx(mContext), true);
            // Same one-character replacement for the reply target's label, again placed at the
            // first indexOf match.
            ss.setSpan(new BitmapSpan(mContext, scaledTo), fullContent.indexOf(tolou) + 1, fullContent.indexOf(tolou) + tolou.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ss.setSpan(authorClick, 0, loginName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without a reply target, toLoginName is empty and indexOf("") is 0, so this span is 0 to
        // 0 and nothing becomes clickable.
        ss.setSpan(authorToClick, fullContent.indexOf(toLoginName), fullContent.indexOf(toLoginName) + toLoginName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The content is located with indexOf, so its first occurrence in the whole line is used;
        // in the example that is 12 to 14.
        ss.setSpan(contentClick, fullContent.indexOf(item.content), fullContent.indexOf(item.content) + item.content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(fcsAuthor, 0, loginName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //回复关键字设置
        if (!TextUtils.isEmpty(lzTo)) {
            ss.setSpan(fcsLzto, fullContent.indexOf(lzTo), fullContent.indexOf(lzTo) + lzTo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The target-name range comes from summed prefix lengths. In the example it is 9 to 11;
        // with no reply target both ends are equal and the span is empty.
        ss.setSpan(fcsLzTo, (loginName + loginNameLabel + lzTo).length(), (loginName + loginNameLabel + lzTo + toLoginName).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Starts just after the name prefix, so the full-width colon is colored along with the
        // content (11 to 14 in the example).
        ss.setSpan(fcsContent, (loginName + loginNameLabel + lzTo + toLoginName + tolou).length(), fullContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_reply2reply, ss);

        TextView tvReply2reply = (TextView) helper.getView(R.id.tv_reply2reply);
        // LinkMovementMethod is what dispatches taps to the ClickableSpans. Setting it makes the
        // TextView focusable and clickable, and the next three calls turn that back off.
        tvReply2reply.setMovementMethod(LinkMovementMethod.getInstance());
        tvReply2reply.setFocusable(false);
        tvReply2reply.setClickable(false);
        tvReply2reply.setLongClickable(false);

        // Only the row at layout position 2, the third row, carries the link. For example,
        // replyCount 7 shows "查看更多4条回复", counting the replies beyond the three shown.
        if (replyCount > 3 && helper.getLayoutPosition() == 2) {
            helper.setGone(R.id.tv_reply2reply_more, true);
            int replyCircleCount = (replyCount - 3);
            helper.setText(R.id.tv_reply2reply_more, "查看更多" + replyCircleCount + "条回复");
        } else {
            helper.setGone(R.id.tv_reply2reply_more, false);
        }

        // A text reply shows the styled line; a voice reply hides it and shows the author name and
        // a length bar instead.
        if (TextUtils.isEmpty(item.voice)) {//文字
            helper.setGone(R.id.tv_reply2reply, true)
                    .setGone(R.id.tv_reply_user, false)
                    .setGone(R.id.ll_voice, false);
        } else {//语音
            if (voicePlayer == null) {//播放器
                // Obtained on the first voice row and then kept for all later rows and clicks.
                voicePlayer = AudioPlayer.getInstance(mContext);
            }
            helper.setGone(R.id.tv_reply_user, true);
            helper.setGone(R.id.ll_voice, true);
            helper.setGone(R.id.tv_reply2reply, false);
            // 用户昵称
            helper.setText(R.id.tv_reply_user, item.author.loginname);
            // 语音时长
            helper.setText(R.id.tv_r_time, item.voice_length + "“");
            //计算语音时长的进度 UI
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.v_void_length).getLayoutParams();
            //语音时长的进度，比例
            float percent = item.voice_length / (float) 60;
            // Length over 60 seconds is the ratio, capped at 0.95: 30 s gives 0.5, while 57 s or
            // more gives 0.95.
            percent = percent > 0.95 ? 0.95f : percent;
            //计算进度对应的 px
            float px = CollectionUtil.dp2px(mContext, 150 * percent + 10);
            layoutParams.width = (int) px;
            helper.getView(R.id.v_void_length).setLayoutParams(layoutParams);
        }
        // The opinion entry is shown only when extra carries a non-empty program; the click
        // handler reads that same field.
        if (item.extra != null && !TextUtils.isEmpty(item.extra.program)) {
            helper.setGone(R.id.ll_opinion, true);
        } else {
            helper.setGone(R.id.ll_opinion, false);
        }
    }

    /**
     * Callbacks to the owner: a tap on a reply's content, with its layout position, and a tap on
     * the "more" link.
     */
    public interface ReplyActionListener {
        void onContentClick(int position);

        void onMoreClick();
    }

    // 绑定子 view Click 事件
    public void bindChildClickListener() {
        // Must be called once after construction; convert only registers which child ids are
        // clickable.
        this.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View childView, int position) {
                TopicReplyBean item = (TopicReplyBean) adapter.getData().get(position);
                if (item == null) {
                    return;
                }
                switch (childView.getId()) {
                    case R.id.tv_reply2reply_more://查看更多
                        if (listener != null)
                            listener.onMoreClick();
                        break;
                    case R.id.tv_reply_user://跳转到发帖人主页
                        // The author's name view is visible only on voice rows and opens the
                        // author's profile unless the identity is hidden.
                        if (!item.author.hide_info) {//如果隐藏身份则不能跳转
                            openProfile(item.author.type, item.author.uid);
                        }
                        break;
                    case R.id.ll_opinion:
                        Intent intent = new Intent(mContext, SeekHelpOpinionActivity.class);
                        intent.putExtra(SeekHelpOpinionActivity.EXTRA_PROGRAM, item.extra.program);
                        mContext.startActivity(intent);
                        break;
                    case R.id.ll_voice:// 语音播放
                        if (voicePlayer != null) {
                            // Tapping a voice bar that is already playing this reply stops it;
                            // otherwise it plays the reply and animates the icon inside the tapped
                            // view.
                            if (voicePlayer.isPlaying(item.voice)) {
                                voicePlayer.stop();
                            } else {
                                // 语音播放
                                voicePlayer.play(item.voice, (IconVoiceFlow) childView.findViewById(R.id.iv_l_anim));
                            }
                        } else {
                            // Reached when the bar is tapped before any voice row has been bound,
                            // because the player is still null then.
                            ToastUtil.show(mContext, "初始化语音播放器失败！");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //释放掉资源
    public void releaseVoicePlayer() {
        // Only stops playback; the player reference is kept, so later voice rows reuse it.
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    // 跳转到用户个人主页
    private void openProfile(String type, String userId) {
        // Opens nothing unless the login check passes. A type of "doctor" selects the doctor
        // detail page and any other value selects the user info page; both receive the id under
        // their own key and under "user_id".
        if (CommonUserUtil.INSTANCE.checkLogin(mContext)) {
            Intent intent = null;
            //判断类型，如果是医生打开医生的主页
            if ("doctor".equals(type)) {
                intent = new Intent(mContext, YiShengXiangQingActivity.class);
                intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, userId);
            } else {
                intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.EXTRA_USER_ID, userId);
            }
            intent.putExtra("user_id", userId);
            mContext.startActivity(intent);
        }
    }
}
