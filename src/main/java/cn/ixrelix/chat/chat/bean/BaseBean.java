/*
 * Holds the fields that every chat message shares, which MessageHolder.bindBase reads on each
 * bind: whether the row's time line is shown, which side the avatar and bubble take, and the
 * avatar image.
 */
package cn.ixrelix.chat.chat.bean;

public class BaseBean {
    private String id;
    /**
     * Milliseconds since the epoch, as text; bindBase shows an empty time if it is null or not a
     * whole number.
     */
    private String timestamp;
    private String userId;
    private String name;
    private String avatar;
    /**
     * When true, the row is right-aligned and shows the right avatar; otherwise it uses the left
     * one.
     */
    private boolean self;
    private boolean showTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
