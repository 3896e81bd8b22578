/*
 * Holds an article message: a title, a short description, an image address and a link, on top of
 * the shared sender and time fields it inherits. ArticleMessageHolder shows all four on a card.
 */
package cn.ixrelix.chat.chat.bean;

public class ArticleBean extends BaseBean {
    private String title;
    private String desc;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
