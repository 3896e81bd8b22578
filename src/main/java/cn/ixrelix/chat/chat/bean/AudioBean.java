/*
 * Holds a voice message: the audio address to play, its length shown beside the icon, and whether
 * it has been played, which is set when the user taps to play it.
 */
package cn.ixrelix.chat.chat.bean;

public class AudioBean extends BaseBean {
    private String url;
    private int duration;
    private boolean played;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
