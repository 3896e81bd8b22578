/*
 * Binds live room rows with a cover image, a title, the first doctor's name and title, a
 * participant count and a status label. The label depends on the room state: live, upcoming with a
 * countdown to the start time, or ended. formatCountdown turns the remaining seconds into day,
 * hour, minute and second parts.
 */
package cn.ixrelix.ui.adapter;

import android.text.TextUtils;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.ForumListBean;
import cn.ixrelix.dao.NewDoctorBean;
import cn.ixrelix.util.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * @Description - 论坛列表数据适配器
 */
public class ForumListAdapter2 extends BaseQuickAdapter<ForumListBean, BaseViewHolder> {

    public ForumListAdapter2() {
        super(R.layout.item_forum_list, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumListBean item) {
        // The cover loads only when a URL is present, so an empty value leaves whatever image a
        // recycled row last showed.
        if (!TextUtils.isEmpty(item.getShow_img())) {
            ImageLoader.loadImage(((SimpleDraweeView)helper.getView(R.id.iv_avatar)), item.getShow_img());
        }
        // With BaseViewHolder.setGone, true shows the view, so the live icon appears only when
        // zhibo_type is "live".
        helper.setGone(R.id.iv_live_type, TextUtils.equals(item.zhibo_type, "live"))
                .setText(R.id.tv_title, item.getRoom_name());
        // Only the first doctor is shown, as name and title joined by two spaces.
        if (CommonUtil.isNotEmpty(item.getDoctors())) {
            helper.setText(R.id.tv_content, item.getDoctors().get(0).doct_name + "  "
                    + item.getDoctors().get(0).doct_pro);
        }
        helper.setText(R.id.tv_number, item.getOnline_user_count() + "人参与");
        // state 1播出中 2即将开始 3已结束
        switch (item.getState()){
            case 1: // 播出中
                helper.setGone(R.id.tv_type_left, true);
                helper.setText(R.id.tv_type_left, "直播中");
                break;
            case 2: // 即将开始
                long startTime = CommonUtil.toTimeMillis(item.getStart_time());
                long currentTime = System.currentTimeMillis();
                // A start time already reached hides the label; with less than one second left the
                // label is left unchanged.
                if (startTime <= currentTime){
                    helper.setGone(R.id.tv_type_left, false);
                }else{
                    long timeFrac = startTime - currentTime;
                    if (timeFrac >= 1000) {
                        helper.setGone(R.id.tv_type_left, true);
                        // Converts the remaining milliseconds to whole seconds, dropping the
                        // fraction.
                        timeFrac = timeFrac / 1000;
                        if (TextUtils.isEmpty(formatCountdown(timeFrac))) {
                            helper.setText(R.id.tv_type_left, "直播中");
                        }else {
                            helper.setText(R.id.tv_type_left, formatCountdown(timeFrac));
                        }
                    }
                }
                break;
            case 3: // 已结束
                helper.setGone(R.id.tv_type_left, false);
                break;
        }
    }

    private String formatCountdown(long countdown) {
        if (countdown <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        // Splits the seconds into units; for example 90061 gives 1 day, 1 hour, 1 minute and 1
        // second, "1天 1时 1分 1秒". Zero units are skipped, so 3600 gives "1时 ".
        long day = countdown / (24 * 60 * 60);
        long hour = (countdown % (24 * 60 * 60)) / 3600;
        long minute = (countdown % 3600) / 60;
        long second = countdown % 60;
        if (day > 0) {
            sb.append(day + "天 ");
        }
        if (hour > 0) {
            sb.append(hour + "时 ");
        }
        if (minute > 0) {
            sb.append(minute + "分 ");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }
        return sb.toString();
    }
}
