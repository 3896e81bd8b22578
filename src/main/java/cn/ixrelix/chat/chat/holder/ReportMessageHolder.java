/*
 * Builds or reuses the report message row and fills the shared card with the bean's title, content
 * and link. It passes no image, so the picture area stays collapsed.
 */
package cn.ixrelix.chat.chat.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrelix.chat.chat.bean.ReportBean;

/**
 * 报告消息，点击打开其链接
 */
public class ReportMessageHolder extends CardMessageHolder {

    private ReportMessageHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public static View createView(Context context, View convertView, ViewGroup parent, ReportBean bean) {
        ReportMessageHolder holder = reuse(convertView, ReportMessageHolder.class);
        if (holder == null) holder = new ReportMessageHolder(context, parent);
        holder.bindCard(bean, bean.getTitle(), bean.getContent(), null, bean.getUrl());
        return holder.root;
    }
}
