/*
 * Draws a grid of day cells, seven per row, from a list of sign-in beans, and keeps per-day signed
 * and reward-claimed flags in arrays indexed like that list. setData rebuilds everything and finds
 * today by matching day_tag. signIn, fillSignIn and receiveReward set a flag after the caller's
 * request succeeds, and each change redraws every cell through refresh, which also reports the
 * signed count. Clicks only notify the fill or reward listener; the view changes state only when
 * the caller reports success.
 */
package cn.ixrelix.view.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.dao.SignInBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到日历：每行 7 天。今天之前未签的日子可补签（点击），点击已签到且带奖励的日子领取奖励。
 */
public class SignInView extends LinearLayout {

    private static final int COLUMNS = 7;

    private List<SignInBean> days = new ArrayList<>();
    private List<TextView> cells = new ArrayList<>();
    /**
     * Copied from the beans in setData and updated by mark; refresh and the click handler read
     * this array, not the beans.
     */
    private boolean[] signed = new boolean[0];
    /**
     * Starts all false in every setData call; only receiveReward sets entries.
     */
    private boolean[] rewardReceived = new boolean[0];
    /**
     * The index of today in days, or -1 when no day_tag matches; with -1, no day counts as before
     * today.
     */
    private int today;

    private OnSignCountChange onSignCountChange;
    private OnDayClick onFillClick;
    private OnDayClick onRewardClick;

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSignCountChange(OnSignCountChange listener) {
        this.onSignCountChange = listener;
    }

    public void setOnFillClick(OnDayClick listener) {
        this.onFillClick = listener;
    }

    public void setOnRewardClick(OnDayClick listener) {
        this.onRewardClick = listener;
    }

    /**
     * @param currentDay 今天的 day_tag，用来找到今天在列表中的位置
     */
    public void setData(Activity activity, List<SignInBean> list, String currentDay) {
        days.clear();
        days.addAll(list);
        today = -1;
        for (int i = 0; i < days.size(); i++) {
            // If several days share the tag, the last one wins.
            if (days.get(i).getDay_tag() != null && days.get(i).getDay_tag().equals(currentDay)) today = i;
        }
        signed = new boolean[days.size()];
        rewardReceived = new boolean[days.size()];
        for (int i = 0; i < signed.length; i++) {
            signed[i] = days.get(i).isSigned();
        }
        removeAllViews();
        cells.clear();
        LinearLayout row = null;
        for (int i = 0; i < days.size(); i++) {
            // Starts a new row at indexes 0, 7, 14 and so on.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView cell = newCell(i);
            row.addView(cell, new LayoutParams(0, dp(48), 1));
            cells.add(cell);
        }
        // 补齐最后一行，保持列宽一致
        for (int i = days.size(); row != null && i % COLUMNS != 0; i++) {
            // With 10 days, the second row holds 3 cells, so 4 blank views fill it out. An empty
            // list creates no row and adds nothing.
            row.addView(new View(activity), new LayoutParams(0, dp(48), 1));
        }
        // Also fires onSignCountChange with the initial count.
        refresh();
    }

    /** 今天签到成功 */
    public void signIn() {
        // Has no effect when today was not found, because mark rejects -1.
        mark(today);
    }

    /** 补签成功 */
    public void fillSignIn(int position) {
        mark(position);
    }

    /** 奖励已领取 */
    public void receiveReward(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= rewardReceived.length) return;
        rewardReceived[position] = true;
        refresh();
    }

    private void mark(int position) {
        if (position < 0 || position >= signed.length) return;
        signed[position] = true;
        // Also written into the bean so it stays in step with the flag array.
        days.get(position).setSigned(true);
        refresh();
    }

    private TextView newCell(final int position) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInBean bean = days.get(position);
                // Unsigned days before today request a fill-in, and unsigned days from today on do
                // nothing. Signed days with an unclaimed reward request the reward.
                if (!signed[position]) {
                    if (position < today && onFillClick != null) onFillClick.onClick(bean, position);
                } else if (bean.getReward() != null && !rewardReceived[position] && onRewardClick != null) {
                    onRewardClick.onClick(bean, position);
                }
            }
        });
        return cell;
    }

    private void refresh() {
        int count = 0;
        for (int i = 0; i < cells.size(); i++) {
            // Any day with an unclaimed reward shows the reward text instead of its state, whether
            // or not it is signed.
            boolean hasReward = days.get(i).getReward() != null && !rewardReceived[i];
            TextView cell = cells.get(i);
            if (signed[i]) count++;
            // With today at index 3: unsigned index 1 shows "补签", index 3 shows "今天", index 5
            // shows nothing, and any signed day shows "已签".
            String state = signed[i] ? "已签" : (i == today ? "今天" : (i < today ? "补签" : ""));
            // Day labels are 1-based, so index 0 reads "第1天".
            cell.setText("第" + (i + 1) + "天\n" + (hasReward ? "有奖励" : state));
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(signed[i] ? 0xFFFF6A8A : 0xFFF5F5F5);
            cell.setBackgroundDrawable(bg);
            cell.setTextColor(signed[i] ? 0xFFFFFFFF : 0xFF999999);
        }
        if (onSignCountChange != null) onSignCountChange.onChange(count);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 48 dp at density 1.5 is 72 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnSignCountChange {
        void onChange(int count);
    }

    public interface OnDayClick {
        void onClick(SignInBean bean, int position);
    }
}
