/*
 * Bottom-anchored share sheet with two grids: a fixed row of QQ share targets and a row of
 * optional action tabs (report, favorite, featured, delete, home page). The constructors build
 * both tab lists through initTabs, and onCreate binds them to ShareTabAdapter grids. The
 * visibility and state setters edit the action list in place and refresh the adapter once it
 * exists. Tabs are identified only by their display name, and the setters and onItemClick match on
 * the same Chinese strings, so renaming a tab means changing every match. A click either starts a
 * ShareAction built by the subclass or reports to a listener, and every handled click dismisses
 * the dialog.
 */
package cn.ixrelix.commonhyb.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ixrelix.common.ui.view.dialog.BaseDialog;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.commonhyb.R;
import cn.ixrelix.commonhyb.adapter.ShareTabAdapter;
import cn.ixrelix.commonhyb.dao.ShareTabBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享对话框
 */
@SuppressWarnings("unused")
abstract public class ShareDialog extends BaseDialog
        implements BaseQuickAdapter.OnItemClickListener {
    private ShareTabAdapter shareAdapter, otherAdapter;

    /**
     * These lists are never reassigned: initTabs and the visibility setters clear, add and remove
     * in place.
     */
    private List<ShareTabBean> shareTabs = new ArrayList<>();
    private List<ShareTabBean> otherTabs = new ArrayList<>();
    RecyclerView shareGrid, otherGrid;

    private Context context3;
    /**
     * These flags decide which optional action tabs initTabs adds. Every constructor overwrites
     * the favorite default of true, and only the six-argument constructor sets reportEnabled.
     */
    private boolean
            favoriteEnabled = true,
            featuredEnabled = false,
            deleteEnabled = false,
            homeEnabled = false,
            reportEnabled = false;
    /**
     * State codes passed to ShareOptionListener when the matching tab is clicked. setFavorite,
     * setFeatured and setHomePage store 1 for true and 0 for false, while setFavoriteState and
     * setFeaturedState accept any int.
     */
    private int favoriteState = 0, featuredState = 0, deleteState = 0;
    private int homeState = 0;
    /**
     * When true, clicking the featured tab only shows a toast and dismisses, without calling the
     * listener.
     */
    private boolean alreadyFeatured = false;

    private ShareOptionListener actionListener;
    private ReportListener reportListener;
    /**
     * The URL handed to createShareAction for both QQ targets; it stays empty until setShareUrl is
     * called.
     */
    private String shareUrl = "";
    private View divider;

    /**
     * Builds only the two share targets, with no optional action tabs.
     */
    protected ShareDialog(Context context) {
        super(context);

        initTabs(context, false, false, false, false);
    }

    protected ShareDialog(Context context,
                          boolean favoriteEnabled,
                          boolean featuredEnabled,
                          boolean deleteEnabled, boolean homeEnabled) {
        super(context);

        initTabs(context, favoriteEnabled, featuredEnabled, deleteEnabled, homeEnabled);
    }

    protected ShareDialog(Context context,
                          boolean favoriteEnabled,
                          boolean featuredEnabled,
                          boolean deleteEnabled, boolean homeEnabled, boolean reportEnabled) {
        super(context);

        // This must be set before initTabs runs, because initTabs reads the field to decide
        // whether the report tab goes first in the action list.
        this.reportEnabled = reportEnabled;

        initTabs(context, favoriteEnabled, featuredEnabled, deleteEnabled, homeEnabled);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hybshare_dialog_layout);

        // The divider is only looked up here. The visibility checks in initTabs and the setters
        // skip it while it is null, so it is checked again once it exists: it is shown only when
        // the action list has entries.
        divider =findViewById(R.id.line_share_dialog);
        if (CollectionUtil.isNotEmpty(otherTabs) && divider!=null)divider.setVisibility(View.VISIBLE);
        else if (divider!=null)divider.setVisibility(View.GONE);

        shareAdapter = new ShareTabAdapter(R.layout.item_share_dialog, shareTabs);
        shareGrid = (RecyclerView) findViewById(R.id.rv_grid_share);
        // Both grids use five columns and the Context stored by initTabs.
        GridLayoutManager shareManager = new GridLayoutManager(context3, 5);
        shareGrid.setLayoutManager(shareManager);
        shareGrid.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(this);

        otherAdapter = new ShareTabAdapter(R.layout.item_share_dialog, otherTabs);
        otherGrid = (RecyclerView) findViewById(R.id.rv_grid_other);
        otherGrid.setAdapter(otherAdapter);
        GridLayoutManager otherManager = new GridLayoutManager(context3, 5);
        otherGrid.setLayoutManager(otherManager);
        otherAdapter.setOnItemClickListener(this);

        // The window is pinned to the bottom with the share animation and stretched to the screen
        // width. The cast below needs the constructor's Context to be an Activity, otherwise it
        // throws ClassCastException.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle); //添加动画
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        lay.width = CollectionUtil.getScreenWidth((Activity) context3);
        getWindow().setAttributes(lay);
    }

    /**
     * Rebuilds both lists from scratch. The share list is always the two QQ targets, in QQ then
     * QZone order. The action list follows a fixed order (report, favorite, featured, delete, home
     * page), and each tab is added only when its flag is true. For example, with reportEnabled set
     * and the flags (true, false, true, false), the list becomes report, favorite, delete.
     */
    private void initTabs(Context context, boolean favoriteEnabled,
                          boolean featuredEnabled,
                          boolean deleteEnabled, boolean homeEnabled) {
        this.context3 = context;
        this.favoriteEnabled = favoriteEnabled;
        this.featuredEnabled = featuredEnabled;
        this.deleteEnabled = deleteEnabled;
        this.homeEnabled = homeEnabled;

        // Clearing first keeps a repeated call from duplicating tabs.
        shareTabs.clear();
        otherTabs.clear();

        ShareTabBean st1 = new ShareTabBean();
        ShareTabBean st3 = new ShareTabBean();
        st3.setName("QQ好友");
        shareTabs.add(st3);
        ShareTabBean st4 = new ShareTabBean();
        st4.setName("QQ空间");
        shareTabs.add(st4);

        if (reportEnabled) {
            ShareTabBean ot1 = new ShareTabBean();
            ot1.setName("举报");
            otherTabs.add(ot1);
        }
        if (favoriteEnabled) {
            ShareTabBean ot2 = new ShareTabBean();
            ot2.setName("收藏");
            otherTabs.add(ot2);
        }
        if (featuredEnabled) {
            ShareTabBean ot3 = new ShareTabBean();
            ot3.setName("加精推荐");
            otherTabs.add(ot3);
        }
        if (deleteEnabled) {
            ShareTabBean ot4 = new ShareTabBean();
            ot4.setName("删除");
            otherTabs.add(ot4);
        }
        if (homeEnabled) {
            ShareTabBean ot4 = new ShareTabBean();
            ot4.setName("加入首页");
            otherTabs.add(ot4);
        }
        if (CollectionUtil.isNotEmpty(otherTabs) && divider!=null)divider.setVisibility(View.VISIBLE);
        else if (divider!=null)divider.setVisibility(View.GONE);
    }

    public ShareDialog setActionListener(ShareOptionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public ShareDialog setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
        return this;
    }


    /**
     * Any nonzero value marks the favorite tab selected, but isFavorite is true only for exactly
     * 1: setFavoriteState(2) selects the tab while isFavorite returns false. If the favorite tab
     * is absent, the loop changes nothing, but the stored state still changes.
     */
    public ShareDialog setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;

        for (ShareTabBean otherTab : otherTabs) {
            if ("收藏".equals(otherTab.getName())) {
                otherTab.setSelect(favoriteState != 0);
            }
        }
        // The adapter is null before onCreate. The list edit still appears once onCreate binds the
        // list.
        if (otherAdapter != null) otherAdapter.notifyDataSetChanged();
        return this;
    }

    public ShareDialog setFavorite(boolean isFavorite) {
        this.favoriteState = isFavorite ? 1 : 0;

        for (ShareTabBean otherTab : otherTabs) {
            if ("收藏".equals(otherTab.getName())) {
                otherTab.setSelect(isFavorite);
            }
        }
        if (otherAdapter != null) otherAdapter.notifyDataSetChanged();
        return this;
    }

    public ShareDialog setFeatured(boolean isFeatured) {
        featuredState = isFeatured ? 1 : 0;

        for (ShareTabBean otherTab : otherTabs) {
            if ("加精推荐".equals(otherTab.getName())) {
                otherTab.setSelect(isFeatured);
            }
        }
        if (otherAdapter != null) otherAdapter.notifyDataSetChanged();
        return this;
    }

    public ShareDialog setHomePage(boolean isHomePage) {
        homeState = isHomePage ? 1 : 0;

        for (ShareTabBean otherTab : otherTabs) {
            if ("加入首页".equals(otherTab.getName())) {
                otherTab.setSelect(isHomePage);
            }
        }
        if (otherAdapter != null) otherAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * Looks up the delete tab by name, then adds or removes it so at most one exists. A re-added
     * tab goes to the end of the list, so the order can differ from initTabs. With favorite,
     * delete and home page present, hiding then showing delete gives favorite, home page, delete.
     * Afterwards the divider is shown only while the action list has entries. The next three
     * setters follow the same pattern for their own tab.
     */
    public void setDeleteVisible(boolean isVisible) {
        int tmp = -1;
        for (int i = 0; i < otherTabs.size(); i++) {
            if ("删除".equals(otherTabs.get(i).getName())) {
                tmp = i;
                break;
            }
        }

        if (isVisible) {   //显示删除
            if (tmp == -1) {   //不包含“删除”
                ShareTabBean ot4 = new ShareTabBean();
                ot4.setName("删除");
                otherTabs.add(ot4);
            }
        } else {    //不显示删除
            if (tmp != -1) {   //包含“删除”
                otherTabs.remove(tmp);
            }
        }

        if (otherAdapter != null) otherAdapter.notifyDataSetChanged();
        if (CollectionUtil.isNotEmpty(otherTabs) && divider!=null)divider.setVisibility(View.VISIBLE);
        else if (divider!=null)divider.setVisibility(View.GONE);
    }

    public void setHomePageVisible(boolean isVisible) {
        int tmp = -1;
        for (int i = 0; i < otherTabs.size(); i++) {
            if ("加入首页".equals(otherTabs.get(i).getName())) {
                tmp = i;
                break;
            }
        }

        if (isVisible) {
            if (tmp == -1) {
                ShareTabBean ot4 = new ShareTabBean();
                ot4.setName("加入首页");
                otherTabs.add(ot4);
            }
        } else {
            if (tmp != -1) {
                otherTabs.remove(tmp);
            }
        }

        if (otherAdapter != null) otherAdapter.notifyDataSetChanged();
        if (CollectionUtil.isNotEmpty(otherTabs)&& divider!=null)divider.setVisibility(View.VISIBLE);
        else if (divider!=null)divider.setVisibility(View.GONE);
    }

    /**
     * Hiding this tab does not reset favoriteState, and showing it again adds a new bean that has
     * not had setSelect called. As a result, isFavorite can stay true while the new tab was never
     * marked.
     */
    public void setFavoriteVisible(boolean isVisible) {
        int tmp = -1;
        for (int i = 0; i < otherTabs.size(); i++) {
            if ("收藏".equals(otherTabs.get(i).getName())) {
                tmp = i;
                break;
            }
        }

        if (isVisible) {
            if (tmp == -1) {
                ShareTabBean ot4 = new ShareTabBean();
                ot4.setName("收藏");
                otherTabs.add(ot4);
            }
        } else {
            if (tmp != -1) {
                otherTabs.remove(tmp);
            }
        }

        if (otherAdapter != null) otherAdapter.notifyDataSetChanged();
        if (CollectionUtil.isNotEmpty(otherTabs)&& divider!=null)divider.setVisibility(View.VISIBLE);
        else if (divider!=null)divider.setVisibility(View.GONE);
    }

    public void setFeaturedVisible(boolean isVisible) {
        int tmp = -1;
        for (int i = 0; i < otherTabs.size(); i++) {
            if ("加精推荐".equals(otherTabs.get(i).getName())) {
                tmp = i;
                break;
            }
        }

        if (isVisible) {
            if (tmp == -1) {
                ShareTabBean ot4 = new ShareTabBean();
                ot4.setName("加精推荐");
                otherTabs.add(ot4);
            }
        } else {
            if (tmp != -1) {
                otherTabs.remove(tmp);
            }
        }

        if (otherAdapter != null) otherAdapter.notifyDataSetChanged();
        if (CollectionUtil.isNotEmpty(otherTabs)&& divider!=null)divider.setVisibility(View.VISIBLE);
        else if (divider!=null)divider.setVisibility(View.GONE);
    }

    public void setAlreadyFeatured(boolean alreadyFeatured) {
        this.alreadyFeatured = alreadyFeatured;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getFavoriteState() {
        return favoriteState;

    }

    public boolean isFavorite() {
        return 1 == favoriteState;
    }

    public int getFeaturedState() {
        return featuredState;
    }

    /**
     * Unlike setFeatured, this stores the value without touching the featured tab's selection.
     */
    public void setFeaturedState(int featuredState) {
        this.featuredState = featuredState;
    }

    /**
     * Both grids share this handler, so the adapter argument decides which list the position
     * indexes into.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShareTabBean bean = (ShareTabBean) adapter.getItem(position);

        // A null bean or a bean without a name is ignored, and the dialog stays open.
        if (bean == null || TextUtils.isEmpty(bean.getName())) return;
        // Dispatches on the tab's display name. A name that matches no case does nothing and does
        // not dismiss.
        switch (bean.getName()) {
            case "微信好友":
                showToast("此功能暂未开通~");
                dismiss();
                break;
            case "朋友圈":
                showToast("此功能暂未开通~");
                dismiss();
                break;
            case "新浪微博":
                showToast("此功能暂未开通~");
                dismiss();
                break;
            // Share targets get their action from the subclass, with isTransparent false and
            // shareUrl as the image argument. This code then adds the platform and calls share
            // before dismissing.
            case "QQ好友":
                createShareAction(false, shareUrl)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .share();
                dismiss();
                break;
            case "QQ空间":
                createShareAction(false, shareUrl)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .share();
                dismiss();
                break;
            // Action tabs pass the stored state, not a toggled one: with favoriteState 1,
            // onFavorite receives 1. Without a listener the click only dismisses.
            case "收藏":
                if (actionListener != null) {
                    actionListener.onFavorite(favoriteState);
                }
                dismiss();
                break;
            case "加精推荐":
                // An already-featured post gets a toast and a dismiss, and the listener is
                // skipped.
                if (alreadyFeatured) {
                    ToastUtil.showToast(context3, "帖子已经是精华帖了，无需推荐");
                    dismiss();
                    return;
                }
                if (actionListener != null) {
                    actionListener.onFeatured(featuredState);
                }
                dismiss();
                break;
            case "删除":
                if (actionListener != null) {
                    actionListener.onDelete(deleteState);
                }
                dismiss();
                break;
            case "加入首页":
                if (actionListener != null) {
                    actionListener.onHomePage(homeState);
                }
                dismiss();
                break;
            case "举报":
                if (reportListener != null) {
                    reportListener.onReport();
                }
                dismiss();
                break;

        }
    }


    /**
     * Subclasses return a configured ShareAction; onItemClick only sets the platform and calls
     * share on it.
     */
    abstract public ShareAction createShareAction(boolean isTransparent, String image);

    /**
     * Each callback receives the current state field of the action tab that was clicked.
     */
    public interface ShareOptionListener {
        void onFavorite(int isFavorite);

        void onFeatured(int isFeatured);

        void onDelete(int isDelete);

        void onHomePage(int homeState);
    }

    public interface ShareResultListener {
        void onResult(SHARE_MEDIA media);
    }

    /**
     * Called when the report tab is clicked; it is registered separately from ShareOptionListener.
     */
    public interface ReportListener {
        void onReport();
    }
}
