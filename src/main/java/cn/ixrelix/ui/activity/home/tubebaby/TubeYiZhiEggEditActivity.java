/*
 * Edits a list of embryo transfer records. The incoming JSON extra is parsed into TubeEggBean rows
 * shown in a RecyclerView, and a footer appends blank rows. Tapping a row's number, type, day or
 * level cell opens an input or option dialog that writes straight into that row's bean and
 * refreshes the adapter, while the delete icon asks for confirmation before removing the row.
 * Which level choices are offered depends on the day already picked for that row. The right title
 * button checks the rows, serialises the adapter's data back to JSON and returns it as the
 * activity result.
 */
package cn.ixrelix.ui.activity.home.tubebaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.JsonUtils;
import cn.ixrelix.dao.TubeEggBean;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.view.dialog.EggLevelDialog;
import cn.ixrelix.view.dialog.InputDialog;
import cn.ixrelix.view.dialog.OptionDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 胚胎移植编辑页
 */

public class TubeYiZhiEggEditActivity extends BaseTSwipActivity {
    /**
     * Raw JSON array of records taken from the launching intent; initView parses it, so it only
     * carries data if handleExtras has already filled it.
     */
    private String eggJson = "";
    /**
     * Holds the live list being edited: the dialogs change its beans in place, and the save
     * handler serialises its getData() as the result.
     */
    private BaseQuickAdapter<TubeEggBean, BaseViewHolder> eggAdapter;
    @Bind(R.id.rv_main)
    protected RecyclerView rv_main;//主列表控件
    /**
     * Kept as fields so each anonymous dialog subclass can dismiss itself through the field; every
     * tap on a cell replaces the previous instance.
     */
    private OptionDialog eggTypeDialog, eggDayDialog, eggLevelPicker;
    private EggLevelDialog eggLevelDialog;
    InputDialog inputDialog;
    /**
     * The confirm and cancel callbacks read this field, so they act on whichever delete dialog was
     * created last and return early if it is null.
     */
    private ButtonDialog deleteDialog;

