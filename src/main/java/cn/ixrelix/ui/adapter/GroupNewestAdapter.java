/*
 * Binds a list of circles split into a joined section and a "more" section, where the first item
 * of each section carries the flag that shows the section header. Each row shows the circle's
 * logo, name and rotating topic text, plus one of three trailing controls picked by is_concern.
 * Taps are wired only by initItemClick, which the constructor does not call. The menu and join
 * controls post EventBus events for other components to handle. Logo, name, topic and whole-row
 * taps record analytics and open the circle's detail screen, with one fixed id getting a different
 * activity.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.LazyMerryGoRoundView;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.QuanZiBean;
import cn.ixrelix.ui.activity.group.GroupTabActivity;
import cn.ixrelix.ui.activity.group.GroupTabNewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupNewestAdapter extends BaseQuickAdapter<QuanZiBean, BaseViewHolder> {

    public GroupNewestAdapter() {
        super(R.layout.item_group_newest, new ArrayList<QuanZiBean>());
    }

    /**
     * Five child views are registered for item-child clicks on each bind; three of them have no
     * case of their own in initItemClick and fall to its default, which opens the detail screen.
     */
    @Override
    protected void convert(BaseViewHolder holder, QuanZiBean item) {
        //添加点击事件
        holder.addOnClickListener(R.id.iv_group_logo)
                .addOnClickListener(R.id.tv_group_name)
                .addOnClickListener(R.id.mgr_content)
                .addOnClickListener(R.id.iv_group_menu)
                .addOnClickListener(R.id.tv_group_join);

        //分组的竖线
        holder.setGone(R.id.view_line_group, item.isMoreFirst);

        //分组的标题
        holder.setGone(R.id.tv_group_list_name, item.isMyFirst || item.isMoreFirst);
        // isMyFirst is checked first, so a row flagged both ways gets the joined-circles title;
        // the divider line is shown only for the first row of the more section.
        holder.setText(R.id.tv_group_list_name, item.isMyFirst ? "已加入圈子" : (item.isMoreFirst ? "更多圈子" : ""));

        //关注状态
        if(item.getIs_concern() == 0){
            // An is_concern of 0 shows only the join button, 1 only the menu, and any other value
            // only the go arrow; all three are set on every bind so a recycled row never shows
            // two.
            holder.setGone(R.id.tv_group_join, true);
            holder.setGone(R.id.iv_group_menu, false);
            holder.setGone(R.id.iv_group_go, false);
        }else if(item.getIs_concern() == 1){
            holder.setGone(R.id.tv_group_join, false);
            holder.setGone(R.id.iv_group_menu, true);
            holder.setGone(R.id.iv_group_go, false);
        }else {
            holder.setGone(R.id.tv_group_join, false);
            holder.setGone(R.id.iv_group_menu, false);
            holder.setGone(R.id.iv_group_go, true);
        }

        //圈子Logo
        if(!TextUtils.isEmpty(item.getAvatar())){
            // With no avatar the image is cleared, so a recycled row does not keep another
            // circle's logo.
            ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_group_logo), item.getAvatar());
        }else {
            ((SimpleDraweeView) holder.getView(R.id.iv_group_logo)).setImageURI((Uri) null);
        }

        //圈子名称
        holder.setText(R.id.tv_group_name, item.getName());

        //圈子话题
        ((LazyMerryGoRoundView) holder.getView(R.id.mgr_content)).setNewText(item.getTitle());
    }

    //圈子页面按钮的点击事件
    public void initItemClick() {
        //关注加减按钮的点击事件
        setOnItemChildClickListener(new OnItemChildClickListener() {
            // The library passes the position, which indexes getData directly.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //封装数据的Bean对象
                QuanZiBean quanZiBean = (QuanZiBean) adapter.getData().get(position);
                if (quanZiBean == null) {
                    return;
                }

                //点击事件
                switch (view.getId()) {
                    //已经 关注(管理圈子)
                    case R.id.iv_group_menu:
                        // The menu event carries the row position while the join event carries the
                        // circle id; the subscribers on the bus decide what follows.
                        EventBus.getDefault().post(new HaoEvent("quanzi_show_top_dialog", position));
                        break;

                    //未关注(关注圈子)
                    case R.id.tv_group_join:
                        EventBus.getDefault().post(new HaoEvent("quanzi_join", quanZiBean.get_id()));
                        break;

                    //跳转圈子详情
                    default:
                        //友盟统计
                        if (!TextUtils.isEmpty(quanZiBean.getName())) {
                            // The analytics event is sent only when the circle has a name, since
                            // the name is the event's type value.
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("type", quanZiBean.getName());
                            MobclickAgent.onEvent(mContext, "click_quan_model", map);
                        }

                        Intent intent = null;
                        // One fixed circle id opens GroupTabActivity and every other id opens
                        // GroupTabNewActivity; both get the whole bean as an extra.
                        if ("57e0f0f273393b6587fcfaec".equals(quanZiBean.get_id())) {
                            //孕产大厅
                            intent = new Intent(mContext, GroupTabActivity.class);
                            intent.putExtra(GroupTabActivity.EXTRA_GROUP_BEAN, quanZiBean);
                        } else {
                            intent = new Intent(mContext, GroupTabNewActivity.class);
                            intent.putExtra(GroupTabNewActivity.EXTRA_GROUP_BEAN, quanZiBean);
                        }
                        // EventTracker reports the click after the activity start is requested,
                        // passing the name even when it is empty.
                        mContext.startActivity(intent);
                        EventTracker.reportEventWithType(mContext, "group_item_click", quanZiBean.getName());
                        break;
                }
            }
        });

        //Item相应点击事件
        setOnItemClickListener(new OnItemClickListener() {
            // A whole-row tap repeats the default child-click path: the same analytics, the same
            // activity choice and the same tracking event.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //封装数据的Bean对象
                QuanZiBean quanZiBean = (QuanZiBean) adapter.getData().get(position);
                if (quanZiBean == null) {
                    return;
                }

                //友盟统计
                if (!TextUtils.isEmpty(quanZiBean.getName())) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", quanZiBean.getName());
                    MobclickAgent.onEvent(mContext, "click_quan_model", map);
                }

                //进入下一个详情
                Intent intent = null;
                if ("57e0f0f273393b6587fcfaec".equals(quanZiBean.get_id())) {
                    //孕产大厅
                    intent = new Intent(mContext, GroupTabActivity.class);
                    intent.putExtra(GroupTabActivity.EXTRA_GROUP_BEAN, quanZiBean);
                } else {
                    intent = new Intent(mContext, GroupTabNewActivity.class);
                    intent.putExtra(GroupTabNewActivity.EXTRA_GROUP_BEAN, quanZiBean);
                }
                mContext.startActivity(intent);

                //友盟统计
                EventTracker.reportEventWithType(mContext, "group_item_click", quanZiBean.getName());
            }
        });
    }

}
