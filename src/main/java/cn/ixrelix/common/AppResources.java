package cn.ixrelix.common;

/**
 * Resource ids used by the common widgets and dialogs, under the names they use. Each field is the
 * matching cn.ixrelix.R value.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Drawable {
        public static final int loading_anim1 = cn.ixrelix.R.drawable.loading_anim1;
        public static final int loading_anim2 = cn.ixrelix.R.drawable.loading_anim2;
        public static final int loading_anim3 = cn.ixrelix.R.drawable.loading_anim3;
        public static final int loading_anim4 = cn.ixrelix.R.drawable.loading_anim4;
    }

    public static final class DrawableRes2 {
        public static final int loading_anim1 = cn.ixrelix.R.drawable.loading_anim1;
        public static final int loading_anim2 = cn.ixrelix.R.drawable.loading_anim2;
        public static final int loading_anim3 = cn.ixrelix.R.drawable.loading_anim3;
        public static final int loading_anim4 = cn.ixrelix.R.drawable.loading_anim4;
    }

    public static final class IdRes {
        public static final int click_refresh = cn.ixrelix.R.id.click_refresh;
        public static final int loading_animimage = cn.ixrelix.R.id.loading_animimage;
        public static final int message_info = cn.ixrelix.R.id.message_info;
    }

    public static final class IdRes2 {
        public static final int bottom_layout = cn.ixrelix.R.id.bottom_layout;
        public static final int bottom_text = cn.ixrelix.R.id.bottom_text;
        public static final int cancle_btn = cn.ixrelix.R.id.cancle_btn;
        public static final int cancle_text = cn.ixrelix.R.id.cancle_text;
        public static final int click_refresh = cn.ixrelix.R.id.click_refresh;
        public static final int content_text = cn.ixrelix.R.id.content_text;
        public static final int content_text_layout = cn.ixrelix.R.id.content_text_layout;
        public static final int dialog_listview = cn.ixrelix.R.id.dialog_listview;
        public static final int item_text = cn.ixrelix.R.id.item_text;
        public static final int iv_hyb_baby = cn.ixrelix.R.id.iv_hyb_baby;
        public static final int iv_main = cn.ixrelix.R.id.iv_main;
        public static final int ll_main = cn.ixrelix.R.id.ll_main;
        public static final int loading_animimage = cn.ixrelix.R.id.loading_animimage;
        public static final int loading_msg = cn.ixrelix.R.id.loading_msg;
        public static final int main_dialog_layout = cn.ixrelix.R.id.main_dialog_layout;
        public static final int message_info = cn.ixrelix.R.id.message_info;
        public static final int title_text = cn.ixrelix.R.id.title_text;
        public static final int title_text_layout = cn.ixrelix.R.id.title_text_layout;
        public static final int top_image = cn.ixrelix.R.id.top_image;
        public static final int tv_bottom = cn.ixrelix.R.id.tv_bottom;
        public static final int tv_loadingmsg = cn.ixrelix.R.id.tv_loadingmsg;
        public static final int tv_right_btn = cn.ixrelix.R.id.tv_right_btn;
        public static final int tv_tishi = cn.ixrelix.R.id.tv_tishi;
        public static final int tv_top = cn.ixrelix.R.id.tv_top;
    }

    public static final class Layout {
        public static final int bottom_dialog = cn.ixrelix.R.layout.bottom_dialog;
        public static final int default_dialog_layout = cn.ixrelix.R.layout.default_dialog_layout;
        public static final int dialog_guide = cn.ixrelix.R.layout.dialog_guide;
        public static final int dialog_listitem = cn.ixrelix.R.layout.dialog_listitem;
        public static final int hybrefresh_foot = cn.ixrelix.R.layout.hybrefresh_foot;
        public static final int hybrefresh_foot_loading = cn.ixrelix.R.layout.hybrefresh_foot_loading;
        public static final int hybrefresh_head = cn.ixrelix.R.layout.hybrefresh_head;
        public static final int load_empty = cn.ixrelix.R.layout.load_empty;
        public static final int load_loading = cn.ixrelix.R.layout.load_loading;
        public static final int load_no_net = cn.ixrelix.R.layout.load_no_net;
        public static final int progressdialog_layout = cn.ixrelix.R.layout.progressdialog_layout;
        public static final int view_lazy_merry_go_round = cn.ixrelix.R.layout.view_lazy_merry_go_round;
    }

    public static final class StringRes2 {
        public static final int common_empty_msg = cn.ixrelix.R.string.common_empty_msg;
    }

    public static final class Style {
        public static final int CustomDialog = cn.ixrelix.R.style.CustomDialog;
        public static final int sharedialogstyle = cn.ixrelix.R.style.sharedialogstyle;
    }

    public static final class Styleable {
        public static final int[] GuideView = cn.ixrelix.R.styleable.GuideView;
        public static final int GuideView_guideImg1 = cn.ixrelix.R.styleable.GuideView_guideImg1;
        public static final int GuideView_guideImg2 = cn.ixrelix.R.styleable.GuideView_guideImg2;
        public static final int GuideView_guideImg3 = cn.ixrelix.R.styleable.GuideView_guideImg3;
        public static final int GuideView_guideImg4 = cn.ixrelix.R.styleable.GuideView_guideImg4;
        public static final int GuideView_guideImg5 = cn.ixrelix.R.styleable.GuideView_guideImg5;
        public static final int GuideView_guideTag = cn.ixrelix.R.styleable.GuideView_guideTag;
    }
}
