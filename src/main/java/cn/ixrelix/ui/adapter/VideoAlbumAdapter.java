/*
 * Lists video album entries and highlights the one at selectedPosition, which starts at 0.
 * setSelectedPosition stores a new index and rebinds every row, which clears the old highlight and
 * draws the new one.
 */
package cn.ixrelix.ui.adapter;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class VideoAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition = 0;

    public VideoAlbumAdapter() {
        super(R.layout.item_video_album, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView sdv = helper.getView(R.id.iv_image);
        ImageLoader.loadImage(sdv, "http://img.example/webup/goods/1532052128596.png");

        // The comparison uses the layout position, so the highlight follows a row's place in the
        // list rather than its string. The selected row gets pink title and count text and a "now
        // playing" label.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.pink2))
                    .setTextColor(R.id.tv_play_count, mContext.getResources().getColor(R.color.pink2));
            helper.setText(R.id.tv_play_count, "正在播放");
        } else {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.topic_detail_title))
                    .setTextColor(R.id.tv_play_count, mContext.getResources().getColor(R.color.topic_detail_reply));
            helper.setText(R.id.tv_play_count, "2万次播放");
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        // All rows are rebound because both the previously selected row and the newly selected row
        // must change.
        notifyDataSetChanged();
    }
}
