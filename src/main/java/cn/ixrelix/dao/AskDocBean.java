/*
 * Row model for a list that mixes two row kinds: getItemType decides from url alone, and the other
 * fields carry title, images, reply text and reply count plus doctorName, doctorPro,
 * doctorHospital and doctorAvatar. Every field is a plain value behind a getter and setter, with
 * no checks or defaults beyond Java's null and 0.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AskDocBean implements MultiItemEntity {
    private String id;
    private String url;
    private String slink;
    private String title;
    /**
     * Held as one String rather than a list.
     */
    private String images;
    private String replyContent;
    private String doctorName;
    private String doctorPro;
    private String doctorHospital;
    private int replyCount;
    private String doctorAvatar;

    /**
     * An entry with a url is an advert (type 1), the rest are doctor replies (type 0).
     */
    @Override
    public int getItemType() {
        // Only null counts as missing: an empty url string still yields type 1, so a doctor reply
        // must leave url unset.
        return url != null ? 1 : 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSlink() {
        return slink;
    }

    public void setSlink(String slink) {
        this.slink = slink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPro() {
        return doctorPro;
    }

    public void setDoctorPro(String doctorPro) {
        this.doctorPro = doctorPro;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public void setDoctorHospital(String doctorHospital) {
        this.doctorHospital = doctorHospital;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }
}
