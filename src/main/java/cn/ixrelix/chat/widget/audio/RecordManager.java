/*
 * Records microphone audio into an AMR-NB file with MediaRecorder and checks the first second of
 * input to detect that no sound data is arriving. startRecording prepares the file, configures and
 * starts the recorder, then takes amplitude samples every 100 ms through the handler. If ten
 * samples are all equal, the handler shows a tips dialog and calls RecordCallback.discontinue.
 * stopRecording stops and releases the recorder, and getDuration and getFile report on the
 * finished recording.
 */
package cn.ixrelix.chat.widget.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.MediaScanHelper;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.commonhyb.view.dialog.TipsDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class RecordManager {
    private File file;
    private MediaRecorder recorder;
    private RecordCallback callback;
    private Context context;
    private boolean recording;
    /**
     * MSG_SAMPLE messages are ignored while this is false, so sampling past the first reading
     * continues only if the caller sets it to true.
     */
    public boolean active = false;

    private long startTime;
    private long stopTime;
    /**
     * Holds up to ten amplitude readings; sampleAmplitude fills it and each startRecording resets
     * it.
     */
    private int[] amplitudes = new int[10];
    private int sampleCount = 0;
    private boolean sampling = true;

    private final int MSG_ERROR = 1;
    private final int MSG_SAMPLE = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a thread with a Looper. The dialog it shows must also run on the
     * UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ERROR:
                    TipsDialog tipsDialog = new TipsDialog(context) {
                        @Override
                        public void initWindow() {
                            dismiss();
                        }
                    };
                    tipsDialog.setTitle("提示");
                    tipsDialog.setContent("无法获取录音数据，可能是录音权限被禁用了，请在手机应用权限管理中打开示例应用的录音权限");
                    tipsDialog.setOkText("确定");
                    tipsDialog.show();
                    if (callback != null) {
                        callback.discontinue();
                    }
                    break;
                case MSG_SAMPLE:
                    if (!active){
                        return;
                    }
                    sampleAmplitude();
                    break;
            }
        }
    };

    public RecordManager(Context context, RecordCallback callback) {
        this.context = context;
        this.callback = callback;

        // From API 19 the file goes under the app's external files directory "record", named from
        // the current time in seconds. If that directory is unavailable, a fixed temp path is used
        // instead.
        if (Build.VERSION.SDK_INT >= 19) {
            File externRoot = context.getExternalFilesDir("record");
            if (externRoot == null) {
                file = new File(AppConfig.StoragePaths.TEMP_DIR + "record");
            } else {
                file = new File(externRoot.toString(), CollectionUtil.toFileName("" + System.currentTimeMillis() / 1000L));
            }

        } else {
            file = new File(AppConfig.StoragePaths.TEMP_DIR + "record");
        }
    }

    public void startRecording() throws RecordException {
        // Sampling state is reset so that each recording runs its own ten-sample check.
        amplitudes = new int[10];
        sampleCount = 0;
        sampling = true;
        prepareFile();
        // Any earlier recorder still held is stopped and released before a new one is made.
        if (recorder != null) {
            stopRecording();
        }
        try {
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: audio source, then output format, then output
            // file and encoder, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                recorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            recorder.start();
            // The first sample is taken right after start, and it schedules the rest at 100
            // ms spacing.
            sampleAmplitude();
            startTime = System.currentTimeMillis();
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            throw new RecordException("录音启动失败");
        }
    }

    /**
     * 采样获取音量,如果长时间都是获取同一个音量,说明没有数据获取
     */
    private void sampleAmplitude() {
        if (recorder == null){
            return;
        }
        // recorder.getMaxAmplitude returns the peak since its previous call, so calls through this
        // class's getMaxAmplitude also reset the value read here.
        int amplitude = recorder.getMaxAmplitude();
        if (sampling) {
            // The eleventh call, about one second in, checks the ten stored readings. For example,
            // ten zeros give a set of size 1 and trigger MSG_ERROR, while any two different values
            // end sampling.
            if (sampleCount >= 10) {
                Set<Integer> set = new HashSet<>();
                for (int i = 0; i < sampleCount; i++) {
                    set.add(amplitudes[i]);
                }
                // On error no further sample is scheduled, and sampling stays true.
                if (set.size() == 1) {
                    if (handler != null){
                        handler.sendEmptyMessage(MSG_ERROR);
                    }
                } else {
                    sampling = false;
                }
            } else {
                amplitudes[sampleCount] = amplitude;
                sampleCount++;
                handler.sendEmptyMessageDelayed(MSG_SAMPLE, 100);
            }
        }
    }

    public boolean isSampling() {
        return sampling;
    }

    public void stopRecording() {
        recording = false;
        try {
            if (recorder != null) {
                // stopTime is set only when a recorder exists.
                stopTime = System.currentTimeMillis();
                recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs even when stop throws, for example when recording is stopped before any
            // audio was captured.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    public int getDuration() {
        // Returns whole seconds, truncated: a 2,900 ms recording gives 2.
        return (int) ((stopTime - startTime) / 1000);
    }

    private void prepareFile() throws RecordException {
        // If the parent directory is missing, from API 19 the target is switched to a file named
        // "record" under the external "audio" directory before that directory is created.
        if (!file.getParentFile().exists()) {
            boolean success;
            if (Build.VERSION.SDK_INT >= 19) {
                File externRoot = context.getExternalFilesDir("audio");
                file = new File(externRoot.toString(), "record");
                success = file.getParentFile().exists() || file.getParentFile().mkdirs();
            } else {
                success = file.getParentFile().mkdirs();
            }
            if (!success) {
                throw new RecordException("创建目录失败");
            }
        }
        // Any old file is deleted and a fresh empty one is created, so each recording starts from
        // an empty file.
        if (file.exists()) {
            boolean success = file.delete();
            if (!success) {
                throw new RecordException("删除文件失败");
            }
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();

            throw new RecordException("创建失败文件失败");
        }
    }

    public void scanFile(){
        try {
            // Only the file name, not the full path, is passed to the scanner, and any exception
            // is swallowed.
            MediaScanHelper.scanFile(context, getFile().getName());
        } catch (Exception e){}
    }

    public File getFile() {
        return file;
    }

    public int getMaxAmplitude() {
        // Returns 0 when no recorder exists or when the read throws.
        int result = 0;
        try {
            if (recorder != null) {
                result = recorder.getMaxAmplitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public class RecordException extends Exception {
        public RecordException(String detailMessage) {
            super(detailMessage);
        }
    }

    public interface RecordCallback {
        void discontinue();
    }
}
