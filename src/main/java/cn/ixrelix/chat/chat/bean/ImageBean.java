/*
 * Holds an image message. ImageMessageHolder loads a thumbnail from url when it is set, and loads
 * the local file at localPath only while url is empty.
 */
package cn.ixrelix.chat.chat.bean;

public class ImageBean extends BaseBean {
    private String url;
    private String localPath;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
