/*
 * Builds or reuses the questionnaire message row and fills the shared card with the bean's title,
 * content and link. It passes no image, so the picture area stays collapsed.
 */
package cn.ixrelix.chat.chat.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrelix.chat.chat.bean.QuestionBean;

/**
 * 问卷消息，点击打开其链接
 */
public class QuestionMessageHolder extends CardMessageHolder {

    private QuestionMessageHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public static View createView(Context context, View convertView, ViewGroup parent, QuestionBean bean) {
        QuestionMessageHolder holder = reuse(convertView, QuestionMessageHolder.class);
        if (holder == null) holder = new QuestionMessageHolder(context, parent);
        holder.bindCard(bean, bean.getTitle(), bean.getContent(), null, bean.getUrl());
        return holder.root;
    }
}
