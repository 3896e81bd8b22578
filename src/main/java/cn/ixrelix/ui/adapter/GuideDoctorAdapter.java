/*
 * Renders a guide-doctor chat as three row kinds: a main card (0 and any unknown type), a reply
 * with a reload button and images (1), and a loading row that binds only an avatar (2). The
 * payload-aware onBindViewHolder is overridden so that a partial update carrying payload 123
 * rewrites only the row's text and leaves images and avatars alone. A bind with no payload takes
 * the normal full path to convert. On the main card, item.type picks the extra sections: 112233
 * shows text only, 16 and 19 show up to two action buttons, and 20 shows a jump link.
 */
package cn.ixrelix.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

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

public class GuideDoctorAdapter extends BaseMultiItemQuickAdapter {
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertItem(holder, (GuideDoctorItemBean) item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int positions, @NonNull List payloads) {
        // Every bind, full or partial, arrives here, and the payload list decides which kind it
        // is.
        convertPayloads((BaseViewHolder) holder, positions, payloads);
    }

    public GuideDoctorAdapter() {
        super(new ArrayList<GuideDoctorItemBean>());
        addItemType(0, R.layout.item_guide_doctor_left);
        addItemType(1, R.layout.item_guide_doctor_right);
        addItemType(2, R.layout.item_guide_doctor_loading);
    }

    //更新了文字,保持图片等不变
    public void convertPayloads(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full bind, so the base path runs and ends in convert.
            super.onBindViewHolder(holder, positions);
        } else {
            // Only the first payload is read, and it must be an Integer;
            // notifyItemChanged(position, 123) after changing outputs.content takes this path.
            int payload = ((Integer) payloads.get(0)).intValue();
            if (payload == 123) {
                holder.setText(R.id.tv_content, ((GuideDoctorItemBean) mData.get(positions)).outputs.content);
            }
        }
    }

    protected void convertItem(BaseViewHolder holder, GuideDoctorItemBean item) {
        // Items without outputs are left unbound, and the recycled view keeps what it showed
        // before.
        if (item == null || item.outputs == null) {
            return;
        }
        switch (item.getItemType()) {
            case 0:
            default:
                bindDoctorCard(holder, item);
                break;

            case 1:
                bindReloadItem(holder, item);
                break;

            case 2:
                bindAvatarItem(holder, item);
                break;
        }
    }

    //主体卡片布局
    private void bindDoctorCard(BaseViewHolder holder, GuideDoctorItemBean item) {
        //主体内容
        holder.setText(R.id.tv_content, item.outputs.content)
                .setGone(R.id.tv_content, true);//别漏掉

        //头像(塘塘)
        ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_tangtang),
                item.user.avatar);

        //LOADING,默认不显示
        holder.setGone(R.id.gif_loading, false);

        //type为112233时只显示文字
        if(item.type == 112233){
            // Type 112233 stops here. The doctor, button and jump sections are hidden for it.
            holder.setGone(R.id.ll_got_doctor, false);
            holder.setGone(R.id.ll_btn, false);
            holder.setGone(R.id.ll_jump, false);
            return;
        }

        //带医生卡片信息
        holder.setGone(R.id.ll_got_doctor, item.doctor != null);

        // The doctor block shows exactly when a doctor exists, and its fields are filled only
        // then.
        if (item.doctor != null) {
            //名称
            holder.setText(R.id.tv_doctor_name, item.doctor.name);
            //特长
            holder.setText(R.id.tv_doctor_good, item.doctor.bref);
            //头像
            ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_avatar),
                    item.doctor.avatar);
        }

        //按钮布局
        holder.setGone(R.id.ll_btn, (item.type == 16 || item.type == 19)
                && CollectionUtil.isNotEmpty(item.action));
        // Both buttons are registered for child clicks on every bind whatever the type. For type
        // 16 or 19 with two actions, action 0 labels the left button and action 1 the right; with
        // one action the right button is hidden.
        holder.addOnClickListener(R.id.tv_btn_left);
        holder.addOnClickListener(R.id.tv_btn_right);
        if ((item.type == 16 || item.type == 19) && CollectionUtil.isNotEmpty(item.action)) {
            holder.setText(R.id.tv_btn_left, item.action.get(0).text);

            holder.setGone(R.id.tv_btn_right, item.action.size() > 1);
            if(item.action.size()>1){
                holder.setText(R.id.tv_btn_right, item.action.get(1).text);
            }
        }

        //跳转布局
        holder.setGone(R.id.ll_jump, item.type == 20 && CollectionUtil.isNotEmpty(item.action));
        // Only the first action's text is used for the type 20 jump link.
        if (item.type == 20 && CollectionUtil.isNotEmpty(item.action)) {
            holder.setText(R.id.tv_jump, item.action.get(0).text);
        }
    }

    //换了一批布局
    private void bindReloadItem(BaseViewHolder holder, GuideDoctorItemBean item) {
        // The reload icon shows only when needReload is true, but its clicks always go to the
        // child-click listener.
        holder.setGone(R.id.iv_reload, item.needReload);
        holder.addOnClickListener(R.id.iv_reload);

        //文字
        holder.setText(R.id.tv_content, item.outputs.content);

        //图片布局
        ((QuestionImageView) holder.getView(R.id.qiv_images)).setImages(item.outputs.images);
    }

    //加载中布局,显示头像
    private void bindAvatarItem(BaseViewHolder holder, GuideDoctorItemBean item) {
        ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_tangtang),
                item.user.avatar);
    }
}
