/*
 * Shows the user's background props in a pull-to-refresh list, fetched from /user/power_goods with
 * type "background". Tapping a row's tv_status button acts by status: status 0 asks for
 * confirmation in a shared ButtonDialog and then posts a purchase, and status 2 posts a use
 * request whose returned background is saved under the "user_bg" preference. A successful purchase
 * or use reloads the list as a refresh, so rows show their new status. Request failures go through
 * updateRefreshState, which undoes the loading state that matches the load type. Every request
 * sends the access token stored under "user_accesstoken", or an empty string if none is stored.
 */
package cn.ixrelix.ui.fragment.my;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.PropGoodsBean;
import cn.ixrelix.feed.PropGoodsFeed;
import cn.ixrelix.feed.PropUseFeed;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 背景道具
 */

public class PropBgFragment extends BaseHaoFragment {
    /**
     * Passed as the request tag to all three Volley posts.
     */
    private static final String TAG = "PropBgFragment";

    @Bind(R.id.rv_main)
    protected RecyclerView rv_main;

    @Bind(R.id.refresh_Layout)
    protected HybRefreshLayout refresh_Layout;

    /**
     * Built in initViews, before the first loadData call, because the success callback calls
     * setNewData on it.
     */
    private BaseQuickAdapter<PropGoodsBean,BaseViewHolder> adapter = null;

    /**
     * Created on the first exchange tap and reused after that; later taps only update its title.
     */
    private ButtonDialog exchangeDialog = null;

    //当前待兑换的道具
    private PropGoodsBean exchangeItem = null;

