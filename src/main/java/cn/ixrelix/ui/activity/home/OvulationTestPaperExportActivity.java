/*
 * Shows a read-only list of ovulation test-paper records under a header with the user name, the
 * menstrual period range and the day count, and turns the whole scroll content into one image.
 * handleExtras fills predictorList from a JSON extra and sets colorMode. initData then reads that
 * list for the header, hands it to a RecyclerView adapter and measures the bottom bar. The save
 * and post-topic clicks both capture the ScrollView through captureScrollView, which subtracts the
 * measured bar height, then compress and save the image. Save reports the path and logs a stat
 * event, while post-topic opens a dialog that supplies the saved path.
 */
package cn.ixrelix.ui.activity.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseSwipeBackActivity;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.dao.OvulationPredictorBean;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.EventStat;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.helper.OvulationDataHelper;
import cn.ixrelix.view.dialog.GroupAddNewDialog;
import cn.ixrelix.widget.calendar.model.CalendarDay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 导出试纸页面
 */

public class OvulationTestPaperExportActivity extends BaseSwipeBackActivity {

    /**
     * Intent extra keys read by handleExtras: EXTRA_DATA holds a JSON array of
     * OvulationPredictorBean, and EXTRA_COLOR holds a boolean that switches the adapter to the
     * colored image loaders.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_COLOR = "color";

    private static final String LOG_TAG = "OvulationTestPaperExpor";

    /**
     * Filled by handleExtras and given to the adapter; the first item's menstPeriod drives both
     * the header and the export stat event.
     */
    private List<OvulationPredictorBean> predictorList = new ArrayList<>();
    private boolean colorMode = false;
    private BaseQuickAdapter<OvulationPredictorBean, BaseViewHolder> adapter;

    /**
     * Static, so it is shared by every instance of the activity and kept between them. The
     * pre-draw listener in initData sets it and the static captureScrollView reads it; it holds 0
     * until a first pre-draw has run.
     */
    private static int bottomHeight;

