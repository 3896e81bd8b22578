/*
 * Builds a hold-to-talk button and turns its touch gesture into recording calls on RecordManager
 * and reports on a RecordListener. Pressing down starts recording, moving above the button's top
 * edge marks the gesture as cancelled, and lifting stops recording, reporting the file only if it
 * was not cancelled and lasted at least one second. A system cancel of the gesture always discards
 * the recording.
 */
package cn.ixrelix.chat.widget.audio;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 录音面板：按住说话，松开发送（不足 1 秒不发送），上滑取消
 */
public class RecordView extends FrameLayout implements RecordManager.RecordCallback {

    private RecordManager recordManager;
    private RecordListener recordListener;
    private TextView button;
    private boolean cancelled;

    public RecordView(Context context) {
        super(context);
        recordManager = new RecordManager(context, this);
        int size = (int) (120 * getResources().getDisplayMetrics().density + 0.5f);
        // The panel height is 1.6 times the button size; at density 2, the 240 px button gives a
        // 384 px minimum.
        setMinimumHeight((int) (size * 1.6f));
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText("按住说话");
        button.setTextColor(0xFF666666);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setBackgroundColor(0xFFF0F0F0);
        addView(button, new LayoutParams(size, size, Gravity.CENTER));
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        // Returning true on down is what keeps move and up events coming to this
                        // listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Y is relative to the button, so any point above its top edge counts as
                        // cancelling, and sliding back down clears the flag.
                        cancelled = event.getY() < 0;
                        button.setText(cancelled ? "松开取消" : "松开发送");
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord(event.getActionMasked() == MotionEvent.ACTION_CANCEL || cancelled);
                        return true;
                }
                return false;
            }
        });
    }

    public void setRecordSuccessInterFace(RecordListener listener) {
        this.recordListener = listener;
    }

    private void startRecord() {
        // Reset here so that a cancel from the previous gesture does not carry over.
        cancelled = false;
        button.setText("松开发送");
        if (recordListener != null) recordListener.onRecordStart();
        try {
            recordManager.startRecording();
        } catch (RecordManager.RecordException e) {
            discontinue();
        }
    }

    private void stopRecord(boolean cancel) {
        button.setText("按住说话");
        recordManager.stopRecording();
        if (recordListener != null) {
            recordListener.onRecordEnd();
            int seconds = recordManager.getDuration();
            // A duration of 0 is dropped, so presses shorter than one second send nothing,
            // although onRecordEnd has still been called.
            if (!cancel && seconds >= 1) {
                recordListener.onRecordSuccess(recordManager.getFile().getAbsolutePath(), String.valueOf(seconds));
            }
        }
    }

    /** 录音出错（如没有录音权限） */
    @Override
    public void discontinue() {
        button.setText("按住说话");
        // Ends the listener's recording state the same way a normal stop does, but reports no
        // file.
        if (recordListener != null) recordListener.onRecordEnd();
    }

    public interface RecordListener {
        /**
         * @param audioPath 录音文件路径
         * @param second    时长（秒）
         */
        void onRecordSuccess(String audioPath, String second);

        void onRecordStart();

        void onRecordEnd();
    }
}