    @Override
    protected View getScrollableView() {
        return rv_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Order matters: the adapter is attached and its click listener set before the first load, and
     * pull-to-refresh is wired afterwards.
     */
    @Override
    protected void initViews() {
        adapter = new BaseQuickAdapter<PropGoodsBean, BaseViewHolder>(
                R.layout.item_prop_userbg, new ArrayList<PropGoodsBean>()) {

            @Override
            protected void convert(BaseViewHolder vh, PropGoodsBean bean) {
                //初始化
                vh.addOnClickListener(R.id.tv_status);
                // Reset on every bind so a recycled row doesn't keep the iv_price state that case
                // 0 set for an earlier item.
                vh.setGone(R.id.iv_price,false);
                // Status 0 is exchangeable, 2 is usable and 1 has no click action; any other value
                // leaves tv_status and tv_score as a recycled row left them.
                switch (bean.getStatus()){
                    case 0:
                        vh.setGone(R.id.iv_price,true);
                        // Shows the score followed by desc in pink, the only case where score text
                        // is shown.
                        vh.setText(R.id.tv_score,bean.getScore()+bean.getDesc());
                        vh.setText(R.id.tv_status,"");
                        vh.setBackgroundRes(R.id.tv_status,R.drawable.pink_solid_radius5_nopandding_bg);
                        vh.setTextColor(R.id.tv_score,ContextCompat.getColor(context,R.color.pink2));
                        break;
                    case 1:
                        vh.setText(R.id.tv_status,"");
                        vh.setBackgroundRes(R.id.tv_status,R.drawable.gray_solid_radius5_nopandding_bg);
                        vh.setTextColor(R.id.tv_score,ContextCompat.getColor(context,R.color.font_light_gray_title));
                        // When desc is null, tv_score keeps whatever text the view held from an
                        // earlier row.
                        if (bean.getDesc() != null)
                            vh.setText(R.id.tv_score,bean.getDesc());
                        break;
                    case 2:
                        vh.setText(R.id.tv_status,"");
                        vh.setBackgroundRes(R.id.tv_status,R.drawable.pink_solid_radius5_nopandding_bg);
                        vh.setTextColor(R.id.tv_score,ContextCompat.getColor(context,R.color.font_light_gray_title));
                        if (bean.getDesc() != null)
                            vh.setText(R.id.tv_score,bean.getDesc());
                        break;
                }

                SimpleDraweeView iv = vh.getView(R.id.iv_image);
                // Width-to-height ratio, so a 426px-wide image is drawn 200px tall.
                iv.setAspectRatio(2.13f);
                ImageLoader.loadImage(iv,bean.getImg());
            }
        };
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        rv_main.setAdapter(adapter);

        // Only tv_status is registered via addOnClickListener in convert, so that is the only
        // child view that reaches this listener.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // getItem can yield null for a position with no item, so the tap is ignored then.
                final PropGoodsBean item =  (PropGoodsBean) adapter.getItem(position);
                if (item == null)
                    return;
                if (view.getId() == R.id.tv_status){

                    //可兑换的状态
                    if (item.getStatus() == 0){

                        // Kept in a field because the dialog is built once and its callback reads
                        // exchangeItem at confirm time; capturing the item instead would make
                        // later confirmations buy the first prop tapped.
                        exchangeItem = item;
                        if (exchangeDialog == null){
                                exchangeDialog = new ButtonDialog(activity){
                                @Override
                                public void initWindow() {
                                    // Runs when ButtonDialog invokes initWindow: it closes the
                                    // dialog, then buys whatever exchangeItem holds at that
                                    // moment.
                                    exchangeDialog.dismiss();
                                    buyProp(exchangeItem);
                                }
                                @Override
                                public void onCancel() {
                                    exchangeDialog.dismiss();
                                }
                            };

                            // The title carries the selected prop's score, so it is set again on
                            // each tap.
                            exchangeDialog.setTitle(""+item.getScore()+"好孕棒哦,是否兑换？");

                            exchangeDialog.setCancelText("");
                            exchangeDialog.setRightText("");
                            exchangeDialog.show();
                        }else {
                            exchangeDialog.setTitle(""+item.getScore()+"好孕棒哦,是否兑换？");
                            exchangeDialog.show();
                        }
                    }else if (item.getStatus() == 2){
                        //可使用的状态
                        useProp(item);
                    }
                }
            }
        });

        // Type 0 is the first load: it skips the network check, and a failure just shows the
        // content view.
        loadData(0);

        // Pull-to-refresh uses type 1, which checks the network first.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
    }

    private void loadData(final int loadType){
        switch (loadType){
            // Only a refresh checks connectivity; offline, it stops the spinner, shows a message
            // and sends no request.
            case 1:
                if (!CommonUtil.isNetworkAvailable(context)){
                    if (refresh_Layout != null)
                        refresh_Layout.finishRefresh();
                    showMessage(fragmentContext.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }

        HashMap<String,String> params = new HashMap<>();
        params.put("accesstoken",
                PrefsUtil.getString(context,"user_accesstoken",""));
        params.put("type","background");
        // The response is parsed as PropGoodsFeed, and every outcome calls back on one of the
        // three listener methods.
        VolleyHttp.postString(PropGoodsFeed.class, context,
                ApiPaths.buildApiUrl("/user/power_goods", new String[0]),
         params, TAG,  new ResponseListener() {
             @Override
             public <T extends BaseFeed> void onSuccess(T response) {
                 PropGoodsFeed feed = (PropGoodsFeed) response;
                 // The spinner is stopped on success whatever the load type.
                 if (refresh_Layout != null)
                    refresh_Layout.finishRefresh();
                 // A non-empty list replaces the adapter data; an empty list shows an empty view
                 // whose retry reloads as a refresh; a null feed shows the content and keeps the
                 // old rows.
                 if (feed != null){
                     if (CommonUtil.isNotEmpty(feed.data)){
                         showContent();
                         adapter.setNewData(feed.data);
                     }else {
                         showEmpty("未找到背景道具", new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 loadData(1);
                             }
                         });
                     }
                 }else {
                     showContent();
                 }


             }

             @Override
             public <T extends BaseFeed> void onFailure(T response) {
                // The failure and error paths leave stopping the spinner to updateRefreshState,
                // which does so only for type 1.
                updateRefreshState(loadType);
             }

             @Override
             public void onError(VolleyError volleyError) {
                 updateRefreshState(loadType);
             }
        });


    }

    //请求失败后根据加载类型来更新刷新控件状态
    private void updateRefreshState(int refreshType) {
        // Skips the update when the view has already been unbound.
        if (refresh_Layout == null)
            return;

        switch (refreshType) {
            case 0: //首次加载
                // A failed first load still swaps to the content view, so the screen doesn't stay
                // in its loading state.
                showContent();
                break;

            case 1: //下拉刷新
                refresh_Layout.finishRefresh();
                break;

            case 2: //上拉加载
                refresh_Layout.finishLoadMore();
                break;
        }
    }

    /**
     * Posts the prop id to /user/power_goods_buy and reports the server's msg in a toast.
     */
    private void buyProp(PropGoodsBean bean){
        HashMap<String,String> params = new HashMap<>();
        params.put("accesstoken",
                PrefsUtil.getString(context,"user_accesstoken",""));
        params.put("power_goods_id",bean.getId());

        VolleyHttp.postString(BaseFeed.class, context,
                ApiPaths.buildApiUrl("/user/power_goods_buy", new String[0]),
        params, TAG,  new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {

                // The server's msg is used when present; otherwise a fixed fallback text is shown.
                if (result != null && !TextUtils.isEmpty(result.msg)){
                    ToastUtil.show(context,  result.msg);
                }else {
                    ToastUtil.show(context,  "");
                }

                // Only a successful purchase reloads, so the row's status can change from 0.
                loadData(1);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                if (result != null && !TextUtils.isEmpty(result.msg)){
                    ToastUtil.show(context,  result.msg);
                }else {
                    ToastUtil.show(context,  "");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // On a transport error no server msg exists, so the fallback toast is all the user
                // sees.
                ToastUtil.show(context,  "");
            }
        });

    }

    /**
     * Posts the prop id to /user/power_goods_use; the response is parsed as PropUseFeed so the new
     * background can be read from it.
     */
    private void useProp(PropGoodsBean bean){
        HashMap<String,String> params = new HashMap<>();
        params.put("accesstoken",
                PrefsUtil.getString(context,"user_accesstoken",""));
        params.put("power_goods_id",bean.getId());

        VolleyHttp.postString(PropUseFeed.class, context,
                ApiPaths.buildApiUrl("/user/power_goods_use", new String[0]),
        params, TAG,  new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {

                if (result != null && !TextUtils.isEmpty(result.msg)){
                    ToastUtil.show(context,  result.msg);
                }else {
                    ToastUtil.show(context,  "");
                }

                // The cast holds because PropUseFeed.class was passed as the parse type for this
                // request.
                PropUseFeed feed = (PropUseFeed) result;
                // Each link in the chain may be null; the stored "user_bg" value is only
                // overwritten when the server returns a background.
                if (feed != null && feed.data != null && feed.data.getBackground() != null){
                    PrefsUtil.putString(context,"user_bg",feed.data.getBackground());
                }

                // Reloading refreshes which rows show status 2 after the use.
                loadData(1);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                // A failed use only shows a toast: the list and the stored background stay as they
                // were.
                if (result != null && !TextUtils.isEmpty(result.msg)){
                    ToastUtil.show(context,  result.msg);
                }else {
                    ToastUtil.show(context,  "");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                ToastUtil.show(context,  "");
            }
        });

    }
}
