/*
 * Supplies parallel arrays of tab labels and fragment classes, plus an inflated tab view for a
 * given index; the same index must be used across all three.
 */
package cn.ixrelix.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.ui.fragment.CoachFragment;
import cn.ixrelix.ui.fragment.TubabyAskDoctorFragment;
import cn.ixrelix.ui.fragment.TubabyHomeFragment;
import cn.ixrelix.ui.fragment.TubeGroupFragment;
import cn.ixrelix.ui.fragment.my.MyFragment;

/**
 * 主页底部各标签的文字、标签视图与 Fragment 类，三者按下标一一对应
 */
public class TabConfig {

    private final String[] tabTexts = {"首页", "问医生", "精灵", "试管圈", "我"};

    /** 精灵标签从不选中（点击打开 ElvesHomeActivity），其位置放一个空的 Fragment */
    private final Class<?>[] fragmentClasses = {TubabyHomeFragment.class, TubabyAskDoctorFragment.class,
            CoachFragment.class, TubeGroupFragment.class, MyFragment.class};

    /**
     * The context argument is not used.
     */
    public TabConfig(Context context) {
    }

    /**
     * 标签文字，同时用作标签的 tag
     */
    public String[] getTabTexts() {
        return tabTexts;
    }

    public Class<?>[] getFragmentClasses() {
        return fragmentClasses;
    }

    /**
     * The view is inflated without a parent. An index outside 0 to 4 throws from the array access.
     */
    public View getTabView(Context context, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_main_tab, null);
        ((TextView) view.findViewById(R.id.tv_tab_text)).setText(tabTexts[index]);
        return view;
    }
}
