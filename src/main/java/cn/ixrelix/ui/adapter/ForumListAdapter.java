/*
 * Binds one forum room to its list row: the cover image from getShow_img, the room name, and the
 * online user count followed by 人参与. When the room has doctors and hideDoctor is false, it also
 * shows the first doctor's name and title, joined by three spaces.
 */
package cn.ixrelix.ui.adapter;

import android.support.annotation.Nullable;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.ForumListBean;
import cn.ixrelix.dao.NewDoctorBean;
import cn.ixrelix.util.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ForumListAdapter extends BaseQuickAdapter<ForumListBean, BaseViewHolder> {

    public boolean hideDoctor = false;

    public ForumListAdapter(int layoutResId, @Nullable List<ForumListBean> data, boolean hideDoctor) {
        super(layoutResId, data);
        this.hideDoctor = hideDoctor;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ForumListBean item) {
        final SimpleDraweeView sdv = helper.getView(R.id.sd_img);
        ImageLoader.loadImage(sdv, item.getShow_img());
        helper.setText(R.id.tv_value, item.getRoom_name());
        helper.setText(R.id.tv_numr, String.valueOf(item.getOnline_user_count()) + "人参与");
        // Only the first entry of getDoctors is shown. With an empty doctor list, or with
        // hideDoctor set, tv_doc_name is not touched at all.
        if (CommonUtil.isNotEmpty(item.getDoctors()) && !hideDoctor)
            helper.setText(R.id.tv_doc_name, item.getDoctors().get(0).doct_name + "   "
                    + item.getDoctors().get(0).doct_pro);
    }

}
