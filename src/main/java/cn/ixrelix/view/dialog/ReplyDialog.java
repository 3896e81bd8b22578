/*
 * Shows a bottom-anchored reply box holding text and up to nine picked image paths, and hands the
 * finished reply to an OnReplyListener. The host activity receives the picker result for
 * REQUEST_CODE_PHOTO and passes the paths to addImages or addPhotos, which works before or after
 * the dialog is created. send validates the input, reports onSending, uploads any images through
 * ImageUploader and then calls deliver. Any dismissal reports onClose, and clearInput resets text
 * and images after a successful send.
 */
package cn.ixrelix.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;
import cn.ixrelix.commonhyb.util.ImageUploader;
import cn.ixrelix.commonhyb.widget.imagepicker.PhotoPickerIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部回复输入框：文字加最多 9 张图片。“添加图片”从宿主 Activity 以请求码 3 打开相册，
 * 结果由宿主交回 addImages/addPhotos。发送时先上传图片，再把内容和逗号分隔的图片地址交给监听
 * （可能在后台线程回调）。
 */
public class ReplyDialog extends BaseDialog {

    /**
     * The host must match this code in onActivityResult to route the picked paths back into
     * addImages.
     */
    public static final int REQUEST_CODE_PHOTO = 3;
    /**
     * Enforced in two places: the count requested from the picker and the check in addImages.
     */
    private static final int MAX_IMAGES = 9;

    private OnReplyListener listener;
    private EditText editText;
    private TextView photoCountView;
    /**
     * Local paths in the order they were added; addImages filters out duplicates and stops at the
     * cap.
     */
    private ArrayList<String> images = new ArrayList<>();
    /** 回复的评论 id，空表示直接回复帖子 */
    private String replyId = "";

    public ReplyDialog(Context context, OnReplyListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reply);
        // A full-width sheet pinned to the bottom; ADJUST_RESIZE lets the window shrink above the
        // keyboard so the input stays visible.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editText = (EditText) findViewById(R.id.et_reply);
        photoCountView = (TextView) findViewById(R.id.tv_reply_photo_count);
        // Shows any images added before onCreate ran, because updatePhotoCount does nothing while
        // photoCountView is null.
        updatePhotoCount();
        findViewById(R.id.tv_reply_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the dialog's context is not an Activity, since
                // startActivityForResult needs one, or when all nine slots are full.
                if (!(context instanceof Activity) || images.size() >= MAX_IMAGES) return;
                PhotoPickerIntent intent = new PhotoPickerIntent(context);
                // Requests only the free slots: with 4 images already chosen, the picker allows 5
                // more.
                intent.setPhotoCount(MAX_IMAGES - images.size());
                intent.setMultiSelect(true);
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PHOTO);
            }
        });
        findViewById(R.id.tv_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Any dismissal, however it happens, reports onClose to the listener.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onClose();
            }
        });
    }

    private void send() {
        // The text is trimmed, so whitespace-only text counts as empty; a reply with images and no
        // text is still allowed and sends empty content.
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content) && images.isEmpty()) {
            showToast("请输入回复内容");
            return;
        }
        // Fired before any upload starts, so the caller can show progress.
        listener.onSending();
        if (images.isEmpty()) {
            // Text-only replies skip the uploader and pass an empty image string.
            deliver(content, "");
            return;
        }
        // The uploader gets its own copy of the list, so calls to clearInput or addImages during
        // the upload do not change what is sent.
        ImageUploader.getInstance(context).uploadImages(new ArrayList<>(images), new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                // Uploaded addresses are joined with commas and no spaces, so [a, b] becomes
                // "a,b".
                deliver(content, TextUtils.join(",", urls));
            }

            @Override
            public void onFailure(String errorInfo) {
                // Posted through editText so the toast runs on the UI thread, whichever thread
                // reports the failure.
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast("图片上传失败");
                    }
                });
            }
        });
    }

    /**
     * Calls onReply and then onSend with identical arguments, so a listener that implements both
     * is notified twice.
     */
    private void deliver(String content, String imgs) {
        listener.onReply(replyId, content, imgs);
        listener.onSend(replyId, content, imgs);
    }

    /** 打开时让输入框获得焦点并弹出键盘 */
    public void prepareInput() {
        showKeyboard();
    }

    /**
     * Returns without effect before onCreate has found the edit text. Focus is taken at once, and
     * the keyboard request runs 100 ms later from the view's queue.
     */
    public void showKeyboard() {
        if (editText == null) return;
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }

    /** 发送成功后清空文字和图片 */
    public void clearInput() {
        // editText is null until onCreate, but the image list and the count label are cleared
        // either way.
        if (editText != null) editText.setText("");
        images.clear();
        updatePhotoCount();
    }

    public void clear() {
        clearInput();
    }

    /**
     * Skips paths already present and stops accepting paths once nine are held. With 7 selected
     * and three new paths, only the first two new ones are kept.
     */
    public void addImages(ArrayList<String> paths) {
        for (String path : paths) {
            if (images.size() < MAX_IMAGES && !images.contains(path)) images.add(path);
        }
        updatePhotoCount();
    }

    public void addPhotos(ArrayList<String> paths) {
        addImages(paths);
    }

    /**
     * An empty list clears the label instead of showing zero. Three images show "已选 3 张".
     */
    private void updatePhotoCount() {
        if (photoCountView != null) {
            photoCountView.setText(images.isEmpty() ? "" : "已选 " + images.size() + " 张");
        }
    }

    /**
     * 回复的回调。onReply 与 onSend 都在内容（和图片地址）就绪时调用，按需实现其一。
     */
    public interface OnReplyListener {
        /**
         * All four methods have empty defaults, so an implementer overrides only what it needs.
         */
        default void onReply(String replyId, String content, String imgs) {
        }

        default void onSend(String commentId, String content, String imgs) {
        }

        /** 开始发送（含上传图片） */
        default void onSending() {
        }

        /** 输入框关闭 */
        default void onClose() {
        }
    }
}
