/*
 * Binds MyYuYue appointment records into list rows and sends taps on those rows to the payment,
 * evaluation, refund, advisor and web detail screens. convert fills each row: editMode switches
 * between a score-plus-price display with an image and an original-price display, and the numeric
 * state picks the status colour and which action label tv_state shows. bindListeners registers the
 * row and child click handlers. Child clicks only fire for the view ids that convert registers
 * with addOnClickListener, so both methods are needed. The states that get a tv_state label are
 * exactly the ones the fl_state click dispatches on.
 */
package cn.ixrelix.ui.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.MyYuYue;
import cn.ixrelix.dao.OrderBean;
import cn.ixrelix.ui.activity.advisory.MyBindDocActivity;
import cn.ixrelix.ui.activity.group.AddExperienceActivity;
import cn.ixrelix.ui.activity.my.OrderPayActivity;
import cn.ixrelix.ui.activity.my.ReFundActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * <br> ClassName:   MyAppointmentAdapter
 */
public class MyAppointmentAdapter extends BaseQuickAdapter<MyYuYue, BaseViewHolder> {

    /**
     * Read on every convert call; setEditMode does not rebind rows, so rows already on screen keep
     * their old layout until the list is refreshed.
     */
    private boolean editMode = false;

    public MyAppointmentAdapter() {
        // Starts with an empty list and the item_wodeyuyue row layout; data is supplied later
        // through the base adapter.
        super(R.layout.item_wodeyuyue, new ArrayList());
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyYuYue item) {

        // The deposit text, source icon and image are shown only in edit mode, and the three view
        // ids registered here are the ones that reach onItemChildClick in bindListeners.
        helper.setText(R.id.tv_ShouShuMing, item.appoint_name).
                setGone(R.id.tv_yuyuejin, editMode).setGone(R.id.iv_source, editMode).setGone(R.id.iv_img, editMode)
                .addOnClickListener(R.id.fl_guwen).addOnClickListener(R.id.tv_refund).addOnClickListener(R.id.fl_state);
        if (editMode) {
            // Edit mode shows the score, with the cash price appended only when it is positive,
            // e.g. score 200 and price 9.9 give "200+¥9.9", and score 200 with price 0 gives just
            // "200".
            String price = item.order_score + "";
            if(item.order_price > 0){
                price += "+¥" + item.order_price;
            }
            helper.setText(R.id.tv_price, price);
        } else {
            // Outside edit mode only the original price is shown, e.g. "¥99.0".
            helper.setText(R.id.tv_price, "¥" + item.order_original_price);
        }
        if (editMode) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img),item.img);
        }
        // Falls back from appoint_info to record_date and then to an empty string, so a recycled
        // row never keeps the previous item's text.
        if (item.appoint_info != null) {
            helper.setText(R.id.tv_info, item.appoint_info);
        } else if (item.record_date != null){
            helper.setText(R.id.tv_info, item.record_date);
        }else {
            helper.setText(R.id.tv_info,"");
        }
        // Hidden first because rows are recycled; only the states below that carry an action label
        // show it again.
        helper.setGone(R.id.tv_state, false);
        helper.setText(R.id.yuyue_status, item.state_str);
        // Each state code sets the status text colour, and some also show a tv_state action label:
        // "评价" for 32, 34, 35, 36 and 41, "支付" for 31 and "支付尾款" for 37.
        switch (item.state) {
            case 34:
            case 41:
                ((TextView) helper.getView(R.id.yuyue_status)).setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, "评价");
                break;
            case 11:
                ((TextView) helper.getView(R.id.yuyue_status)).setTextColor(ContextCompat.getColor(mContext, R.color.pink));
                break;
            case 10:
                ((TextView) helper.getView(R.id.yuyue_status)).setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
                break;
            case 32:
                ((TextView) helper.getView(R.id.yuyue_status)).setTextColor(ContextCompat.getColor(mContext, R.color.pink));
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, "评价");
                break;
            case 35:
                ((TextView) helper.getView(R.id.yuyue_status)).setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, "评价");
                break;
            case 36:
                ((TextView) helper.getView(R.id.yuyue_status)).setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, "评价");
                break;
            case 33:
                ((TextView) helper.getView(R.id.yuyue_status)).setTextColor(ContextCompat.getColor(mContext, R.color.pink));
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                ((TextView) helper.getView(R.id.yuyue_status)).setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
                break;
            case 31:
                ((TextView) helper.getView(R.id.yuyue_status)).setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, "支付");
                break;
            case 37:
                // State 37 sets no colour here, only the label.
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, "支付尾款");
                break;
            default:
                ((TextView) helper.getView(R.id.yuyue_status)).setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
                break;
        }

        // The refund button shows when refunds_state is 1 or the state is 37. The tv_guwen view
        // shows only when appoint_name contains "顾问" and the state is 32 or 33.
        helper.setGone(R.id.tv_refund,item.refunds_state == 1 || item.state == 37).
                setGone(R.id.tv_guwen,(item.appoint_name != null && item.appoint_name.contains("顾问") && (item.state == 32 || item.state == 33)) ? true : false);
    }

    /**
     * Must be called once after construction for any taps to work; it installs both the child-view
     * and the whole-row handlers on this adapter.
     */
    public void bindListeners(RecyclerView rv){

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by adapter position at tap time, so it reflects the
                // current data list rather than the state at bind time.
                final MyYuYue item = (MyYuYue) adapter.getItem(position);
                switch (view.getId()){

                    case R.id.fl_guwen:
                        Intent guwen = new Intent(mContext,MyBindDocActivity.class);
                        mContext.startActivity(guwen);
                        break;

                    case R.id.fl_state:
                        // Dispatches on the same state codes that convert labels; any other state,
                        // such as 33, makes a tap on fl_state do nothing.
                        switch (item.state){

                            case 31:
                                // Copies name, id, price, tail price and the only_cmbpay flag into
                                // an OrderBean that is passed as a serialized extra to the payment
                                // screen.
                                OrderBean orderBean = new OrderBean();
                                orderBean.setGoods_name(item.appoint_name);
                                orderBean.setOrder_id(item.order_id);
                                orderBean.setOrder_price(item.order_price);
                                orderBean.setOrder_tail_price(item.order_tail_price);
                                orderBean.setOnly_cmbpay(item.only_cmbpay);
                                orderBean.setUser_money(-1);
                                Intent intent = new Intent(mContext, OrderPayActivity.class);
                                intent.putExtra(OrderPayActivity.EXTRA_ORDER, orderBean);
                                mContext.startActivity(intent);
                                break;

                            case 32:
                            case 34:
                            case 35:
                            case 36:
                            case 41: //评价
                                // With no goods_id the evaluation opens as a web page keyed by
                                // order_id and type; otherwise the native experience screen is
                                // opened with the order id and quanzi_id passed as "group_id".
                                if (TextUtils.isEmpty(item.goods_id)) {  //商品id为空走预约评价
                                    String url = "https://mall.example/hmall/order/goevaluation?order_id=" + item.order_id + "&type=" + item.type;
                                    Intent evaluateIntent = new Intent(mContext, BaseH5Activity.class);
                                    evaluateIntent.putExtra(BaseH5Activity.EXTRA_URL, url);
                                    evaluateIntent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                                    mContext.startActivity(evaluateIntent);
                                }else {
                                    Intent addExperienceIntent = new Intent(mContext, AddExperienceActivity.class);
                                    addExperienceIntent.putExtra(AddExperienceActivity.EXTRA_ORDER_ID, item.order_id);
                                    addExperienceIntent.putExtra("group_id", item.quanzi_id);
                                    mContext.startActivity(addExperienceIntent);
                                }
                                break;

                            case 37:  //支付尾款

                                // Same payload as state 31, plus the state itself stored as the
                                // status string, so the payment screen receives "37".
                                OrderBean orderBeans = new OrderBean();
                                orderBeans.setGoods_name(item.appoint_name);
                                orderBeans.setOrder_id(item.order_id);
                                orderBeans.setOrder_price(item.order_price);
                                orderBeans.setOrder_tail_price(item.order_tail_price);
                                orderBeans.setStatus(item.state + "");
                                orderBeans.setOnly_cmbpay(item.only_cmbpay);
                                orderBeans.setUser_money(-1);
                                Intent intents = new Intent(mContext, OrderPayActivity.class);
                                intents.putExtra(OrderPayActivity.EXTRA_ORDER, orderBeans);
                                mContext.startActivity(intents);
                                break;
                        }
                        break;

                    case R.id.tv_refund:
                        Intent refund_apply = new Intent(mContext,ReFundActivity.class);
                        refund_apply.putExtra("refundapply",item.appoint_name);
                        // For state 37 the refund amount is order_price, otherwise
                        // order_original_price; e.g. state 37 with price 50 passes "50.0" when
                        // order_price is a double.
                        refund_apply.putExtra("refund_money",item.state == 37 ? (item.order_price + ""):(item.order_original_price + ""));
                        refund_apply.putExtra("refund_order_id",item.order_id);
                        mContext.startActivity(refund_apply);
                        break;
                }

            }
        });

        // Tapping anywhere else on the row opens the item's h5url in the web screen, with the type
        // extra set to "order".
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyYuYue item = (MyYuYue) adapter.getItem(position);
                Intent intent = new Intent(mContext,BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL,item.h5url);
                intent.putExtra(BaseH5Activity.EXTRA_TYPE,"order");
                intent.putExtra(BaseH5Activity.EXTRA_FLAG,true);
                mContext.startActivity(intent);
            }
        });

    }
}
