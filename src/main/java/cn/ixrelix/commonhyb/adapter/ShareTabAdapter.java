/*
 * Binds share-panel entries by matching each entry's display name against a fixed set of labels
 * and choosing the matching icon. The name is also used as the cell's label. Four entries (收藏,
 * 加精推荐, 加入首页, 删除) also copy the bean's isSelect flag into the icon view's selected state. The
 * remaining entries only set an icon.
 */
package cn.ixrelix.commonhyb.adapter;

import cn.ixrelix.commonhyb.R;
import cn.ixrelix.commonhyb.dao.ShareTabBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 分享页item
 */
public class ShareTabAdapter extends BaseQuickAdapter<ShareTabBean, BaseViewHolder> {
    public ShareTabAdapter(int layoutResId, List<ShareTabBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareTabBean item) {
        // A null name becomes "", which matches no case. No icon is set and the label is empty.
        String name = item.getName() == null ? "" : item.getName();
        switch (name) {
            case "微信好友":
                helper.getView(R.id.iv_icon).setBackgroundResource(R.drawable.ico_weixin);
                break;
            case "朋友圈":
                helper.getView(R.id.iv_icon).setBackgroundResource(R.drawable.ico_pengyouquan);
                break;
            case "QQ好友":
                helper.getView(R.id.iv_icon).setBackgroundResource(R.drawable.ico_qq);
                break;
            case "新浪微博":
                helper.getView(R.id.iv_icon).setBackgroundResource(R.drawable.ico_weibo);
                break;
            case "QQ空间":
                helper.getView(R.id.iv_icon).setBackgroundResource(R.drawable.ico_kongjian);
                break;
            // Only these four cases set the selected state. The other cases leave that state as it
            // was on a recycled view.
            case "收藏":
                helper.getView(R.id.iv_icon).setBackgroundResource(R.drawable.ico_save);
                helper.getView(R.id.iv_icon).setSelected(item.isSelect());
                break;
            case "加精推荐":
                helper.getView(R.id.iv_icon).setBackgroundResource(R.drawable.ico_jing);
                helper.getView(R.id.iv_icon).setSelected(item.isSelect());
                break;
            case "加入首页":
                helper.getView(R.id.iv_icon).setBackgroundResource(R.drawable.ico_addfeed);
                helper.getView(R.id.iv_icon).setSelected(item.isSelect());
                break;
            case "删除":
                helper.getView(R.id.iv_icon).setBackgroundResource(R.drawable.ico_delete);
                helper.getView(R.id.iv_icon).setSelected(item.isSelect());
                break;
            case "举报":
                helper.getView(R.id.iv_icon).setBackgroundResource(R.drawable.ico_jvbao);
                break;
        }
        // The label is set for every entry, including names that matched no icon case.
        helper.setText(R.id.tv_name, name);
    }
}
