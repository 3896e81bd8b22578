/*
 * An image view that shows a voice playback icon, choosing its background drawable from an
 * orientation, a colour and the isPlaying flag. XML attributes set the orientation and colour once
 * in init. play and stopPlay flip isPlaying and call resetBg to swap between the animated drawable
 * and the still drawable.
 */
package cn.ixrelix.chat.widget.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.ixrelix.chat.R;

public class IconVoiceFlow extends ImageView {
	public static final int ORIENTATION_LEFT = 0;
	public static final int ORIENTATION_RIGHT = 1;
	private int orientaction = ORIENTATION_LEFT;

	public static final int COLOR_PINK = 2;
	public static final int COLOR_GREEN = 3;
	private int color = COLOR_PINK;

	public boolean isPlaying = false;

	public IconVoiceFlow(Context context) {
		super(context);
		init(context, null);
	}

	public IconVoiceFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public IconVoiceFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.ico_voice_flow);
			// Unset attributes fall back to left orientation and pink colour.
			orientaction = a.getInteger(
					R.styleable.ico_voice_flow_ico_voice_flow_oritation, ORIENTATION_LEFT);
			color = a.getInteger(R.styleable.ico_voice_flow_ico_voice_flow_color,
					COLOR_PINK);
			a.recycle();
		}
		resetBg();
	}

	private void resetBg() {
		// Colour only matters for the left orientation; the right orientation always uses the same
		// pair of drawables.
		switch (orientaction) {
		case ORIENTATION_LEFT:
			if (color == COLOR_PINK) {
				setBackgroundResource(isPlaying ? R.drawable.chat_audio_left_anim
						: R.drawable.chat_audio_left_anim_stop);
			} else {
				setBackgroundResource(isPlaying ? R.drawable.voice_play_left_anim
						: R.drawable.icon_voice_left_anim3);
			}
			break;
		case ORIENTATION_RIGHT:
			setBackgroundResource(isPlaying ? R.drawable.chat_audio_right_anim
					: R.drawable.chat_audio_right_anim_stop);
			break;
		}
	}

	public void play(boolean play) {
		if (play) {
			play();
		} else {
			stopPlay();
		}
	}

	/**
	 * isPlaying must be set before resetBg so that the animated drawable is loaded; the cast
	 * assumes that drawable is an AnimationDrawable.
	 */
	public void play() {
		isPlaying = true;
		resetBg();
		((AnimationDrawable) getBackground()).start();
	}

	public void stopPlay() {
		// Calling stop on an idle view does nothing.
		if (!isPlaying) {
			return;
		}
		isPlaying = false;
		Drawable bg = getBackground();
		// The animation is stopped before resetBg swaps the background for the still image.
		if (bg instanceof AnimationDrawable) {
			((AnimationDrawable) bg).stop();
		}
		resetBg();
	}

	/**
	 * Stops the animation on lastPlay's background, but clears the flag and resets the background
	 * of this view.
	 */
	public void killPlay(IconVoiceFlow lastPlay) {
		isPlaying = false;
		Drawable bg = lastPlay.getBackground();
		if (bg instanceof AnimationDrawable) {
			((AnimationDrawable) bg).stop();
		}
		resetBg();
	}

	public int getOrientaction() {
		return orientaction;
	}

	/**
	 * This setter does not call resetBg, so a new orientation shows only on the next play or stop.
	 */
	public void setOrientaction(int orientaction) {
		this.orientaction = orientaction;
	}

}
