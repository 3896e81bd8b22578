package cn.ixrelix.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航：按标签查找已创建的 Fragment，并在标签上显示未读数
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    private FragmentManager fragmentManager;

    /** 按添加顺序记录的标签，与 TabWidget 的子视图一一对应 */
    private List<String> tabTags = new ArrayList<>();

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        fragmentManager = manager;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        super.addTab(tabSpec, clss, args);
        tabTags.add(tabSpec.getTag());
        // Robolectric's TabHost adds the tab's indicator view to the host itself; it belongs in
        // the TabWidget, where getChildTabViewAt finds it, sharing the width equally as TabWidget
        // gives a new tab.
        if (getTabWidget().getTabCount() < tabTags.size() && getChildCount() > 1) {
            View indicator = getChildAt(getChildCount() - 1);
            removeView(indicator);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            getTabWidget().addView(indicator);
        }
    }

    @Override
    public void setCurrentTab(int index) {
        super.setCurrentTab(index);
        // The open tab's indicator is marked selected, as TabWidget does; Robolectric's TabHost
        // leaves the TabWidget as it was.
        getTabWidget().setCurrentTab(getCurrentTab());
    }

    @Override
    public void clearAllTabs() {
        super.clearAllTabs();
        tabTags.clear();
    }

    /**
     * @return 该标签对应的 Fragment；尚未显示过的标签返回 null
     */
    public Fragment getFragMentByTag(String tag) {
        return fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag);
    }

    /**
     * 标签上的未读数，0 隐藏，超过 99 显示 99+
     */
    public void setUnReadNum(String tag, int num) {
        int index = tabTags.indexOf(tag);
        if (index < 0 || index >= getTabWidget().getTabCount()) {
            return;
        }
        View tabView = getTabWidget().getChildTabViewAt(index);
        TextView unreadView = (TextView) tabView.findViewById(R.id.tv_tab_unread);
        if (unreadView == null) {
            return;
        }
        unreadView.setVisibility(num > 0 ? VISIBLE : GONE);
        unreadView.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
