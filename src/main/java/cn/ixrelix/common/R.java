package cn.ixrelix.common;

/**
 * Resource ids used by the common base activities, under the names they use. Each field is the
 * matching cn.ixrelix.R value.
 */
public final class R {

    private R() {
    }

    public static final class ColorRes {
        public static final int background = cn.ixrelix.R.color.background;
    }

    public static final class IdRes2 {
        public static final int content_layout = cn.ixrelix.R.id.content_layout;
        public static final int iv_optionen = cn.ixrelix.R.id.iv_optionen;
        public static final int left_btn = cn.ixrelix.R.id.left_btn;
        public static final int ll_base = cn.ixrelix.R.id.ll_base;
        public static final int right_btn = cn.ixrelix.R.id.right_btn;
        public static final int right_btn2 = cn.ixrelix.R.id.right_btn2;
        public static final int right_btn_question = cn.ixrelix.R.id.right_btn_question;
        public static final int right_btn_service = cn.ixrelix.R.id.right_btn_service;
        public static final int right_btn_share = cn.ixrelix.R.id.right_btn_share;
        public static final int right_long_btn = cn.ixrelix.R.id.right_long_btn;
        public static final int title = cn.ixrelix.R.id.title;
        public static final int title_layout = cn.ixrelix.R.id.title_layout;
        public static final int tv_position = cn.ixrelix.R.id.tv_position;
        public static final int vp_main = cn.ixrelix.R.id.vp_main;
    }

    public static final class Layout {
        public static final int activity_view_larger_image = cn.ixrelix.R.layout.activity_view_larger_image;
        public static final int newbase_title = cn.ixrelix.R.layout.newbase_title;
    }
}
