/*
 * Binds a two-sided chat list where item type 1 rows show the user's text and images, and other
 * types show a reply with avatars. A reply row first hides its text, doctor card and buttons.
 * After the bean's loadTime in milliseconds, a posted task reveals them and clears loadTime. A tag
 * on the loading GIF ties each task to its bean. Partial binds with payload 123 refresh only the
 * text.
 */
package cn.ixrelix.ui.adapter;

import android.support.annotation.NonNull;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.GuideDoctorItemBean;
import cn.ixrelix.view.QuestionImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GuideDoctorAdapter2 extends BaseMultiItemQuickAdapter<GuideDoctorItemBean, BaseViewHolder> {

    @Override
    protected void convert(final BaseViewHolder holder, final GuideDoctorItemBean bean) {
        // Null bean or outputs skip binding, so a recycled holder keeps what the previous item
        // showed.
        if(bean==null||bean.outputs==null)
            return;
        // 根据布局应用数据
        switch (bean.getItemType()) {
            case 1:
                bindRightItem(holder, bean);
                break;
            case 0:
                bindLeftItem(holder, bean);
                break;
            default:
                bindLeftItem(holder, bean);
                break;
        }
    }

    /**
     * Starts with an empty list; rows whose type is neither 0 nor 1 still fall back to the left
     * layout in convert.
     */
    public GuideDoctorAdapter2() {
        super(new ArrayList<GuideDoctorItemBean>());
        addItemType(0, R.layout.item_guide_doctor_left);
        addItemType(1, R.layout.item_guide_doctor_right);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // A full bind goes through convert; a partial bind reads only the first payload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            // Unboxes the payload, so a non-Integer payload throws ClassCastException.
            int flag = (int) payloads.get(0);
            // 123: only the text content changed
            if (flag == 123) {
                holder.setText(R.id.tv_content, mData.get(position).outputs.content);
            }
        }

    }

    private void bindLeftItem(final BaseViewHolder holder,final GuideDoctorItemBean bean) {
        holder.setText(R.id.tv_content, bean.outputs.content);

        // Here setGone with false hides the view and true shows it; these three blocks stay hidden
        // until the delayed task runs.
        holder.setGone(R.id.tv_content, false);

		/* 指定医生布局 */
        holder.setGone(R.id.ll_got_doctor, false);

        /* 选项区 */
        holder.setGone(R.id.ll_btn, false);

        /* 头像 */
        final SimpleDraweeView sdv = holder.getView(R.id.iv_tangtang);
        ImageLoader.displayImage(sdv, bean.user.avatar);
        // The GIF shows only while loadTime is above zero; with 0 the task still runs on a later
        // message-loop pass.
        holder.setGone(R.id.gif_loading,bean.loadTime>0);
        final GifImageView gifImageView = holder.getView(R.id.gif_loading);
        // The tag lets the task tell whether the holder now belongs to another item.
        gifImageView.setTag(R.id.gif_loading, bean);
        gifImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A holder rebound to another item keeps its new state.
                if (gifImageView.getTag(R.id.gif_loading) != bean) {
                    return;
                }
                // For type 112233 the task returns before clearing loadTime, so the row keeps its
                // loading state.
                if(bean.type == 112233){
                    return;
                }

                // With loadTime cleared, a later bind of this bean posts with no delay and hides
                // the GIF at once.
                bean.loadTime=0;
                holder.setGone(R.id.gif_loading,false);
                holder.setGone(R.id.tv_content,true);

                holder.setGone(R.id.ll_got_doctor, (bean.doctor != null));
                if (bean.doctor != null) {
                    holder.setText(R.id.tv_doctor_name, bean.doctor.name);
                    holder.setText(R.id.tv_doctor_good, bean.doctor.bref);
                    SimpleDraweeView sdv = holder.getView(R.id.iv_avatar);
                    ImageLoader.displayImage(sdv, bean.doctor.avatar);
                }

                // Buttons appear only for types 16, 19 or 20 with a non-empty action list.
                holder.setGone(R.id.ll_btn, (bean.type == 16
                        || bean.type == 19
                        || bean.type == 20)
                        && CollectionUtil.isNotEmpty(bean.action));

                // Registered on each run so taps reach the adapter's child-click listener.
                holder.addOnClickListener(R.id.tv_btn_left);
                holder.addOnClickListener(R.id.tv_btn_right);
                if ((bean.type == 16
                        || bean.type == 19
                        || bean.type == 20)
                        && CollectionUtil.isNotEmpty(bean.action)) {

                    holder.setText(R.id.tv_btn_left, bean.action.get(0).text);

                    // One action shows only the left button; two or more show both, using the
                    // first two entries.
                    holder.setGone(R.id.tv_btn_right,bean.action.size() > 1);

                    if (bean.action.size() > 1) {
                        holder.setText(R.id.tv_btn_right,
                                bean.action.get(1).text);
                    }

                }
            }
        }, bean.loadTime);

    }

    private void bindRightItem(final BaseViewHolder holder,final GuideDoctorItemBean bean) {
        // The reload icon is visible only when needReload is true.
        holder.setGone(R.id.iv_reload,bean.needReload);
        holder.addOnClickListener(R.id.iv_reload);

        holder.setText(R.id.tv_content, bean.outputs.content);

        QuestionImageView qiv = holder.getView(R.id.qiv_images);
        qiv.setImages(bean.outputs.images);
    }
}
