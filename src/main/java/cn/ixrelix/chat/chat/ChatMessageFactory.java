/*
 * Adapter point between the app's own message type T and the chat UI: it gives each message's
 * ChatMessageType and converts it into the bean the matching holder needs. Only getters matching a
 * message's type are called for it, plus getBaseBean for timestamps. The showTime flag is mutable
 * state that ChatMessageAdapter overwrites before each row is built.
 */
package cn.ixrelix.chat.chat;

import cn.ixrelix.chat.chat.bean.ArticleBean;
import cn.ixrelix.chat.chat.bean.AudioBean;
import cn.ixrelix.chat.chat.bean.BaseBean;
import cn.ixrelix.chat.chat.bean.FollowBean;
import cn.ixrelix.chat.chat.bean.ImageBean;
import cn.ixrelix.chat.chat.bean.QuestionBean;
import cn.ixrelix.chat.chat.bean.ReportBean;
import cn.ixrelix.chat.chat.bean.RichTextBean;
import cn.ixrelix.chat.chat.bean.TextBean;

public abstract class ChatMessageFactory<T> {
    protected boolean showTime;

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public abstract BaseBean getBaseBean(T bean);
    public abstract ChatMessageType getMessageType(T bean);
    public abstract TextBean getTextBean(T bean);
    public abstract ImageBean getImageBean(T bean);
    public abstract AudioBean getAudioBean(T bean);
    public abstract ReportBean getReportBean(T bean);
    public abstract ArticleBean getArticleBean(T bean);
    public abstract FollowBean getFollowBean(T bean);
    public abstract QuestionBean getQuestionBean(T bean);
    public abstract RichTextBean getRichTextBean(T bean);
}
