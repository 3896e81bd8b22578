/*
 * A message group summary: group name, titles, last time as text and an int unread count,
 * noReadNum, all public.
 */
package cn.ixrelix.dao;

public class MessageTypeBean {
    public String groupName;
    public String title;
    public String lastTitle;
    public String lastTime;
    public int noReadNum;

}
