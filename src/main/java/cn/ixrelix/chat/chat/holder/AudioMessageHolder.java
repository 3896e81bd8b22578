/*
 * Builds the voice message row: an animated voice icon and a duration label inside the bubble,
 * where a tap toggles playback through the shared AudioPlayer. The click listener is set once in
 * the constructor and reads the bean field, which each bind replaces, so a reused row acts on the
 * message it currently shows.
 */
package cn.ixrelix.chat.chat.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.chat.chat.ChatMessageFactory;
import cn.ixrelix.chat.chat.bean.AudioBean;
import cn.ixrelix.chat.widget.audio.AudioPlayer;
import cn.ixrelix.chat.widget.audio.IconVoiceFlow;
import cn.ixrelix.commonhyb.view.listview.CustomListView;

import java.util.List;

/**
 * 语音消息：点击播放或停止，时长显示在图标旁
 */
public class AudioMessageHolder extends MessageHolder {

    private IconVoiceFlow iconView;
    private TextView durationView;
    private AudioBean bean;

    private AudioMessageHolder(Context context, ViewGroup parent) {
        super(context, parent);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        iconView = new IconVoiceFlow(context);
        durationView = newText(13);
        content.addView(iconView);
        content.addView(durationView);
        bubble.addView(content);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayer player = AudioPlayer.getInstance(AudioMessageHolder.this.context);
                // If this message is the one playing, the tap stops it; otherwise play first stops
                // any other clip and then starts this one, animating this row's icon.
                if (player.isPlaying(bean.getUrl())) {
                    player.stop();
                } else {
                    player.play(bean.getUrl(), iconView);
                    bean.setPlayed(true);
                }
            }
        });
    }

    public static <T> View createView(Context context, View convertView, ViewGroup parent, AudioBean bean,
                                      CustomListView listView, List<T> list, ChatMessageFactory<T> factory, int position) {
        AudioMessageHolder holder = reuse(convertView, AudioMessageHolder.class);
        if (holder == null) holder = new AudioMessageHolder(context, parent);
        holder.bindBase(bean);
        holder.bean = bean;
        holder.iconView.setOrientaction(bean.isSelf() ? IconVoiceFlow.ORIENTATION_RIGHT : IconVoiceFlow.ORIENTATION_LEFT);
        // Restores the animation state on reused rows: a row scrolled back into view animates only
        // if its url is still the one playing.
        holder.iconView.play(AudioPlayer.getInstance(context).isPlaying(bean.getUrl()));
        // Shows seconds followed by a double quote; for example, a duration of 12 shows as 12".
        holder.durationView.setText(bean.getDuration() + "\"");
        return holder.root;
    }
}
