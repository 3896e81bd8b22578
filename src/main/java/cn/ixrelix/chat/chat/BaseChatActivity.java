/*
 * Abstract chat screen that links a list of messages of any type T to an input bar with voice,
 * photo, camera and emoji functions. initViews looks up the views, and initData then builds the
 * input frame, the recorder callbacks and the adapter over the shared messages list, using the
 * subclass's message factory. A picked or captured image is uploaded, and its URL comes back to
 * the main thread through uiHandler. From there it goes to the subclass's sendMessage, which
 * recorded audio also reaches. Subclasses supply only the factory and the sending logic.
 */
package cn.ixrelix.chat.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrelix.chat.R;
import cn.ixrelix.chat.widget.audio.RecordView;
import cn.ixrelix.chat.widget.hybemoji.NewEmojiView;
import cn.ixrelix.chat.widget.inputframe.InputFrame;
import cn.ixrelix.chat.widget.inputframe.InputFrameCallback;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.interfaceadapter.SimpleTextWatcher;
import cn.ixrelix.commonhyb.util.ImageUploader;
import cn.ixrelix.commonhyb.view.listview.CustomListView;
import cn.ixrelix.commonhyb.widget.imagepicker.PhotoPickerHelper;
import cn.ixrelix.commonhyb.widget.imagepicker.PhotoPickerIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the app's own message record; how each one is typed and rendered is left to the factory
 * returned by createMessageFactory.
 */
public abstract class BaseChatActivity<T> extends BaseAppCompatActivity {

    protected InputFrame inputFrame; //输入框架

    protected CustomListView messageList;
    protected TextView titleView;
    protected TextView unreadView;
    protected TextView rightButton;
    protected ImageView phoneButton;

    protected FrameLayout contentFrame;
    protected View statusView;

    protected ImageView voiceButton; //切换录音按钮
    protected View voiceView;
    protected ImageView photoButton; //打开相册按钮
    protected ImageView cameraButton; //打开摄像头按钮
    protected ImageView emojiButton; //打开表情按钮

    protected EditText inputEditText; //输入框
    protected Button sendButton; //发送按钮

    protected ChatMessageAdapter<T> adapter;
    /**
     * The adapter holds this same list object, so messages a subclass adds here appear once the
     * adapter is notified of the change.
     */
    protected List<T> messages = new ArrayList<>();
    protected boolean loading = false;

    private PhotoPickerHelper photoPickerHelper;

