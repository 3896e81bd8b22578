/*
 * List adapter that renders chat messages of any type T. For each item it asks a
 * ChatMessageFactory for the item's type and type-specific bean, then hands the row to the
 * matching holder class. It reads the caller's list by reference, so items added there show after
 * notifyDataSetChanged. Before each row is built, it decides whether a timestamp is shown and
 * stores that on the shared factory.
 */
package cn.ixrelix.chat.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixrelix.chat.chat.holder.ArticleMessageHolder;
import cn.ixrelix.chat.chat.holder.AudioMessageHolder;
import cn.ixrelix.chat.chat.holder.FollowMessageHolder;
import cn.ixrelix.chat.chat.holder.ImageMessageHolder;
import cn.ixrelix.chat.chat.holder.QuestionMessageHolder;
import cn.ixrelix.chat.chat.holder.ReportMessageHolder;
import cn.ixrelix.chat.chat.holder.RichTextMessageHolder;
import cn.ixrelix.chat.chat.holder.TextMessageHolder;
import cn.ixrelix.commonhyb.view.listview.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mList = new ArrayList<>();

    private ChatMessageFactory<T> mFactory;
    private CustomListView lv_main; //使用的ListView

    /**
     * The context must be an Activity, because getView casts it to read the focused view.
     */
    public ChatMessageAdapter(Context context, List<T> list, ChatMessageFactory<T> factory, CustomListView listView) {
        super();
        // The field's initial empty list is replaced by the caller's list object.
        this.mList = list;
        this.mContext = context;
        this.mFactory = factory;
        lv_main = listView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Reports ten view types, so each typeCode must stay within 0 to 9 for recycled rows to
        // match.
        return ChatMessageType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return mFactory.getMessageType(mList.get(position)).typeCode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any view that has focus loses it before each row is built.
        View focusedView = ((Activity)mContext).getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
        T bean = mList.get(position);
        boolean showTime = true;
        // The first row always shows its time. Timestamps are parsed as numeric strings, so a
        // non-numeric value throws here. For example, a previous message at 1000000 and this one
        // at 1060000 gives 1060000 <= 1060000, so no time is shown.
        if (position != 0) {
            //和前一条消息进行比较，间隔不超过一分钟则不显示时间
            long previousTime = Long.parseLong(mFactory.getBaseBean(mList.get(position - 1)).getTimestamp());
            if (Long.parseLong(mFactory.getBaseBean(bean).getTimestamp()) <= previousTime + 1000 * 60L) {
                showTime = false;
            }
        }
        // The flag lives on the shared factory and is set just before the holder is built, so it
        // holds the value for the row being rendered.
        mFactory.setShowTime(showTime);

        switch (mFactory.getMessageType(bean)) {
            case text:
                return TextMessageHolder.createView(mContext, convertView, parent, mFactory.getTextBean(bean));
            case image:
                return ImageMessageHolder.createView(mContext, convertView, parent, mFactory.getImageBean(bean));
            case audio:
                // The audio holder also receives the list view, the full list, the factory and the
                // position.
                return AudioMessageHolder.createView(mContext, convertView, parent, mFactory.getAudioBean(bean), lv_main, mList, mFactory, position);
            case follow:
                return FollowMessageHolder.createView(mContext, convertView, parent, mFactory.getFollowBean(bean));
            case questionary:
                return QuestionMessageHolder.createView(mContext, convertView, parent, mFactory.getQuestionBean(bean));
            case customService:
                return RichTextMessageHolder.createView(mContext,convertView,parent,mFactory.getRichTextBean(bean));
            case report:
                //举报
                return ReportMessageHolder.createView(mContext, convertView, parent, mFactory.getReportBean(bean));
            case article:
                //一条文章
                return ArticleMessageHolder.createView(mContext, convertView, parent, mFactory.getArticleBean(bean));
            // Types with no case of their own, html and batch, end up here.
            default:
                //其他类型按文本显示
                return TextMessageHolder.createView(mContext, convertView, parent, mFactory.getTextBean(bean));
        }

    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids follow list order, not message identity.
        return arg0;
    }

}
