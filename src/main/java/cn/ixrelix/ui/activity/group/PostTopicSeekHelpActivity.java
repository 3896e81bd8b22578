/*
 * Screen for writing a help-seeking topic addressed to a doctor within a group. handleExtras
 * resolves the group id, falling back to the user's stored phase, and reads an optional seed image
 * path. initData then sets a hint that depends on the group, builds a four-column image grid over
 * imagePaths and restores any saved draft. imagePaths and addButtonShown together hold the grid
 * state, and the literal "add" is kept as the last entry whenever the add tile is shown.
 * Submitting checks the text lengths, uploads local images through ImageUploader, appends them to
 * the content as markdown image links and posts the topic with VolleyHttp. The draft lives in two
 * SharedPrefs keys, written on pause and by the dialog's save path, and cleared on success or by
 * the discard path.
 */
package cn.ixrelix.ui.activity.group;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.activity.ZoomableImageActivity;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.BitmapUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.RichTextHelper;
import cn.ixrelix.common.util.SharedPrefsUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.commonhyb.util.ImageUploader;
import cn.ixrelix.commonhyb.widget.imagepicker.PhotoPickerIntent;
import cn.ixrelix.feed.AddArticleFeed;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.action.IntentExtras;
import cn.ixrelix.widget.togglebutton.togglebutton.ToggleButton;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Title: 发求助帖
 */
public class PostTopicSeekHelpActivity extends BaseTSwipActivity {

    /**
     * Request code for both photo-picker launches; onActivityResult only merges results that carry
     * it.
     */
    public static int requestCodeImage = 64;
    public static final String KEY_GROUP_ID = "group_id";
    private static final String logTag = "PostTopicSeekHelpActivi";

    // 编辑的view
    @Bind(R.id.sv_main)
    ScrollView sv_main;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;

    @Bind(R.id.tv_image_hint)
    TextView tv_image_hint;
    @Bind(R.id.ll_add_image)
    LinearLayout ll_add_image;
    @Bind(R.id.rv_images)
    RecyclerView rv_images;
    /**
     * True while the "add" placeholder is the last entry of imagePaths. Every count of real images
     * subtracts one while it is set, and it turns false once nine images fill the grid.
     */
    private boolean addButtonShown = false;

    @Bind(R.id.fl_hide_name)
    FrameLayout fl_hide_name;
    @Bind(R.id.tb_hide_name)
    ToggleButton tb_hide_name;

    /**
     * Empty until handleExtras runs, and it stays empty if neither the extra nor the user phase
     * gives a group.
     */
    private String groupId = "";
    /**
     * Optional local image path from the launching extras; when non-empty, initData puts it first
     * in the grid.
     */
    private String groupBitmapPath;
    private BaseQuickAdapter imageAdapter;
    /**
     * Adapter data, handed to imageAdapter as its list, so changes made here show after
     * notifyDataSetChanged. Entries are local file paths, http URLs or the "add" placeholder.
     */
    private List<String> imagePaths;
    private AddArticleFeed addArticleFeed;
    /**
     * Set after a successful post or by the discard path, so that onPause stops writing the draft
     * back.
     */
    private boolean topicPosted = false;

