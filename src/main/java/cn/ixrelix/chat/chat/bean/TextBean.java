/*
 * Holds a plain text message whose bracketed emoji codes are drawn as emoji.
 */
package cn.ixrelix.chat.chat.bean;

public class TextBean extends BaseBean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
