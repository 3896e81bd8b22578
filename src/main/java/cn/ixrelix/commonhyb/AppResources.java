package cn.ixrelix.commonhyb;

/**
 * Resource ids used by the commonhyb views and dialogs, under the names they use. Each field is the
 * matching cn.ixrelix.R value.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Color {
        public static final int black = cn.ixrelix.R.color.black;
        public static final int gray_line = cn.ixrelix.R.color.gray_line;
        public static final int pink = cn.ixrelix.R.color.pink;
        public static final int pink2 = cn.ixrelix.R.color.pink2;
        public static final int topic_detail_reply_floor = cn.ixrelix.R.color.topic_detail_reply_floor;
        public static final int topic_detail_title = cn.ixrelix.R.color.topic_detail_title;
    }

    public static final class Drawable {
        public static final int default_200 = cn.ixrelix.R.drawable.default_200;
    }

    public static final class Id {
        public static final int cancle_text = cn.ixrelix.R.id.cancle_text;
        public static final int cell_btn_delete = cn.ixrelix.R.id.cell_btn_delete;
        public static final int cell_image = cn.ixrelix.R.id.cell_image;
        public static final int content = cn.ixrelix.R.id.content;
        public static final int copy_text = cn.ixrelix.R.id.copy_text;
        public static final int gv_biaoqian = cn.ixrelix.R.id.gv_biaoqian;
        public static final int line_share_dialog = cn.ixrelix.R.id.line_share_dialog;
        public static final int ok_btn = cn.ixrelix.R.id.ok_btn;
        public static final int pb_progress = cn.ixrelix.R.id.pb_progress;
        public static final int rv_grid_other = cn.ixrelix.R.id.rv_grid_other;
        public static final int rv_grid_share = cn.ixrelix.R.id.rv_grid_share;
        public static final int title = cn.ixrelix.R.id.title;
        public static final int tv_cancel = cn.ixrelix.R.id.tv_cancel;
        public static final int tv_clear = cn.ixrelix.R.id.tv_clear;
        public static final int tv_message = cn.ixrelix.R.id.tv_message;
        public static final int tv_ok = cn.ixrelix.R.id.tv_ok;
        public static final int tv_progress_all = cn.ixrelix.R.id.tv_progress_all;
        public static final int tv_progress_item = cn.ixrelix.R.id.tv_progress_item;
        public static final int tv_retry = cn.ixrelix.R.id.tv_retry;
        public static final int tv_title = cn.ixrelix.R.id.tv_title;
    }

    public static final class Layout {
        public static final int dialog_copy = cn.ixrelix.R.layout.dialog_copy;
        public static final int dialog_image_progress = cn.ixrelix.R.layout.dialog_image_progress;
        public static final int dialog_tag_select = cn.ixrelix.R.layout.dialog_tag_select;
        public static final int hybshare_dialog_layout = cn.ixrelix.R.layout.hybshare_dialog_layout;
        public static final int item_share_dialog = cn.ixrelix.R.layout.item_share_dialog;
        public static final int pic_cell_image_view = cn.ixrelix.R.layout.pic_cell_image_view;
        public static final int tips_layout = cn.ixrelix.R.layout.tips_layout;
    }

    public static final class Style {
        public static final int sharedialogstyle = cn.ixrelix.R.style.sharedialogstyle;
    }

    public static final class Styleable {
        public static final int[] AddPicTureGridView = cn.ixrelix.R.styleable.AddPicTureGridView;
        public static final int AddPicTureGridView_grid_column = cn.ixrelix.R.styleable.AddPicTureGridView_grid_column;
        public static final int[] HybImageView = cn.ixrelix.R.styleable.HybImageView;
        public static final int HybImageView_imgsrc = cn.ixrelix.R.styleable.HybImageView_imgsrc;
    }
}
