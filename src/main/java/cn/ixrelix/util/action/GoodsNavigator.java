/*
 * Opens a mall goods page in BaseH5Activity, built from the goods id and titled with the goods
 * name.
 */
package cn.ixrelix.util.action;

import android.content.Context;
import android.content.Intent;

import cn.ixrelix.dao.GoodsBean;
import cn.ixrelix.ui.activity.web.BaseH5Activity;

/**
 * 打开商城商品页
 */
public class GoodsNavigator {

    public static void open(Context context, GoodsBean goods) {
        // A null goods object opens nothing.
        if (goods == null) {
            return;
        }
        Intent intent = new Intent(context, BaseH5Activity.class);
        // The id is appended as is to the fixed mall goods path and the page is flagged as a mall
        // page.
        intent.putExtra(BaseH5Activity.EXTRA_URL, "https://mall.brightnest.example/hmall/goods/" + goods.getGoods_id());
        intent.putExtra(BaseH5Activity.EXTRA_TITLE, goods.getName());
        intent.putExtra(BaseH5Activity.EXTRA_IS_MALL, true);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
