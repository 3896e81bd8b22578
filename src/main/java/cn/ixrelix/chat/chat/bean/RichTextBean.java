/*
 * Holds a message whose body is HTML, shown with tappable links.
 */
package cn.ixrelix.chat.chat.bean;

public class RichTextBean extends BaseBean {
    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
