/*
 * Connects the six view fields of YiZhenXiangQingAdapter.ViewHolder to views in an inflated row.
 * ButterKnife.bind in the holder's constructor finds this class by its name and calls bind. unbind
 * clears the same fields.
 */
package cn.ixrelix.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class YiZhenXiangQingAdapter$ViewHolder$$ViewBinder<T extends YiZhenXiangQingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        // Each view is looked up by id in source and cast to the field's type. findRequiredView
        // fails with an error naming the field when the layout lacks that id.
        target.llBiaoTi = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_BiaoTi, "field 'llBiaoTi'"), R.id.ll_BiaoTi, "field 'llBiaoTi'");
        target.tvDianHua = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_DianHua, "field 'tvDianHua'"), R.id.tv_DianHua, "field 'tvDianHua'");
        target.tvShiJian = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ShiJian, "field 'tvShiJian'"), R.id.tv_ShiJian, "field 'tvShiJian'");
        target.tvWenTi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_WenTi, "field 'tvWenTi'"), R.id.tv_WenTi, "field 'tvWenTi'");
        target.llMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_Main, "field 'llMain'"), R.id.ll_Main, "field 'llMain'");
        // This field is a plain View, so no cast is needed.
        target.vXiaHuaXian = (View) finder.findRequiredView(source, R.id.v_XiaHuaXian, "field 'vXiaHuaXian'");
    }

    @Override
    public void unbind(T target) {

        // Nulls every field bound above so the holder stops referring to the row's views.
        target.llBiaoTi = null;
        target.tvDianHua = null;
        target.tvShiJian = null;
        target.tvWenTi = null;
        target.llMain = null;
        target.vXiaHuaXian = null;
    }
}