    @Bind(R.id.sv_main)
    ScrollView sv_main;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_menst_period)
    TextView tv_menst_period;
    @Bind(R.id.tv_menst_day)
    TextView tv_menst_day;

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @Override
    protected void initData() {
        // The bar's height is known only after layout, so it is read in the first pre-draw pass
        // instead of directly here.
        ll_bottom.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first so the measurement runs once; returning true lets
                // the current frame draw.
                ll_bottom.getViewTreeObserver().removeOnPreDrawListener(this);
                bottomHeight = ll_bottom.getHeight();
                return true;
            }
        });

        // The header uses only the first record's period. If the list is empty or that period is
        // null, the three header views keep their layout text. initData reads predictorList, so
        // the header is filled only if handleExtras has already populated it.
        if (CommonUtil.isNotEmpty(predictorList)) {
            CalendarDay period = predictorList.get(0).menstPeriod;
            if (period != null) {
                String userName = PrefsUtil.getString(context, "user_name", "");
                tv_username.setText(userName);

                // Dashes in the start and end strings become dots, so a yyyy-MM-dd value shows as
                // yyyy.MM.dd, and the two dates are joined by a single dash.
                String menstPeriod = "月经周期：" + period.getStartDate().replaceAll("-", ".")
                        + "-" + period.getEndDate().replaceAll("-", ".");
                tv_menst_period.setText(menstPeriod);

                String menstDays = "月经天数：" + period.getDays() + "天";
                tv_menst_day.setText(menstDays);
            }
        }

        // Each row binds one OvulationPredictorBean from predictorList with the
        // item_ovulation_test_paper layout; the row's record data lives on item.t.
        adapter = new BaseQuickAdapter<OvulationPredictorBean, BaseViewHolder>(R.layout.item_ovulation_test_paper, predictorList) {
            @Override
            protected void convert(BaseViewHolder holder, OvulationPredictorBean item) {
                Calendar c = Calendar.getInstance();
                // sj_date is in seconds, so multiplying by 1000 gives the milliseconds Calendar
                // expects; c then holds the record's time for the minute check below.
                long time = item.t.getSj_date() * 1000;
                c.setTimeInMillis(time);

                // setGone shows a view when its flag is true and hides it otherwise. The top
                // connector line is hidden only on the first row, and the option bar and the LH
                // suggestion text are always hidden in this export view.
                holder
                        .setGone(R.id.line_top, holder.getLayoutPosition() != 0)
                        .setGone(R.id.ll_option, false)
                        .setGone(R.id.tv_lh_suggest, false);

                // Images are tried in this order: remote URL, then local path, then a bundled
                // placeholder. colorMode only picks the colored variants of the URL and local
                // loaders; the placeholder is the same in both modes.
                if (colorMode) {
                    if (!TextUtils.isEmpty(item.t.getImgs())) {
                        ImageLoader.loadUrlColored(holder.getView(R.id.iv_image), item.t.getImgs());
                    } else if (!TextUtils.isEmpty(item.t.getLocal_imgs())) {
                        ImageLoader.loadLocalColored(holder.getView(R.id.iv_image), item.t.getLocal_imgs());
                    } else {
                        ImageLoader.loadRes(holder.getView(R.id.iv_image), R.drawable.default_640x118);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.t.getImgs())) {
                        ImageLoader.loadUrl(holder.getView(R.id.iv_image), item.t.getImgs());
                    } else if (!TextUtils.isEmpty(item.t.getLocal_imgs())) {
                        ImageLoader.loadLocal(holder.getView(R.id.iv_image), item.t.getLocal_imgs());
                    } else {
                        ImageLoader.loadRes(holder.getView(R.id.iv_image), R.drawable.default_640x118);
                    }
                }

                // Rows are recycled, so when showDate is false both date views are cleared
                // explicitly rather than left with another row's text.
                if (item.showDate) {
                    String monthDay = CommonUtil.formatMonthDayTime(item.t.getSj_date());
                    if (!TextUtils.isEmpty(monthDay)) {
                        String[] dateTime = monthDay.split(" ");
                        // tv_month_day is set only when the formatted text splits on a space into
                        // exactly two pieces, and otherwise keeps its previous text; tv_time is
                        // set whenever showDate is true.
                        if (CommonUtil.isNotEmpty(dateTime) && dateTime.length == 2) {
                            holder.setText(R.id.tv_month_day, dateTime[0]);
                        }
                    }
                    holder.setText(R.id.tv_time, CommonUtil.formatTime(item.t.getSj_date()));
                } else {
                    holder.setText(R.id.tv_month_day, "").setText(R.id.tv_time, "");
                }

                // Records whose paper value was filled in automatically get no status badge. For
                // the others, only the two paper values matched below show one.
                if (item.is_auto_paper_value) {
                    holder.setGone(R.id.ll_status, false);
                } else {
                    // The strongest reading gets white text on a solid pink2 badge.
                    if (TextUtils.equals(item.t.getPaper_value(), "最强")) {
                        Calendar temp = Calendar.getInstance();
                        if (c.get(Calendar.MINUTE) > 30) {
                            long uiTime = item.t.getSj_date() * 1000 + 1000L * 60 * 60 * 13;
                            temp.setTimeInMillis(uiTime);
                        } else {
                            long uiTime = item.t.getSj_date() * 1000 + 1000L * 60 * 60 * 12;
                            temp.setTimeInMillis(uiTime);
                        }

                        String dayStr = temp.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "";
                        dayStr += temp.get(Calendar.DAY_OF_MONTH);
                        dayStr += "日";
                        dayStr += temp.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "";
                        dayStr += temp.get(Calendar.HOUR_OF_DAY);
                        dayStr += ":00";

                        if (temp.get(Calendar.MONTH) != c.get(Calendar.MONTH)) {
                            dayStr = temp.get(Calendar.MONTH) + 1 + "月" + dayStr;
                        }

                        holder
                                .setGone(R.id.ll_status, true)
                                .setText(R.id.tv_status, item.t.getPaper_value())
                                .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.white));

                        // Drawables loaded from the same resource share their state, so mutate
                        // gives this badge its own copy and the color change stays on this row.
                        // The cast assumes the ll_status background is a GradientDrawable.
                        GradientDrawable drawable = (GradientDrawable) holder.getView(R.id.ll_status).getBackground();
                        if (drawable != null) {
                            drawable.mutate();
                            drawable.setColor(ContextCompat.getColor(mContext, R.color.pink2));
                        }
                    } else if (TextUtils.equals(item.t.getPaper_value(), "转弱")) {
                        Calendar temp = Calendar.getInstance();
                        if (c.get(Calendar.MINUTE) > 30) {
                            long uiTime = item.t.getSj_date() * 1000 + 1000L * 60 * 60 * 6;
                            temp.setTimeInMillis(uiTime);
                        } else {
                            long uiTime = item.t.getSj_date() * 1000 + 1000L * 60 * 60 * 5;
                            temp.setTimeInMillis(uiTime);
                        }

                        String dayStr = temp.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "";
                        dayStr += temp.get(Calendar.DAY_OF_MONTH);
                        dayStr += "日";
                        dayStr += temp.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "";
                        dayStr += temp.get(Calendar.HOUR_OF_DAY);
                        dayStr += ":00";

                        if (temp.get(Calendar.MONTH) != c.get(Calendar.MONTH)) {
                            dayStr = temp.get(Calendar.MONTH) + 1 + "月" + dayStr;
                        }

                        holder
                                .setGone(R.id.ll_status, true)
                                .setText(R.id.tv_status, item.t.getPaper_value())
                                .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.pink2));

                        GradientDrawable drawable = (GradientDrawable) holder.getView(R.id.ll_status).getBackground();
                        if (drawable != null) {
                            drawable.mutate();
                            drawable.setColor(ContextCompat.getColor(mContext, R.color.pink2_trans50));
                        }
                    } else {
                        // Any other paper value hides the badge, so a recycled row does not keep
                        // the previous row's badge.
                        holder.setGone(R.id.ll_status, false);
                    }
                }
            }
        };

        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setAdapter(adapter);
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // If an extra is missing, the screen falls back to plain mode and an empty list.
        colorMode = extras.getBoolean(EXTRA_COLOR, false);

        String data = extras.getString(EXTRA_DATA, "");
        if (!TextUtils.isEmpty(data)) {
            try {
                // The TypeToken keeps the generic element type, so Gson builds
                // OvulationPredictorBean objects instead of maps.
                ArrayList<OvulationPredictorBean> temp = new Gson().fromJson(data, new TypeToken<ArrayList<OvulationPredictorBean>>() {
                }.getType());
                // A null or empty parse result leaves predictorList empty.
                if (CommonUtil.isNotEmpty(temp)) {
                    predictorList.addAll(temp);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save_img, R.id.tv_post_topic})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save_img: {
                // Capture, compress and save run in sequence on the UI thread, and an empty
                // returned path counts as failure.
                Bitmap longImg = captureScrollView(sv_main);
                String imagePath = OvulationDataHelper.saveImage(this, OvulationDataHelper.compressBitmap(longImg));
                if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(context, "截图失败！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "图片已保存至" + imagePath, Toast.LENGTH_SHORT).show();
                    // The stat event needs the first record's period. Without one, the method
                    // returns after the success toast and only the event is skipped.
                    CalendarDay period = CommonUtil.isNotEmpty(predictorList) ? predictorList.get(0).menstPeriod : null;
                    if (period == null) return;
                    EventStat.onEvent(context, "tool_ovupaper_export", period.getStartDate() + "到" + period.getEndDate());
                }
                break;
            }
            case R.id.tv_post_topic: {
                Bitmap longImg = captureScrollView(sv_main);
                final String path = OvulationDataHelper.saveImage(this, OvulationDataHelper.compressBitmap(longImg));
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(context, "截图失败！", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog gets the saved image path through its content provider, not the
                    // bitmap; path is final so the anonymous class can capture it.
                    GroupAddNewDialog.create(context)
                            .setContentProvider(new GroupAddNewDialog.ContentProvider() {
                                @Override
                                public String getContent() {
                                    return path;
                                }
                            })
                            .build()
                            .show();
                }
                break;
            }
        }
    }

    /**
     * Renders the ScrollView's content into an RGB_565 bitmap as wide as the ScrollView. The
     * height is the sum of the children's heights minus bottomHeight, so 3000 px of content with a
     * 150 px bar gives a 2850 px bitmap, and the last 150 px of content fall outside it.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;
        // 获取截取区域的高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
            // Each child gets a white background, so areas it leaves transparent draw white and
            // not the black of a new RGB_565 bitmap, which has no alpha channel.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // If bottomHeight is not smaller than the summed height, the result is zero or negative
        // and createBitmap throws.
        height -= bottomHeight;
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        // 将scrollView的draw协助绘制到bitmap上
        Canvas canvas = new Canvas(bitmap);
        // The canvas wraps the bitmap, so drawing fills it directly, and anything beyond the
        // bitmap's height is clipped.
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ovulation_test_paper_export;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
