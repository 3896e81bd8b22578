/*
 * A goods entry with private fields behind getters and setters. Its extra is a
 * GoodsDetailInfoBean.GoodsExtra holding goods_type and min_price, and HomeGoodsBean carries a
 * list of these entries.
 */
package cn.ixrelix.dao;

public class HospitalGoodsBean {
    private String _id;
    private String name;
    private String title;
    private String show_img;
    /**
     * sale_price is an int here, while min_price inside extra is a String, so the two cannot be
     * compared without parsing.
     */
    private int sale_price;
    /**
     * tag_names is a single String, not a list like tags_arr in HomeFeedBean, so any splitting is
     * left to the caller.
     */
    private String tag_names;
    private GoodsDetailInfoBean.GoodsExtra extra;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShow_img() {
        return show_img;
    }

    public void setShow_img(String show_img) {
        this.show_img = show_img;
    }

    public int getSale_price() {
        return sale_price;
    }

    public void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }

    public String getTag_names() {
        return tag_names;
    }

    public void setTag_names(String tag_names) {
        this.tag_names = tag_names;
    }

    public GoodsDetailInfoBean.GoodsExtra getExtra() {
        return extra;
    }

    public void setExtra(GoodsDetailInfoBean.GoodsExtra extra) {
        this.extra = extra;
    }
}