    @Override
    protected void handleExtras(Bundle data) {
        // Defaults to an empty string so eggJson is never null when initView parses it.
        eggJson = data.getString("tube_egg_jsoninfo", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tube_yizhieditegg;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        // Rows are copied into a new ArrayList so the adapter always works on a list it can add to
        // and remove from, whatever list type the parser returns.
        List<TubeEggBean> eggList = new ArrayList<>();
        List<TubeEggBean> eggBeans = JsonUtils.parseJsonString(eggJson, TubeEggBean
                [].class);
        // A null or empty parse result leaves eggList empty, which is handled further down.
        if (!CollectionUtil.isEmpty(eggBeans)) {
            for (TubeEggBean c : eggBeans) {
                eggList.add(c);
            }
        }
        setTitle("胚胎移植结果");
        setRightText("保存");
        // The adapter starts on an empty list; the real rows are handed over later by setNewData,
        // after the footer and layout manager are in place.
        eggAdapter = new
                BaseQuickAdapter<TubeEggBean, BaseViewHolder>(R.layout.item_tube_yizhiegg,
                        new ArrayList<TubeEggBean>()) {
                    // Binds one row: registers the five clickable children so their taps reach the
                    // OnItemChildClickListener below, then writes each field into its cell. A null
                    // field is shown as empty text, so a recycled row view never keeps another
                    // row's value.
                    @Override
                    protected void convert(BaseViewHolder helper, final TubeEggBean item) {
                        //设置条目中控件的点击事件
                        helper.addOnClickListener(R.id.iv_delete).addOnClickListener(R.id
                                .egg_num)
                                .addOnClickListener(R.id
                                        .egg_type)
                                .addOnClickListener(R.id
                                        .egg_day)
                                .addOnClickListener(R.id
                                        .egg_level);
                        if (item.getNum() != null)
                            helper.setText(R.id.egg_num,
                                    (CharSequence) item.getNum());
                        else helper.setText(R.id.egg_num,
                                (CharSequence) "");
                        if (item.getLevel() != null)
                            helper.setText(R.id.egg_level,
                                    (CharSequence) item.getLevel());
                        else helper.setText(R.id.egg_level, (CharSequence) "");
                        if (item.getDay() != null)
                            helper.setText(R.id.egg_day,
                                    (CharSequence) item.getDay());
                        else helper.setText(R.id.egg_day, (CharSequence) "");
                        if (item.getType() != null)
                            helper.setText(R.id.egg_type,
                                    (CharSequence) item.getType());
                        else helper.setText(R.id.egg_type, (CharSequence) "");

                    }
                };
        //为控件设置条目
        rv_main.setAdapter(eggAdapter);
        // Footer shown below the rows; each click appends a blank TubeEggBean at the end of the
        // data, which the user then fills in through the cell dialogs.
        final View footerAdd = LayoutInflater.from(context).inflate(R.layout.layout_add_item, null);
        footerAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eggAdapter.addData(new TubeEggBean());
            }
        });
        eggAdapter.addFooterView(footerAdd);
        //为控件设置排列方式
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        // Guarantees at least one row to edit: a missing, empty or unparsable extra still shows
        // one blank record instead of only the add footer.
        if (eggList.size() == 0) {
            eggList.add(new TubeEggBean());
        }
        // Replaces the adapter's empty starting list with the prepared rows.
        eggAdapter.setNewData(eggList);
        // One listener handles every child click and dispatches on the view id. egg is the bean at
        // the tapped position and is captured by the dialog callbacks, so their edits land on that
        // exact object and notifyDataSetChanged redraws it.
        eggAdapter.setOnItemChildClickListener(new
                             BaseQuickAdapter.OnItemChildClickListener() {
                                 @Override
                                 public void onItemChildClick(final BaseQuickAdapter
                                                                      adapter,
                                                              View view,
                                                              final int position) {
                                     final TubeEggBean egg = (TubeEggBean) adapter.getItem
                                             (position);
                                     switch (view.getId()) {
                                         case R.id.iv_delete:
                                             //删除
                                             deleteDialog = new
                                                     ButtonDialog(context) {
                                                         @Override
                                                         public void initWindow() {
                                                             if (deleteDialog == null) {
                                                                 return;
                                                             }
                                                             deleteDialog.dismiss();
                                                             eggAdapter.remove(position);

                                                         }

                                                         @Override
                                                         public void onCancel() {
                                                             if (deleteDialog == null) {
                                                                 return;
                                                             }
                                                             deleteDialog.dismiss();
                                                         }
                                                     };
                                             deleteDialog.setTitle("是否要删除本条记录？");
                                             deleteDialog.setRightText("删除");
                                             deleteDialog.setCancelText("取消");
                                             deleteDialog.show();
                                             break;
                                         case R.id.egg_num:
                                             // Confirm copies the typed text into the bean's
                                             // number and refreshes the list; cancel only
                                             // dismisses, so the old number stays.
                                             inputDialog = new
                                                     InputDialog(context,
                                                     "请输入胚胎编号") {

                                                 @Override
                                                 public void onCancel() {
                                                     inputDialog.dismiss();
                                                 }

                                                 @Override
                                                 public void onConfirm() {
                                                     egg.setNum(inputDialog
                                                             .getInputText
                                                                     ());
                                                     adapter.notifyDataSetChanged();
                                                     inputDialog.dismiss();
                                                 }
                                             };
                                             inputDialog.show();
                                             break;
                                         case R.id.egg_type:
                                             final
                                             ArrayList<String> target_values1 =
                                                     new ArrayList<>();
                                             target_values1.add("冻胚");
                                             target_values1.add("鲜胚");
                                             // The selected index is treated as one-based, so
                                             // index 1 maps to target_values1.get(0), "冻胚", and
                                             // index 2 to "鲜胚".
                                             eggTypeDialog = new
                                                     OptionDialog(context,
                                                     "胚胎类型", target_values1, true) {
                                                 @Override
                                                 public void onItemSelected(int
                                                                                    index) {
                                                     egg.setType(target_values1.get
                                                             (index - 1));
                                                     eggTypeDialog.dismiss();
                                                     eggAdapter.notifyDataSetChanged();
                                                 }

                                                 @Override
                                                 public void onCancel() {
                                                     // Cancelling clears the type to an empty string
                                                     // rather than keeping the earlier choice, and
                                                     // convert then shows an empty cell.
                                                     egg.setType("");
                                                     eggAdapter.notifyDataSetChanged();
                                                     eggTypeDialog.dismiss();

                                                 }
                                             };
                                             eggTypeDialog.show();
                                             break;
                                         case R.id.egg_day:
                                             final
                                             ArrayList<String> target_values2 =
                                                     new ArrayList<>();
                                             target_values2.add("3天胚胎");
                                             target_values2.add("5天囊胚");
                                             // Same pattern as the type picker: index 1 gives
                                             // "3天胚胎", index 2 gives "5天囊胚", and cancel clears the
                                             // day. The level cell branches on exactly these two
                                             // strings, and changing the day here does not reset a
                                             // level already set.
                                             eggDayDialog = new
                                                     OptionDialog(context,
                                                     "胚胎天数", target_values2, true) {
                                                 @Override
                                                 public void onItemSelected(int
                                                                                    index) {
                                                     egg.setDay(target_values2.get
                                                             (index - 1));
                                                     eggDayDialog.dismiss();

                                                     eggAdapter.notifyDataSetChanged();
                                                 }

                                                 @Override
                                                 public void onCancel() {
                                                     egg.setDay("");
                                                     eggAdapter.notifyDataSetChanged();
                                                     eggDayDialog.dismiss();
                                                 }

                                             };
                                             eggDayDialog.show();
                                             break;
                                         case R.id.egg_level:
                                             // A level can only be picked once a day is set,
                                             // because the allowed levels depend on it; the return
                                             // leaves the listener without opening any dialog.
                                             if (TextUtils.isEmpty(egg.getDay())) {
                                                 ToastUtil.showWarning(context,
                                                         "请先选择胚胎天数");
                                                 return;
                                             }
                                             // A three-day embryo picks from four grades in an
                                             // OptionDialog with the same one-based index, e.g.
                                             // index 3 gives values.get(2), "III级"; cancel clears
                                             // the level.
                                             if ("3天胚胎".equals(egg.getDay())) {
                                                 final
                                                 ArrayList<String> values =
                                                         new ArrayList<>();
                                                 values.add("I级");

                                                 values.add("II级");

                                                 values.add("III级");

                                                 values.add("IV级");

                                                 eggLevelPicker = new
                                                         OptionDialog
                                                         (context,
                                                                 "胚胎级别", values, true) {
                                                     @Override
                                                     public void onItemSelected
                                                             (int index) {
                                                         egg.setLevel(values.get
                                                                 (index - 1));
                                                         eggLevelPicker.dismiss();

                                                         eggAdapter.notifyDataSetChanged();
                                                     }

                                                     @Override
                                                     public void onCancel() {
                                                         egg.setLevel("");
                                                         eggAdapter.notifyDataSetChanged();
                                                         eggLevelPicker.dismiss();
                                                     }
                                                 };
                                                 eggLevelPicker.show();
                                             } else if ("5天囊胚".equals(egg.getDay
                                                     ())) {
                                                 eggLevelDialog = new
                                                         EggLevelDialog
                                                         (context) {
                                                     @Override
                                                     public void onLevelSelected
                                                             (String level) {
                                                         egg.setLevel(level);
                                                         eggAdapter.notifyDataSetChanged();
                                                     }

                                                     @Override
                                                     public void onCancel() {
                                                         egg.setLevel("");
                                                         eggAdapter.notifyDataSetChanged();
                                                     }
                                                 };
                                                 eggLevelDialog.show();
                                             }
                                             break;
                                     }
                                 }
                             }

        );

    }

    /**
     * Only right_btn2 is handled here; every click first goes through the base class's onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        switch (id) {
            case R.id.right_btn2:
                Intent intent = new Intent();
                // This local hides the eggJson field, so the incoming JSON is never reused; if the
                // adapter or its data is null, the result carries an empty string.
                String eggJson = "";
                if (eggAdapter != null && eggAdapter.getData() != null) {
                    List<TubeEggBean> eggBeans = eggAdapter.getData();
                    // Saving is refused when there are no rows, or when the single row is blank by
                    // its isDataEmpty check, e.g. the starter row from initView left untouched.
                    // With two or more rows no row is checked before serialising.
                    if (CollectionUtil.isEmpty(eggBeans)) {
                        ToastUtil.showWarning(context, "请填写胚胎信息!");
                        return;
                    } else if (eggBeans.size() == 1 && eggBeans.get(0)
                            .isDataEmpty()) {
                        ToastUtil.showWarning(context, "请填写胚胎信息!");
                        return;
                    }
                    eggJson = JsonUtils.toJsonString(eggAdapter.getData());
                }
                // The result uses the key tube_egg_json, which differs from the tube_egg_jsoninfo
                // key read in handleExtras, so the caller must read it under this name.
                intent.putExtra("tube_egg_json", eggJson);
                setResult(Activity
                        .RESULT_OK, intent);
                finish();
                break;
        }
    }
}
