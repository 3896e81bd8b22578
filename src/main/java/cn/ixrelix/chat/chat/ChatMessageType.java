/*
 * Chat message kinds; each typeCode doubles as the adapter's list view type index.
 */
package cn.ixrelix.chat.chat;

/**
 * 消息类型
 */
public enum ChatMessageType {
    text(0), image(1), audio(2), follow(3), questionary(4), html(5), customService(6), batch(7), report(8), article(9);

    public int typeCode; //列表中使用的视图类型

    ChatMessageType(int typeCode) {
        this.typeCode = typeCode;
    }

}
