package cn.ixrelix.ui.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.TopicInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TopicInfoAdapter2 extends BaseQuickAdapter<TopicInfoBean, BaseViewHolder> {

    public TopicInfoAdapter2(int layoutResId, @Nullable List<TopicInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfoBean item) {
        // Only t_type 6 items are bound; other types have the image and title cleared, so
        // recycled views do not keep earlier content.
        if (item.t_type == 6) {
            // only the first of several comma-separated images is shown
            if (item.imgs.contains(",")) {
                // Example: "a.jpg,b.jpg" loads "a.jpg".
                String[] tList = item.imgs.split(",");
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.sd_img), tList[0]);
            } else {
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.sd_img), item.imgs);
            }

            helper.setText(R.id.tv_value, item.title);
        } else {
            ((SimpleDraweeView) helper.getView(R.id.sd_img)).setImageURI((Uri) null);
            helper.setText(R.id.tv_value, "");
        }

    }
}
