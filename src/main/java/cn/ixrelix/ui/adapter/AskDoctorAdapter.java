/*
 * Binds a two-type list of doctor questions. Each AskDocBean's item type picks either a
 * doctor-reply row or an advertisement image row, and convert sends the holder to the matching
 * binder. The reply binder shows or hides the reply block depending on whether a reply exists.
 * When there is no avatar it clears the image, so a reused row does not keep an old picture.
 */
package cn.ixrelix.ui.adapter;

import cn.ixrelix.R;
import cn.ixrelix.common.util.FrescoUtil;
import cn.ixrelix.dao.AskDocBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import android.net.Uri;

import java.util.List;

public class AskDoctorAdapter extends BaseMultiItemQuickAdapter<AskDocBean, BaseViewHolder> {

    public AskDoctorAdapter(List<AskDocBean> data) {
        super(data);
        // Type 0 is the reply row and type 1 the advertisement row; the value the item reports as
        // its type selects both the inflated layout and the case that runs in convert.
        addItemType(0, R.layout.adapter_ask_docotor);
        addItemType(1, R.layout.item_ask_advertisement);
    }

    @Override
    protected void convert(BaseViewHolder helper, AskDocBean item) {
        // Holders of any type other than 0 or 1 receive no binding here.
        switch (helper.getItemViewType()) {
            case 0:
                bindDoctorReply(helper, item);
                break;
            case 1:
                bindAdImage(helper, item);
                break;
        }
    }

    private void bindAdImage(BaseViewHolder helper, AskDocBean item) {
        if (item.getImages() != null) {
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.sd_adver), item.getImages());
        }
    }

    private void bindDoctorReply(BaseViewHolder helper, AskDocBean item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getTitle());
            // A null reply hides both the doctor-count row and the content row, leaving only the
            // title; setGone(id, false) makes a view GONE and true makes it VISIBLE.
            if (item.getReplyContent() != null) {
                helper.setGone(R.id.rl_doctor_num, true);
                helper.setGone(R.id.rl_adapter_content, true);
                helper.setText(R.id.tv_content, item.getReplyContent());
                // Joins the doctor name, getDoctorPro and the hospital with two and then three
                // spaces; string concatenation turns a null part into the text "null".
                helper.setText(R.id.tv_position, item.getDoctorName() + "  "
                        + item.getDoctorPro() + "   " + item.getDoctorHospital());
                helper.setText(R.id.tv_doctor_num, item.getReplyCount() + "位医生");
                if (item.getDoctorAvatar() != null) {
                    FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.iv_iamge), item.getDoctorAvatar());
                } else {
                    ((SimpleDraweeView) helper.getView(R.id.iv_iamge)).setImageURI((Uri) null);
                }
            } else {
                helper.setGone(R.id.rl_doctor_num, false);
                helper.setGone(R.id.rl_adapter_content, false);
            }
        }
    }
}
