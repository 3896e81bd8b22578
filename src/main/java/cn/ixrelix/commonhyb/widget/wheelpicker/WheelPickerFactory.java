/*
 * Builds ready-styled wheel pickers for dates, date-times, numbers and string options, plus two
 * helpers that restyle an existing WheelView. Each factory creates one picker, either a
 * HybDatePicker or one from the qqtheme picker library, then applies app colors, text sizes, the
 * sharedialogstyle animation and a divider-line config. The date factories also set a selectable
 * range around today's date from CurrentDateUtil and a preselected item, taken from a
 * dash-separated date string, a timestamp or today. No factory shows its picker; the caller adds
 * listeners and shows it. No state is kept between calls, so each call returns an independent
 * picker.
 */
package cn.ixrelix.commonhyb.widget.wheelpicker;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.ixrelix.common.util.CurrentDateUtil;
import cn.ixrelix.commonhyb.R;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 滚轮生成·工厂
 */
public class WheelPickerFactory {

    /**
     * Restyles the wheel passed in and returns that same instance, so a call can be chained, as in
     * view = applyDefaultWheelStyle(ctx, new WheelView(ctx)). The divider lines stay visible in
     * pink, and cyclic scrolling is turned off.
     */
    public static WheelView applyDefaultWheelStyle(Context context, WheelView wv) {
        wv.setTextColor(ContextCompat.getColor(context, R.color.pink));
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(context, R.color.pink));//线颜色
        // 140 on the usual 0 to 255 alpha scale is about 55% opaque (140 / 255 ≈ 0.55).
        config.setAlpha(140);//线透明度
        // 1.0f / 8 is a float division giving 0.125; the integer expression 1 / 8 would give 0.
        config.setRatio(1.0f / 8);//线比率
        wv.setLineConfig(config);
        wv.setCycleDisable(true);
        return wv;
    }

    /**
     * Variant that hides the divider lines entirely. Unlike applyDefaultWheelStyle it passes two
     * colors to setTextColor and fixes the text size at 14. It returns the same wheel, so it can
     * be chained.
     */
    public static WheelView applyHiddenLineWheelStyle(Context context, WheelView wv) {
        wv.setTextColor(ContextCompat.getColor(context, R.color.topic_detail_reply_floor), ContextCompat.getColor(context, R.color.pink2));
        wv.setTextSize(14);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setVisible(false);//不显示线
        wv.setLineConfig(config);
        wv.setCycleDisable(true);
        return wv;
    }

    /**
     * Builds a HybDatePicker for the last fifty years up to today, with soft pink and gray text
     * and hidden divider lines. The type argument picks year-month or year-month-day mode, per the
     * note below. The date argument is expected as dash-separated numbers, year first, for example
     * "YYYY-MM" for type 1 or "YYYY-MM-DD" for type 0. A null or empty string selects today,
     * because TextUtils.isEmpty treats null as empty.
     */
    public static HybDatePicker createHybDatePicker(Activity context, int type, String date) {
        final HybDatePicker picker = new HybDatePicker(context, type);
        picker.setTitleText("选择日期");
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(context, R.color.pink2), ContextCompat.getColor(context, R.color.topic_detail_reply_floor));
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(context, R.color.topic_detail_title));
        picker.setTitleTextSize(15);
        picker.setPressedTextColor(ContextCompat.getColor(context, R.color.pink2));
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.pink2));
        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.topic_detail_reply_floor));
        picker.setCancelTextSize(14);
        picker.setSubmitTextSize(14);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(context, R.color.pink));//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8);//线比率
        config.setVisible(false);//不显示线
        picker.setLineConfig(config);
        picker.setCycleDisable(true);


        // All three values are read once at call time and feed both the range and the fallback
        // selection, so the range end and the default selection describe the same day.
        int year = CurrentDateUtil.getYear();
        int month = CurrentDateUtil.getMonth();
        int day = CurrentDateUtil.getDay();
        // The start keeps today's day of the month but uses January. With current year Y and today
        // being the 15th, the earliest entry is January 15 of year Y-50. The range ends on today's
        // date.
        picker.setRangeStart(year - 50, 1, day);
        picker.setRangeEnd(year, month, day);

        // type 1: 年月, type 0: 年月日
        if (!TextUtils.isEmpty(date)) {
            try {
                // Each field is split on '-' and read with Integer.valueOf. Spaces, letters or a
                // missing field throw. For example, "YYYY-MM" passed with type 0 makes
                // expDelDate[2] go out of bounds, and the catch then selects today. Numbers that
                // parse but are out of range, such as month 13, reach setSelectedItem unchanged.
                String[] expDelDate = date.split("-");
                int selYear = Integer.valueOf(expDelDate[0]);
                int selMonth = Integer.valueOf(expDelDate[1]);
                // A type other than 0 or 1 matches neither branch, so this method selects nothing
                // at all.
                if (type == 1) {
                    picker.setSelectedItem(selYear, selMonth);
                } else if (type == 0) {
                    int selDay = Integer.valueOf(expDelDate[2]);
                    picker.setSelectedItem(selYear, selMonth, selDay);
                }
            } catch (Exception e) {
                // A date that fails to parse gets the same result as an empty one: today is
                // selected in the form that matches the type.
                if (type == 1) {
                    picker.setSelectedItem(year, month);
                } else if (type == 0) {
                    picker.setSelectedItem(year, month, day);
                }
            }
        } else {
            if (type == 1) {
                // Type 1 selects year and month only, and type 0 adds the day. This pair of
                // branches appears three times in each Hyb factory, so a new type value would have
                // to be handled in all three places.
                picker.setSelectedItem(year, month);
            } else if (type == 0) {
                picker.setSelectedItem(year, month, day);
            }
        }
        return picker;
    }

    /**
     * Same styling, parsing and fallback as createHybDatePicker, but the range reaches one year
     * into the future. With current year Y, the last entry is today's month and day in year Y+1.
     */
    public static HybDatePicker createHybDatePickerPlusOne(Activity context, int type, String date) {
        final HybDatePicker picker = new HybDatePicker(context, type);
        picker.setTitleText("选择日期");
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(context, R.color.pink2), ContextCompat.getColor(context, R.color.topic_detail_reply_floor));
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(context, R.color.topic_detail_title));
        picker.setTitleTextSize(15);
        picker.setPressedTextColor(ContextCompat.getColor(context, R.color.pink2));
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.pink2));
        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.topic_detail_reply_floor));
        picker.setCancelTextSize(14);
        picker.setSubmitTextSize(14);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(context, R.color.pink));//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8);//线比率
        config.setVisible(false);//不显示线
        picker.setLineConfig(config);
        picker.setCycleDisable(true);

        int year = CurrentDateUtil.getYear();
        int month = CurrentDateUtil.getMonth();
        int day = CurrentDateUtil.getDay();
        picker.setRangeStart(year - 50, 1, day);
        // This range end is the only behavioural difference from createHybDatePicker, so styling
        // changes need to be made in both methods to keep them identical.
        picker.setRangeEnd(year + 1, month, day);

        // type 1: 年月, type 0: 年月日
        if (!TextUtils.isEmpty(date)) {
            try {
                // A failed split or number conversion lands in the catch below, which selects
                // today for types 0 and 1, exactly as in createHybDatePicker.
                String[] expDelDate = date.split("-");
                int selYear = Integer.valueOf(expDelDate[0]);
                int selMonth = Integer.valueOf(expDelDate[1]);
                if (type == 1) {
                    picker.setSelectedItem(selYear, selMonth);
                } else if (type == 0) {
                    int selDay = Integer.valueOf(expDelDate[2]);
                    picker.setSelectedItem(selYear, selMonth, selDay);
                }
            } catch (Exception e) {
                if (type == 1) {
                    picker.setSelectedItem(year, month);
                } else if (type == 0) {
                    picker.setSelectedItem(year, month, day);
                }
            }
        } else {
            if (type == 1) {
                picker.setSelectedItem(year, month);
            } else if (type == 0) {
                picker.setSelectedItem(year, month, day);
            }
        }
        return picker;
    }

    /**
     * Three-field library DatePicker with larger title text (20) and button text (18) and visible
     * pink divider lines. The range runs from January 1 a hundred years back to January 1 a
     * hundred years ahead.
     */
    public static DatePicker createDatePicker(Activity context, String date) {
        final DatePicker picker = new DatePicker(context);
        picker.setTitleText("选择日期");
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(context, R.color.pink));//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8);//线比率
        picker.setLineConfig(config);
        picker.setCycleDisable(true);


        int year = CurrentDateUtil.getYear();
        int month = CurrentDateUtil.getMonth();
        int day = CurrentDateUtil.getDay();
        // The range ignores today's month and day: with year Y it spans Y-100-01-01 to
        // Y+100-01-01. The month and day read above are used only for the default selection.
        picker.setRangeStart(year - 100, 1, 1);
        picker.setRangeEnd(year + 100, 1, 1);

        // Only a null or empty string selects today here. A string that fails to parse is caught
        // without any selection being made in this method, so the picker keeps whatever it
        // selected on construction.
        if (!TextUtils.isEmpty(date)) {
            try {
                String[] splits = date.split("-");
                int selYear = Integer.valueOf(splits[0]);
                int selMonth = Integer.valueOf(splits[1]);
                int selDay = Integer.valueOf(splits[2]);
                picker.setSelectedItem(selYear, selMonth, selDay);
            } catch (Exception e) {
            }
        } else {
            picker.setSelectedItem(year, month, day);
        }
        return picker;
    }

    /**
     * Year-and-month variant of createDatePicker, with the same colors and the same hundred-year
     * span either side, plus a top padding of 10. Every selection it makes passes only a year and
     * a month.
     */
    public static DatePicker createYearMonthPicker(Activity context, String date) {
        final DatePicker picker = new DatePicker(context, 1);
        picker.setTitleText("选择日期");
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(context, R.color.pink));//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8);//线比率
        picker.setLineConfig(config);
        picker.setCycleDisable(true);

        int year = CurrentDateUtil.getYear();
        int month = CurrentDateUtil.getMonth();
        int day = CurrentDateUtil.getDay();
        picker.setRangeStart(year - 100, 1, 1);
        picker.setRangeEnd(year + 100, 1, 1);

        if (!TextUtils.isEmpty(date)) {
            try {
                // "YYYY-MM" is enough here, and a third field, if present, is ignored. A string
                // with no dash, or a non-numeric field, throws and is caught without selecting
                // anything.
                String[] splits = date.split("-");
                int selYear = Integer.valueOf(splits[0]);
                int selMonth = Integer.valueOf(splits[1]);
                picker.setSelectedItem(selYear, selMonth);
            } catch (Exception e) {
            }
        } else {
            picker.setSelectedItem(year, month);
        }
        return picker;
    }

    /**
     * Year-and-month picker limited to the past. The range runs from January 1 fifty years back to
     * today, so no later month is offered. For example, with year Y, month 6 and day 15, the range
     * ends at Y-6-15.
     */
    public static DatePicker createYearMonthPickerLimited(Activity context, String date) {
        final DatePicker picker = new DatePicker(context, 1);
        picker.setTitleText("选择日期");
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(context, R.color.pink));//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8);//线比率
        picker.setLineConfig(config);
        picker.setCycleDisable(true);

        int year = CurrentDateUtil.getYear();
        int month = CurrentDateUtil.getMonth();
        int day = CurrentDateUtil.getDay();
        // Unlike the Hyb factories, the start is pinned to January 1 rather than today's day of
        // the month.
        picker.setRangeStart(year - 50, 1, 1);
        picker.setRangeEnd(year, month, day);

        if (!TextUtils.isEmpty(date)) {
            try {
                String[] splits = date.split("-");
                int selYear = Integer.valueOf(splits[0]);
                int selMonth = Integer.valueOf(splits[1]);
                picker.setSelectedItem(selYear, selMonth);
            } catch (Exception e) {

            }
        } else {
            picker.setSelectedItem(year, month);
        }
        return picker;
    }

    /**
     * Treats dateTimeMillions as seconds since the epoch, as the conversion below shows, and
     * preselects that moment down to the minute. The year range is ten years either side of the
     * current year.
     */
    public static DateTimePicker createDateTimePicker(Activity activity, long dateTimeMillions) {
        final DateTimePicker picker = new DateTimePicker(activity, 3);
        picker.setTitleText("选择日期");
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8);//线比率
        picker.setLineConfig(config);
        picker.setCycleDisable(true);

        int currentDateTimeYear = CurrentDateUtil.getYear();
        // Only years are bounded. With current year Y the wheels span Y-10 to Y+10. A timestamp
        // outside that span is still handed to setSelectedItem.
        picker.setRange(currentDateTimeYear - 10, currentDateTimeYear + 10);
        // 传入的是秒，转为毫秒
        dateTimeMillions = dateTimeMillions * 1000;
        try {
            // Calendar.getInstance uses the device's default time zone, so the same timestamp can
            // select a different hour or day on devices in other zones.
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(dateTimeMillions));
            int selYear = mCalendar.get(Calendar.YEAR);
            // Calendar months are zero-based, with January as 0, so adding 1 yields 1 to 12.
            // HOUR_OF_DAY yields 0 to 23.
            int selMonth = mCalendar.get(Calendar.MONTH) + 1;
            int selDay = mCalendar.get(Calendar.DATE);
            int selHour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int selMinute = mCalendar.get(Calendar.MINUTE);
            picker.setSelectedItem(selYear, selMonth, selDay, selHour, selMinute);
        } catch (Exception e) {
        }
        return picker;
    }

    /**
     * Three-field DatePicker that ends today. The range runs from January 1 a hundred years back
     * to today's date, and today is the default selection when no date is given.
     */
    public static DatePicker createDatePickerToToday(Activity context, String date) {
        final DatePicker picker = new DatePicker(context);
        picker.setTitleText("选择日期");
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(context, R.color.pink));//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8);//线比率
        picker.setLineConfig(config);

        int year = CurrentDateUtil.getYear();
        int month = CurrentDateUtil.getMonth();
        int day = CurrentDateUtil.getDay();
        picker.setRangeStart(year - 100, 1, 1);
        picker.setRangeEnd(year, month, day);

        // A null or empty date selects today. A malformed date is caught and no selection is made
        // by this method.
        if (!TextUtils.isEmpty(date)) {
            try {
                String[] splits = date.split("-");
                int selYear = Integer.valueOf(splits[0]);
                int selMonth = Integer.valueOf(splits[1]);
                int selDay = Integer.valueOf(splits[2]);
                picker.setSelectedItem(selYear, selMonth, selDay);
            } catch (Exception e) {
            }
        } else {
            picker.setSelectedItem(year, month, day);
        }
        return picker;
    }

    /**
     * Future-only picker that takes no date argument. The range starts at today and ends on
     * January 1 a hundred years ahead, and today is preselected on every call.
     */
    public static DatePicker createDatePickerFromToday(Activity context) {
        final DatePicker picker = new DatePicker(context);
        picker.setTitleText("选择日期");
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(context, R.color.pink));//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8);//线比率
        picker.setLineConfig(config);
        picker.setCycleDisable(true);

        int year = CurrentDateUtil.getYear();
        int month = CurrentDateUtil.getMonth();
        int day = CurrentDateUtil.getDay();
        picker.setRangeStart(year, month, day);
        picker.setRangeEnd(year + 100, 1, 1);
        picker.setSelectedItem(year, month, day);
        return picker;
    }

    /**
     * Number picker with the shared pink styling. It sets the title color and size but no title
     * text, no range and no selection; the caller supplies all of these.
     */
    public static NumberPicker createNumberPicker(Activity context) {
        final NumberPicker picker = new NumberPicker(context);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTopPadding(10);
        picker.setTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(context, R.color.pink));//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8);//线比率
        picker.setLineConfig(config);
        picker.setCycleDisable(true);
        return picker;
    }

    /**
     * The options list is passed straight to the OptionPicker constructor. Styling matches the
     * other pink pickers, and no title text or initial selection is set here.
     */
    public static OptionPicker createOptionPicker(Activity context, List<String> options) {
        final OptionPicker picker = new OptionPicker(context, options);
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(context, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig config = new WheelView.LineConfig();
        config.setColor(ContextCompat.getColor(context, R.color.pink));//线颜色
        config.setAlpha(140);//线透明度
        config.setRatio(1.0f / 8);//线比率
        picker.setLineConfig(config);
        picker.setCycleDisable(true);
        return picker;
    }
}
