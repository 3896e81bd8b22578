/*
 * Builds or reuses the row for an article message and binds it as a card. It passes the bean's
 * image, so a picture appears whenever that address is not empty, and tapping opens the url under
 * the title.
 */
package cn.ixrelix.chat.chat.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrelix.chat.chat.bean.ArticleBean;

/**
 * 文章消息，点击打开其链接
 */
public class ArticleMessageHolder extends CardMessageHolder {

    private ArticleMessageHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public static View createView(Context context, View convertView, ViewGroup parent, ArticleBean bean) {
        ArticleMessageHolder holder = reuse(convertView, ArticleMessageHolder.class);
        if (holder == null) holder = new ArticleMessageHolder(context, parent);
        holder.bindCard(bean, bean.getTitle(), bean.getDesc(), bean.getImage(), bean.getUrl());
        return holder.root;
    }
}