    /**
     * Request code for the photo picker; the camera launch uses the literal 1, and
     * onActivityResult tells the two apart by these values.
     */
    public static final int REQUEST_CODE_PHOTO = 0x87;
    public static final int MSG_UPLOAD_IMAGE = 0x6;
    /**
     * The Handler is built with the looper of the thread constructing the activity, so upload
     * results posted here are handled on that thread.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_UPLOAD_IMAGE) {
                // The progress dialog is hidden before the URL is checked, so an empty result
                // still clears it.
                hideProgressDialogDelayed();
                String imageUrl = (String) msg.obj;
                // An empty or null URL ends here, and no image message is sent.
                if (TextUtils.isEmpty(imageUrl)) {
                    return true;
                }
                sendMessage(ChatMessageType.image, imageUrl);
            }
            return true;
        }
    });

    /**
     * @return 加载布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initViews() {
        inputFrame = (InputFrame) findViewById(R.id.input_frame); //输入框架
        messageList = (CustomListView) findViewById(R.id.lv_main); //消息列表
        titleView = (TextView) findViewById(R.id.tv_title);
        unreadView = (TextView) findViewById(R.id.tv_unread);
        rightButton = (TextView) findViewById(R.id.tv_right_btn);
        phoneButton = (ImageView) findViewById(R.id.iv_phone);

        contentFrame = (FrameLayout) findViewById(R.id.fl_content); //表情视图或录音视图放置处
        statusView = findViewById(R.id.v_status);

        voiceButton = (ImageView) findViewById(R.id.iv_voice);
        voiceView = findViewById(R.id.v_voice);
        photoButton = (ImageView) findViewById(R.id.iv_photo); //相册按钮
        cameraButton = (ImageView) findViewById(R.id.iv_camera); //摄像头按钮
        emojiButton = (ImageView) findViewById(R.id.iv_emoji); //表情按钮
        inputEditText = (EditText) findViewById(R.id.et_input); //底部编辑框
        sendButton = (Button) findViewById(R.id.btn_send); //发送按钮

        // The shared back button in the layout simply closes the screen.
        setViewClickListener(R.id.left_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A null or empty title is ignored, and the previous text stays.
     */
    protected void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    @Override
    protected void initData() {

        // Kept in a field because the same helper builds the camera intent and later reads the
        // captured file path in onActivityResult.
        photoPickerHelper = new PhotoPickerHelper(context);

        //录音view
        RecordView recordView = new RecordView(this);
        // Recording hooks: a finished recording is sent as audio, and touch interception on the
        // input frame is turned off while recording and back on at its end.
        recordView.setRecordSuccessInterFace(new RecordView.RecordListener() {
            @Override
            public void onRecordSuccess(String audioPath, String second) {
                // Audio content is passed as two strings, the file path and then the duration
                // text.
                sendMessage(ChatMessageType.audio, audioPath, second);
            }

            @Override
            public void onRecordStart() {
                // Stays off until onRecordEnd restores it with true.
                inputFrame.setInterceptTouch(false);
            }

            @Override
            public void onRecordEnd() {
                inputFrame.setInterceptTouch(true);
            }
        });
        // Relies on the views found in initViews; build() is called after every function and
        // listener has been added to the chain.
        inputFrame.bindActivity(this).bindContent(contentFrame)
                .bindEditText(inputEditText)
                .addFunction(voiceButton, recordView)//语音录制
                .addFunction(photoButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoPickerIntent intent = new PhotoPickerIntent(context);
                        // Only one photo can be picked, which is why onActivityResult uploads just
                        // the first path.
                        intent.setMaxCount(1);
                        intent.setShowCamera(true);
                        startActivityForResult(intent, REQUEST_CODE_PHOTO);
                    }
                })//打开相册
                .addFunction(cameraButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent cameraIntent = null;
                        // Any exception while building the intent is treated like a null intent,
                        // so the camera is simply not opened.
                        try {
                            cameraIntent = photoPickerHelper.takePhotoIntent();
                        } catch (Exception e) {
                        }
                        if (cameraIntent == null) {
                            return;
                        }
                        //请求码1为拍照
                        startActivityForResult(cameraIntent, 1);
                    }
                })//打开摄像头
                .addFunction(emojiButton,
                        NewEmojiView.newInstance(context.getApplicationContext(), inputEditText))//表情
                .onKeyboardShow(new InputFrameCallback.KeyboardShowListener() {
                    @Override
                    public void happened() {
                        // Selects the last row after 100 ms; with an empty list the index passed
                        // is -1.
                        messageList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                messageList.setSelection(messageList.getCount() - 1);
                            }
                        }, 100);

                    }
                })//键盘弹出时滚动消息列表
                .build();
        inputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled for any non-empty text, whitespace included.
                sendButton.setEnabled(s.length() > 0);
            }
        });
        // The adapter gets the messages list by reference, plus the factory the subclass supplies.
        adapter = new ChatMessageAdapter<T>(context, messages, createMessageFactory(), messageList);
        messageList.setAdapter(adapter);
    }

    /**
     * The back key goes to the input frame first, and only reaches the default handling if the
     * frame does not consume it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截后退事件
        return inputFrame.onBackKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // Cancelled or failed results are dropped for both photo and camera requests.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                if (result == null) return;
                // The picker returns paths under this extra key; a null or empty list ends
                // handling with no upload.
                ArrayList<String> photoList = result.getStringArrayListExtra("SELECTED_PHOTOS");
                if (CollectionUtil.isEmpty(photoList)) {
                    return;
                }
                uploadImage(photoList.get(0));
                break;
            case 1: //拍照
                // The camera result is handled before the path is read; uploadImage then ignores
                // an empty path.
                photoPickerHelper.handleCameraResult();
                uploadImage(photoPickerHelper.getCameraPath());
                break;
            default:
                break;
        }
    }


    /**
     * Uploads one local image and sends its URL as an image message; empty paths are ignored
     * before the dialog is shown.
     */
    private void uploadImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        // Both callbacks below hide this dialog, on success through uiHandler and on failure
        // through runOnUiThread.
        showProgressDialog();
        ImageUploader.getInstance(context).upload(imagePath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String imageUrl) {
                // Success is routed through uiHandler, and failure through runOnUiThread. Either
                // way the UI updates run on the main thread, whatever thread the uploader calls
                // back on.
                Message msg = new Message();
                msg.what = MSG_UPLOAD_IMAGE;
                msg.obj = imageUrl;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialogDelayed();
                        showToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                    }
                });
            }
        }, new ImageUploader.ProgressCallback() {
            // Upload progress is received but not shown.
            @Override
            public void onProgress(String key, int retry, int size, int totalSize, int percent) {
            }
        });
    }

    /**
     * For subclasses whose chats offer no voice input; it hides both the toggle and its view.
     */
    protected void hideVoiceViews() {
        voiceButton.setVisibility(View.GONE);
        voiceView.setVisibility(View.GONE);
    }

    /**
     * Called once in initData; the returned factory is used by the adapter for every row.
     */
    protected abstract ChatMessageFactory<T> createMessageFactory();

    /**
     * Receives image URLs, and audio as path plus duration; the varargs layout depends on the
     * message type.
     */
    protected abstract void sendMessage(ChatMessageType messageType, String... content);

}