    @Override
    protected void initData() {
        setTitle("问医生");

        // Picks the content hint by comparing groupId with the ids of three named groups. Any
        // other group, an empty id included, gets the same hint as the first branch.
        if (TextUtils.equals(groupId, IntentExtras.getGroupId("难孕治疗圈"))) {
            et_content.setHint("为了医生的回复更有价值，请详细描述您的年龄、备孕时长、目前症状，做过的检查和治疗（药物、手术），想要咨询医生的问题");
        } else if (TextUtils.equals(groupId, IntentExtras.getGroupId("试管婴儿圈"))) {
            et_content.setHint("请详细描述您的目前是处于试管的哪个阶段，出现了哪些问题，想要咨询医生的问题");
        } else if (TextUtils.equals(groupId, IntentExtras.getGroupId("好孕妈妈圈"))) {
            et_content.setHint("1、请您描述您目前是在孕几周，您想要咨询的问题，目前症状，想要咨询医生的问题\n2、请您描述清楚宝宝的年龄，目前的症状，想要咨询医生的问题");
        } else {
            et_content.setHint("为了医生的回复更有价值，请详细描述您的年龄、备孕时长、目前症状，做过的检查和治疗（药物、手术），想要咨询医生的问题");
        }

        tv_image_hint.setText("请上传病情或检查图片，方便医生确认");

        ll_title.setVisibility(View.VISIBLE);
        fl_hide_name.setVisibility(View.VISIBLE);

        imagePaths = new ArrayList<>();

        // 初始化图片上传组件
        if (!TextUtils.isEmpty(groupBitmapPath)) {
            // A seed image starts the grid as [path, "add"] with the add tile shown.
            imagePaths.add(groupBitmapPath);
            imagePaths.add("add");
            addButtonShown = true;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        rv_images.setHasFixedSize(true);
        // Four columns; the item decoration below uses this same count to find the first row.
        rv_images.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ask_doctor_image, imagePaths) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {

                if (!TextUtils.isEmpty(item)) {
                    // Remote URLs are loaded with ImageLoader; every other entry is decoded as a
                    // local file.
                    if (item.startsWith("http")) {
                        ImageLoader.load((SimpleDraweeView) helper.getView(R.id.gridimage_item), item);
                        // setGone(id, true) keeps the delete icon visible on real images; the add
                        // tile passes false to hide it.
                        helper.setGone(R.id.iv_delete, true);
                    } else {
                        Bitmap bitmap = BitmapUtil.scaleBitmap(BitmapFactory.decodeFile(item));
                        if (bitmap != null) {
                            helper.setImageBitmap(R.id.gridimage_item, bitmap);
                            helper.setGone(R.id.iv_delete, true);
                        } else {
                            // A null bitmap in the last cell is drawn as the add tile; the "add"
                            // placeholder has no file behind it to decode.
                            if (helper.getLayoutPosition() == mData.size() - 1) {
                                helper.setImageResource(R.id.gridimage_item, R.drawable.addphoto_icon);
                                helper.setGone(R.id.iv_delete, false);
                            }
                        }
                    }
                }

                // Registers iv_delete so that taps on it reach the child-click listener instead of
                // the item listener.
                helper.addOnClickListener(R.id.iv_delete);
            }
        };
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the last cell while the add tile shows opens the picker. getData() still
                // counts the placeholder, so 10 minus its size equals nine minus the real images:
                // with 3 images plus add, 10 - 4 = 6.
                if (position == imagePaths.size() - 1 && addButtonShown) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(context);
                    intent.setPhotoCount(Math.max(0, 10 - imageAdapter.getData().size()));
                    intent.setMultiSelect(true);
                    startActivityForResult(intent, requestCodeImage);
                } else {
                    // Any other cell opens the viewer with all real paths joined by commas, plus
                    // the tapped position. The positions line up because the placeholder is always
                    // last.
                    StringBuilder builder = new StringBuilder();

                    int imagePathCount;
                    if (addButtonShown) {
                        imagePathCount = imagePaths.size() - 1;
                    } else {
                        imagePathCount = imagePaths.size();
                    }

                    for (int i = 0; i < imagePathCount; i++) {
                        builder.append(imagePaths.get(i)).append(",");
                    }

                    // Drops the trailing comma, so [a, b, add] gives "a,b".
                    String urlString = builder.substring(0, builder.length() - 1);
                    Intent intent = new Intent(context, ZoomableImageActivity.class);
                    intent.putExtra("img_urls", urlString);
                    intent.putExtra("img_position", position);
                    context.startActivity(intent);
                }
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deleting keeps the placeholder rule. A full grid with no add tile gets one back
                // after the removal. Removing the only image (size 2 with add) empties the list
                // and shows the separate add button again.
                if (position < imagePaths.size()) {
                    if (!addButtonShown) {
                        imagePaths.remove(position);
                        imagePaths.add("add");
                        addButtonShown = true;
                    } else {
                        // If there is only 1 image
                        if (imagePaths.size() == 2) {
                            imagePaths.clear();
                            addButtonShown = false;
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
        rv_images.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell gets bottom spacing; only positions 0 to 3, the first row of the
                // four-column grid, also get top spacing.
                int space = DimenUtil.x25.toPx(context);
                int pos = parent.getChildLayoutPosition(view);
                outRect.bottom = space;
                if (pos < 4) {
                    outRect.top = space;
                }
            }
        });

        // Runs after the views are set up, so a saved draft replaces the empty fields.
        initViews2();

        // 统计Topic view
        AnalyticsUtil.trackEvent(context, "create_topic", "view", groupId, "forum", "", "doctor");
    }

    /**
     * Handles the four views wired by the binder; tv_complete has no case in the switch, so its
     * clicks do nothing.
     */
    @OnClick({R.id.tv_commit, R.id.ll_add_image, R.id.tv_complete, R.id.fl_hide_name})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.tv_commit: // 添加新帖
                // Both checks count the raw characters, spaces included; 9 characters is rejected
                // and 10 passes.
                if (this.et_title.getText().toString().length() < 10) {
                    showToast("请输入最少10个字的标题~");
                    return;
                }

                if (this.et_content.getText().toString().length() < 10) {
                    showToast("请输入最少10个字描述问题~");
                    return;
                }

                // Refuses a second submission while one is in flight, and shows the progress
                // dialog again.
                if (submitting) {
                    showToast("帖子发送中，请稍后~");
                    showProgressDialog();
                    return;
                }

                submitting = true;
                // publishing stays false until publishTopic sends the request, so onStop leaves
                // the state alone while images are still uploading.
                publishing = false;

                showProgressDialog();

                // Upload images
                final List<String> uploadPaths = new ArrayList<>();
                // Collects the real images and skips the placeholder.
                if (CommonUtil.isNotEmpty(imagePaths))
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (!TextUtils.equals(imagePaths.get(i), "add")) {
                            uploadPaths.add(imagePaths.get(i));
                        }
                    }

                if (CommonUtil.isEmpty(uploadPaths)) {
                    // With no images, the typed content is posted as it is.
                    publishTopic(et_content.getText().toString());
                } else {
                    ImageUploader.getInstance(context).upload(uploadPaths, new ImageUploader.UploadCallback() {
                        @Override
                        public void onSuccess(final List<String> urls) {
                            // The callback may arrive off the main thread, so both branches move
                            // to the UI thread before they touch views or fields.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each upload path is paired with the URL at the same index,
                                    // so the topic is published only when the counts match. The
                                    // result is the text followed by one ![path](url) per image,
                                    // e.g. "text" with path p and URL u gives "text![p](u)".
                                    if (uploadPaths.size() == urls.size()) {
                                        StringBuilder markdown = new StringBuilder(et_content.getText());
                                        for (int i = 0 ; i < uploadPaths.size() ; i ++) {
                                            markdown.append("![" + uploadPaths.get(i) + "](" + urls.get(i) +
                                                    ")");
                                        }

                                        publishTopic(markdown.toString());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String errorInfo) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clears submitting so the user can submit again.
                                    submitting = false;
                                    hideProgressDialogDelayed();
                                    showToast("发帖失败");
                                    EventTracker.onEvent(context, "image_upload_fail", "发求助贴");
                                }
                            });
                        }
                    });
                }

                break;

            case R.id.ll_add_image:
                PhotoPickerIntent intent = new PhotoPickerIntent(context);
                // Asks for up to nine minus the real images, leaving out the placeholder when it
                // is shown.
                intent.setPhotoCount(Math.max(0, 9 - (addButtonShown ? imagePaths.size() - 1 : imagePaths
                        .size())));
                intent.setMultiSelect(true);
                startActivityForResult(intent, requestCodeImage);
                break;

            case R.id.fl_hide_name: // 匿名
                // Tapping the whole row flips the switch; publishTopic sends its state as
                // hide_name, "1" or "0".
                tb_hide_name.toggle();
                break;

        }
    }

    /**
     * Sends the create request with the final content. imgs is pulled from that same content by
     * RichTextHelper, so it reflects the markdown images appended after upload.
     */
    private void publishTopic(String content) {
        AnalyticsUtil.trackEvent(context, "post_topic", "click", groupId, "forum", "", "doctor");

        String url = ApiPaths.buildApiUrl("/topic/create");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("title", et_title.getText().toString());
        params.put("content", content);
        params.put("t_type", "2");
        params.put("imgs", RichTextHelper.getInstance().getImageUrls(content));
        params.put("quanzi_id", groupId);
        params.put("seek_help_type", "doctor");
        params.put("hide_name", tb_hide_name.isToggleOn() ? "1" : "0");
        params.put("v", "2");


        // Marks the request as sent, so that onStop, which cancels everything tagged logTag, also
        // resets the submit state.
        publishing = true;
        // The request is tagged with logTag and has a 30000 ms timeout; the tag is what lets
        // onStop cancel it.
        VolleyHttp.request(AddArticleFeed.class, appContext, url, params, logTag, 30000, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                addArticleFeed = (AddArticleFeed) feed;
                AppConfig.counterThree = 1;
                AppConfig.counterFour = 1;

                if (!TextUtils.isEmpty(addArticleFeed.msg)) {
                    showToast(addArticleFeed.msg);
                } else {
                    showToast("发帖成功");
                }

                AnalyticsUtil.trackEvent(context, "post_success", "click", groupId, "forum", "", "doctor");

                // Keeps onPause from writing the draft back after the keys are cleared below.
                topicPosted = true;
                SharedPrefsUtil.putString(context, "post_topic_title2", "");
                SharedPrefsUtil.putString(context, "post_topic_content_head2", "");

                // The activity finishes only after the progress dialog has been dismissed.
                hideProgressDialog(new BaseAppCompatActivity.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finishActivity();
                    }
                });

                // When fromSource is "activity_h5", a reload_h5 event is posted on the default
                // EventBus.
                if ("activity_h5".equals(fromSource)) {
                    HaoEvent event = new HaoEvent("reload_h5");
                    EventBus.getDefault().post(event);

                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                submitting = false;
                // The feed may be null here, hence the null check before msg is read.
                addArticleFeed = (AddArticleFeed) feed;
                hideProgressDialogDelayed();

                if (addArticleFeed != null && !TextUtils.isEmpty(addArticleFeed.msg)) {
                    showToast(addArticleFeed.msg);
                } else {
                    showToast("发帖失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The network error path resets the same state as a failure, then shows the
                // post_fail string resource.
                submitting = false;
                hideProgressDialogDelayed();
                showToast(context.getResources().getString(R.string.post_fail));
            }

            private void finishActivity() {
                finish();
            }
        });
    }

    /**
     * Leaves at once when both fields are empty; otherwise asks whether to keep the draft.
     */
    private void confirmExit() {
        if (TextUtils.isEmpty(et_title.getText().toString()) && TextUtils.isEmpty(et_content.getText().toString())) {
            finish();
            return;
        }

        draftDialog = new ButtonDialog(context) {
            @Override
            public void initWindow() {
                // When ButtonDialog calls initWindow, this override saves the draft, dismisses the
                // dialog and finishes.
                if (draftDialog == null) {
                    return;
                }

                saveDraft();
                draftDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                if (draftDialog == null) {
                    return;
                }

                // topicPosted is set before finish, so the onPause that follows does not save the
                // fields again after the draft keys are cleared.
                topicPosted = true;
                draftDialog.dismiss();
                SharedPrefsUtil.putString(dialogContext, "post_topic_title2", "");
                SharedPrefsUtil.putString(dialogContext, "post_topic_content_head2", "");
                finish();
            }
        };
        draftDialog.setTitle("是否要保存为草稿？");
        draftDialog.setRightText("保存");
        draftDialog.setCancelText("不保存");
        draftDialog.show();
    }

    ButtonDialog draftDialog;

    @Override
    public void onBackPressed() {
        // Back always goes through confirmExit instead of closing directly.
        confirmExit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause until a post succeeds, so leaving the app keeps the draft even when
        // the dialog never appears.
        if (!topicPosted) {
            saveDraft();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the requests tagged logTag, and in this class only publishTopic's request uses
        // it.
        VolleyHttp.cancelAll(appContext, logTag);
        // Only the post request carries logTag; an image upload in flight still calls back.
        if (submitting && publishing) {
            submitting = false;
            hideProgressDialogDelayed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }
        if (requestCode == requestCodeImage) {
            final ArrayList<String> list = data
                    .getStringArrayListExtra("SELECTED_PHOTOS");
            if (CommonUtil.isNotEmpty(list)) {
                if (addButtonShown) {
                    // New picks are inserted before the placeholder, so the placeholder stays
                    // last.
                    imagePaths.addAll(imagePaths.size() - 1, list);
                } else {
                    imagePaths.addAll(list);
                    imagePaths.add("add");
                    addButtonShown = true;
                }

                // Nine images plus the placeholder is the cap, so the placeholder at index 9 is
                // dropped and the add tile hidden. Example: 7 images plus add, then 2 picked,
                // gives 10 entries, which become 9 images.
                if (imagePaths.size() == 10) {
                    imagePaths.remove(9);
                    addButtonShown = false;
                }

                imageAdapter.notifyDataSetChanged();
            }

            // The separate add button shows only while the grid is empty.
            if (!CommonUtil.isEmpty(imagePaths)) {
                ll_add_image.setVisibility(View.GONE);
            } else {
                ll_add_image.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // The group extra takes priority; if it is missing or empty, the stored user phase picks a
        // default group.
        groupId = extras.getString(KEY_GROUP_ID, "");

        if (TextUtils.isEmpty(groupId)) {
            int type = PrefsUtil.getUserPhase(context);
            // Phases other than 3, 4 and 5 leave groupId empty.
            switch (type) {
                case 3: // 试管婴儿圈
                    groupId = IntentExtras.getGroupId("试管婴儿圈");
                    break;
                case 4: // 备孕
                    // Phase 4 splits on the stored secondary phase: one value maps to one group,
                    // and any other value, a missing one included, maps to another.
                    String subType = PrefsUtil.getString(context, "user_phase_second", "");
                    if (TextUtils.equals(subType, "治疗备孕")) {
                        groupId = IntentExtras.getGroupId("难孕治疗圈");
                    } else {
                        groupId = IntentExtras.getGroupId("备孕交流圈");
                    }
                    break;
                case 5: // 好孕妈妈圈
                    groupId = IntentExtras.getGroupId("好孕妈妈圈");
                    break;
            }
        }

        groupBitmapPath = extras.getString("group_bitmap_path", "");
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading view is shown over the scroll view that holds the form.
        return this.sv_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_doctor;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Writes both fields under the keys that initViews2 reads and that the success and discard
     * paths clear.
     */
    private void saveDraft() {
        SharedPrefsUtil.putString(context, "post_topic_title2", this.et_title.getText().toString());
        SharedPrefsUtil.putString(context, "post_topic_content_head2", this.et_content.getText()
                .toString());
    }

    /**
     * True from a submit that passes validation until an upload failure, a post failure or error,
     * or onStop while posting. It is not reset on success, because the activity finishes.
     */
    private boolean submitting = false;

    /** Set once the post request is sent, which onStop cancels. */
    private boolean publishing = false;

    /**
     * Restores the draft, keeps the hints for empty values, and moves the cursor to the end of the
     * restored content.
     */
    private void initViews2() {
        String title = SharedPrefsUtil.getString(context, "post_topic_title2", "");
        String content = SharedPrefsUtil.getString(context, "post_topic_content_head2", "");
        if (!TextUtils.isEmpty(title)) {
            this.et_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            this.et_content.setText(content);
            this.et_content.setSelection(content.length());
        }
    }

}
