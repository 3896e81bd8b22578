/*
 * A feed row whose view type is read straight from its style field, so setStyle also changes what
 * getItemType reports. Every other field is private with a plain getter and setter. author,
 * tags_arr and goods nest other beans and lists, which are stored and returned as the same
 * references.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeFeedBean implements MultiItemEntity {
    /**
     * No constructor sets anything, so String and list fields start null, ints start 0 and
     * show_icon starts false. A row whose style was never set therefore reports item type 0.
     */
    private String type_id;
    private String type;
    /**
     * t_type is an int while type is a String; the two are held independently, and nothing here
     * ties one to the other.
     */
    private int t_type;
    private String t_type_img;
    /**
     * Any style value is passed through unchanged as the view type, so style 3 gives view type 3
     * and a negative style gives a negative view type.
     */
    private int style;
    private String title;
    private String desc;
    private String content;
    private String images;
    private String source;
    private String url;
    private String act_icon;
    private String friendly_date;
    /**
     * visit_count and reply_count are ints kept exactly as set, with no check against negative
     * values.
     */
    private int visit_count;
    private int reply_count;
    /**
     * Because show_icon is a boolean, its getter follows the isX naming, isShow_icon, rather than
     * getShow_icon.
     */
    private boolean show_icon;
    /**
     * price and base_price are Strings here, unlike the int prices in GoodsBean, so comparing or
     * subtracting them needs parsing first.
     */
    private String price;
    private String base_price;
    private AuthorBean author;
    private List<String> tags_arr;
    /**
     * goods holds GoodsBean items. The getter returns this list itself, so a caller that adds to
     * it changes this row's list.
     */
    private List<GoodsBean> goods;

    /**
     * The layout style the server picked for this row.
     */
    @Override
    public int getItemType() {
        return style;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getT_type() {
        return t_type;
    }

    public void setT_type(int t_type) {
        this.t_type = t_type;
    }

    public String getT_type_img() {
        return t_type_img;
    }

    public void setT_type_img(String t_type_img) {
        this.t_type_img = t_type_img;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Setting style also changes the value getItemType returns, since both read this one field.
     */
    public void setStyle(int style) {
        this.style = style;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAct_icon() {
        return act_icon;
    }

    public void setAct_icon(String act_icon) {
        this.act_icon = act_icon;
    }

    public String getFriendly_date() {
        return friendly_date;
    }

    public void setFriendly_date(String friendly_date) {
        this.friendly_date = friendly_date;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public boolean isShow_icon() {
        return show_icon;
    }

    public void setShow_icon(boolean show_icon) {
        this.show_icon = show_icon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBase_price() {
        return base_price;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public List<String> getTags_arr() {
        return tags_arr;
    }

    public void setTags_arr(List<String> tags_arr) {
        this.tags_arr = tags_arr;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }
}
