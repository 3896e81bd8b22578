/*
 * Lets the user write a question for a doctor and attach photos, in one of two modes chosen by the
 * is_guide extra. handleExtras stores the mode, a prefilled question and a comma-separated image
 * string, and initData branches on them to set up the views, a four-column photo grid and its
 * adapter. imagePaths is the grid's data and is changed by the adapter's click listeners and by
 * onActivityResult; while hasAddButton is true its last entry is the literal "add", drawn as the
 * add-photo tile. In guide mode tv_commit uploads only photos not already in the image string and
 * returns the question and all image addresses to the caller through setResult.
 */
package cn.ixrelix.ui.activity.elves;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.activity.ZoomableImageActivity;
import cn.ixrelix.common.util.BitmapUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.commonhyb.util.ImageUploader;
import cn.ixrelix.commonhyb.widget.imagepicker.PhotoPickerIntent;
import cn.ixrelix.ui.activity.group.SelectTagActivity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.layout.MyLineView;
import cn.ixrelix.view.layout.SelectTagListView;
import cn.ixrelix.widget.togglebutton.togglebutton.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 问医生
 */
public class AskDoctorActivity extends BaseTSwipActivity {

    private static final String TAG = "AskDoctorActivity";
    /**
     * Request code for the photo picker; onActivityResult only handles results that carry this
     * code.
     */
    public static int REQUEST_PICK_IMAGE = 64;
    @Bind(R.id.sv_main)
    ScrollView sv_main;
    @Bind(R.id.ll_tips)
    LinearLayout ll_tips;
    @Bind(R.id.stl_tag)
    SelectTagListView stl_tag;
    @Bind(R.id.mlv_disease)
    MyLineView mlv_disease;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.ll_add_image)
    LinearLayout ll_add_image;
    @Bind(R.id.rv_images)
    RecyclerView rv_images;
    @Bind(R.id.fl_hide_name)
    FrameLayout fl_hide_name;
    @Bind(R.id.tb_hide_name)
    ToggleButton tb_hide_name;
    /**
     * Entries beginning with "http" are shown through ImageLoader, any other entry is decoded as a
     * local file; while hasAddButton is true the final entry is the "add" placeholder rather than
     * a photo.
     */
    private List<String> imagePaths; // 所有图片
    /**
     * Built over imagePaths in initData; the listeners change imagePaths and then call
     * notifyDataSetChanged to redraw the grid.
     */
    private BaseQuickAdapter imageAdapter;
    /**
     * Kept in step with imagePaths: every step that appends "add" sets this to true, and every
     * step that drops the placeholder or clears the list sets it to false.
     */
    private boolean hasAddButton = false;
    private boolean isGuide = false;
    /**
     * question and imageStr are filled from extras in handleExtras and only read in guide mode.
     */
    private String question = "";
    private String imageStr = "";

    /**
     * The same keys are read from incoming extras and written into the result intent that
     * tv_commit hands back.
     */
    public static final String EXTRA_IS_GUIDE = "is_guide";
    public static final String EXTRA_QUESTION = "question";
    public static final String EXTRA_IMAGE_STR = "image_str";

    @Override
    protected void initData() {
        setTitle("问医生");
        imagePaths = new ArrayList<>();
        if (isGuide) {
            // 导诊模式，回填已输入的问题和图片
            setTitle("问题输入中...");
            ll_tips.setVisibility(View.GONE);
            mlv_disease.setVisibility(View.GONE);
            fl_hide_name.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(question)) {
                et_content.setText(question);
                et_content.setSelection(question.length());
            }
            // Example: imageStr "u1,u2" gives imagePaths [u1, u2, "add"], so the prefilled photos
            // are followed by the add tile.
            if (!TextUtils.isEmpty(imageStr)) {
                String[] _images = imageStr.split(",");
                imagePaths.addAll(Arrays.asList(_images));
                imagePaths.add("add");
                hasAddButton = true;
            }
            // The standalone add button is shown only while the grid is empty; once any photo
            // exists, the "add" tile in the grid takes over that role.
            if (CommonUtil.isEmpty(imagePaths)) {
                ll_add_image.setVisibility(View.VISIBLE);
            } else ll_add_image.setVisibility(View.GONE);
        } else {
            ll_tips.setVisibility(View.VISIBLE);
            mlv_disease.setVisibility(View.VISIBLE);
            fl_hide_name.setVisibility(View.VISIBLE);
            // Normal mode loads the tag list with a fixed tag id; the same id is sent to
            // SelectTagActivity when the disease row is tapped.
            stl_tag.init("55f2500a27a4d98023c691f5");
        }
        rv_images.setHasFixedSize(true);
        // Four columns; the item decoration below treats positions 0 to 3 as the first row to
        // match this span.
        rv_images.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_ask_doctor_image, imagePaths) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

                // An empty item gets no image at all, though its delete button still receives the
                // child click listener below.
                if (!TextUtils.isEmpty(item)) {
                    if (item.startsWith("http")) {
                        ImageLoader.displayImage((SimpleDraweeView) helper
                                .getView(R.id.gridimage_item), item);
                        helper.setGone(R.id.iv_delete, true);
                    } else {
                        Bitmap bitmap = BitmapUtil.compressBitmap(BitmapFactory
                                .decodeFile(item));

                        if (bitmap != null) {
                            helper.setImageBitmap(R.id.gridimage_item, bitmap);
                            helper.setGone(R.id.iv_delete, true);
                        } else if (helper.getLayoutPosition() == mData.size() - 1) {
                            helper.setImageResource(R.id.gridimage_item, R.drawable.addphoto_icon);
                            helper.setGone(R.id.iv_delete, false);
                        }
                    }
                }
                // Taps on the delete badge go to onItemChildClick with the item's position.
                helper.addOnClickListener(R.id.iv_delete);
            }
        };
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The add tile opens the picker for up to 10 minus the data size, which counts the
                // tile itself: 3 photos plus the tile leave 6 more picks, for 9 photos in all.
                if (position == imagePaths.size() - 1 && hasAddButton) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(context);
                    intent.setPhotoCount(Math.max(0,
                            10 - imageAdapter.getData().size()));
                    intent.setShowCamera(true);
                    startActivityForResult(intent,
                            REQUEST_PICK_IMAGE);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Joins every real photo, leaving out the trailing "add" tile, into one comma
                    // string for the viewer; [a, b, "add"] gives "a,b", and position tells the
                    // viewer which one to open first.
                    int length = hasAddButton ? imagePaths.size() - 1 : imagePaths.size();
                    for (int i = 0; i < length; i++) {
                        stringBuilder.append(imagePaths.get(i));
                        stringBuilder.append(",");
                    }
                    String urls = stringBuilder.substring(0,
                            stringBuilder.length() - 1);
                    Intent intent = new Intent(AskDoctorActivity.this.context,
                            ZoomableImageActivity.class);
                    intent.putExtra("img_urls", urls);
                    intent.putExtra("img_position", position);
                    context.startActivity(intent);
                }
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Example traces: with 9 photos and no tile, deleting one leaves 8 plus a new
                // "add" tile; with [a, "add"], deleting a empties the list and brings back the
                // standalone button; otherwise only the tapped entry is removed.
                if (position < imagePaths.size()) {
                    if (!hasAddButton) {
                        imagePaths.remove(position);
                        imagePaths.add("add");
                        hasAddButton = true;
                    } else {
                        if (imagePaths.size() == 2) {
                            imagePaths.clear();
                            hasAddButton = false;
                            ll_add_image.setVisibility(View.VISIBLE);
                        } else {
                            imagePaths.remove(position);
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
        rv_images.setAdapter(imageAdapter);
        // 添加分隔符
        rv_images.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Every item gets bottom spacing, and items in the first row also get top spacing,
                // so the grid has equal gaps above and below each row.
                int space = DimenUtil.x25.toPx(context);
                int itemPosition = parent.getChildLayoutPosition(view);
                outRect.bottom = space;
                if (itemPosition < 4) {
                    outRect.top = space;
                }
            }
        });
        // Records that the question screen was viewed.
        AnalyticsUtil.logEvent(context,
                "elves_question", "view", "", "", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Refreshes the chosen tag names on every resume, so a selection made in SelectTagActivity
        // shows on the disease row when the user returns.
        mlv_disease.setRightText(stl_tag.getSelectNameString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.tv_complete
            , R.id.mlv_disease
            , R.id.ll_add_image
            , R.id.fl_hide_name
            , R.id.tv_commit})
    public void onViewClick(View view) {
        // Only the mlv_disease case sets intent; the other cases toggle a switch, start the picker
        // for a result, or submit, and leave intent null.
        Intent intent = null;
        switch (view.getId()) {
            // Tapping anywhere on the anonymous row flips its toggle.
            case R.id.fl_hide_name:
                tb_hide_name.toggle();
                break;
            case R.id.tv_commit:
                // Outside guide mode this case does nothing.
                if (isGuide) {
                    // Questions shorter than 10 characters are rejected with a toast and nothing
                    // is returned.
                    if (et_content.getText().toString().length() < 10) {
                        showToast("请输入最少10个字描述问题~");
                        return;
                    } else {
                        final List<String> picpaths = new ArrayList<>();
                        final List<String> oldpicpaths = new ArrayList<>();
                        if (CommonUtil.isNotEmpty(imagePaths)) {
                            for (int i = 0; i < imagePaths.size(); i++) {
                                if (!TextUtils.equals(imagePaths.get(i), "add")) {
                                    // A path found inside imageStr, by substring match, counts as
                                    // already uploaded and goes to oldpicpaths; any other path is
                                    // new and must be uploaded first.
                                    if (!imageStr.contains(imagePaths.get(i))) {
                                        picpaths.add(imagePaths.get(i));
                                    } else oldpicpaths.add(imagePaths.get(i));
                                }
                            }
                        }
                        // With no new photos, the result is every non-"add" entry joined by commas
                        // with the trailing comma cut, returned at once without a network call.
                        if (CommonUtil.isEmpty(picpaths)) {
                            // 没有新图片，无需上传，直接返回结果
                            Intent resultIntent = new Intent(this, GuideDoctorActivity.class);
                            resultIntent.putExtra(EXTRA_QUESTION, et_content.getText().toString());
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < imagePaths.size(); i++) {
                                if (!TextUtils.equals(imagePaths.get(i), "add")) {
                                    stringBuilder.append(imagePaths.get(i));
                                    stringBuilder.append(",");
                                }
                            }
                            String path = stringBuilder.toString();
                            resultIntent.putExtra(EXTRA_IMAGE_STR, path.endsWith(",") ? path.substring(0, path.length() - 1) : path);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        } else {
                            // 上传新图片，完成后返回结果
                            if (committing) return;
                            committing = true;
                            showProgressDialog();
                            ImageUploader.getInstance(context).uploadImages(picpaths, new ImageUploader.UploadCallback() {
                                @Override
                                public void onSuccess(final List<String> paths) {
                                    committing = false;
                                    // The result is built on the UI thread, since it reads
                                    // et_content and finishes the activity.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressDialogDelayed();
                                            Intent intent = new Intent(AskDoctorActivity.this, GuideDoctorActivity.class);
                                            intent.putExtra(EXTRA_QUESTION, et_content.getText().toString());
                                            // Old addresses come first and newly uploaded ones
                                            // after them: old [u1] and uploaded [u2, u3] give
                                            // "u1,u2,u3", with commas only between items.
                                            oldpicpaths.addAll(paths);
                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (int i = 0; i < oldpicpaths.size(); i++) {
                                                stringBuilder.append(oldpicpaths.get(i));
                                                if (i != oldpicpaths.size() - 1)
                                                    stringBuilder.append(",");
                                            }
                                            intent.putExtra(EXTRA_IMAGE_STR, stringBuilder.toString());
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String errorMessage) {
                                    // On failure the screen stays open with its photos, so the
                                    // user can tap commit again.
                                    committing = false;
                                    hideProgressDialogDelayed();
                                    showToast("图片添加失败，请稍后重试");
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.ll_add_image:
                // Allows 9 minus the number of real photos; the standalone button is only visible
                // when the grid is empty, so that is 9 picks there.
                PhotoPickerIntent photopicker = new PhotoPickerIntent(context);
                photopicker
                        .setPhotoCount(Math.max(
                                0,
                                9 - (hasAddButton ? imagePaths.size() - 1
                                        : imagePaths.size())));
                photopicker.setShowCamera(true);
                startActivityForResult(photopicker,
                        REQUEST_PICK_IMAGE);
                break;
            case R.id.mlv_disease:
                // Passes the current selection as JSON and the same fixed tag id used for
                // stl_tag.init, so the tag screen opens with the choices already made.
                intent = new Intent(context, SelectTagActivity.class);
                intent.putExtra(SelectTagActivity.EXTRA_SELECT_JSON,
                        stl_tag.getSelectJson());
                intent.putExtra(SelectTagActivity.EXTRA_TAG_ID,
                        "55f2500a27a4d98023c691f5");
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * True from the start of an upload until its success or failure callback runs.
     */
    private boolean committing = false;

    /**
     * 照片选取结果的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A cancelled pick or one with no data leaves the grid unchanged.
        if (resultCode != RESULT_OK)
            return;
        if (imageReturnedIntent == null)
            return;
        if (requestCode == REQUEST_PICK_IMAGE) {
            ArrayList<String> photospath = imageReturnedIntent
                    .getStringArrayListExtra("SELECTED_PHOTOS");
            if (CommonUtil.isNotEmpty(photospath)) {
                // New photos go in before the existing "add" tile so that it stays last.
                if (hasAddButton) {
                    // 本来有“add”按钮的情况(则在它之前添加图片)
                    imagePaths.addAll(imagePaths.size() - 1, photospath);
                } else {
                    // 还没有“add”按钮(则在添加的最后加上“add”按钮)
                    imagePaths.addAll(photospath);
                    imagePaths.add("add");
                    hasAddButton = true;
                }
                // Example: 9 photos plus the tile make 10 entries, so index 9, the tile, is
                // dropped and the grid shows a full set with no add option.
                if (imagePaths.size() == 10) {
                    imagePaths.remove(9);
                    hasAddButton = false;
                }
                imageAdapter.notifyDataSetChanged();
            }
            // Keeps the standalone add button in step with whether the grid now has any entries.
            if (CommonUtil.isEmpty(imagePaths)) {
                ll_add_image.setVisibility(View.VISIBLE);
            } else ll_add_image.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_doctor;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // getBoolean gives false when the extra is absent, so the screen opens in normal mode by
        // default.
        isGuide = extras.getBoolean(EXTRA_IS_GUIDE);
        question = extras.getString(EXTRA_QUESTION);
        imageStr = extras.getString(EXTRA_IMAGE_STR);
    }

    @Override
    protected View getLoadingTargetView() {
        // The scroll view holding the form is the view the base class uses for its loading state.
        return sv_main;
    }
}
