/*
 * Plays one voice clip at a time for the whole process, shared through getInstance. play first
 * stops and releases the current MediaPlayer before creating another, starts the given icon's
 * animation right away, and starts the sound once asynchronous preparation finishes. Completion,
 * errors and setup failures all lead to stop, which frees the player, stops the icon and clears
 * the playing url.
 */
package cn.ixrelix.chat.widget.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音回复播放器（单例）：同一时间只播放一段语音，播放时对应的图标显示动画
 */
public class AudioPlayer {

    private static AudioPlayer instance;

    private MediaPlayer mediaPlayer;
    private String playingUrl;
    private IconVoiceFlow playingIcon;

    private AudioPlayer() {
    }

    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public boolean isPlaying(String url) {
        // True from play until stop, including while the clip is still preparing.
        return playingUrl != null && playingUrl.equals(url);
    }

    public void play(String url, IconVoiceFlow icon) {
        stop();
        playingUrl = url;
        playingIcon = icon;
        if (icon != null) icon.play();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException when preparation has not finished; release
                // still runs after the catch.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // 尚未开始播放
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playingIcon != null) {
            playingIcon.stopPlay();
            playingIcon = null;
        }
        playingUrl = null;
    }
}
