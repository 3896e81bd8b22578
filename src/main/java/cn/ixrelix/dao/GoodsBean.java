/*
 * Plain holder for one goods item, with twelve private fields that are each read and written only
 * through their own getter and setter, and with no checks or derived values. It implements
 * Serializable, and every field is a String or an int, so a whole instance can be written with
 * Java serialization without any other type needing to be serializable.
 */
package cn.ixrelix.dao;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    /**
     * No constructor assigns anything, so until a setter runs, every String field here is null and
     * every int field below is 0.
     */
    private String goods_id;
    private String name;
    private String title;
    private String type;
    private String show_img;
    private String remark;
    /**
     * Four int amounts follow: score, pre_price, sale_price and price are stored separately.
     * Nothing here relates one to another or checks its sign.
     */
    private int score;
    private int pre_price;
    private int sale_price;
    private int price;
    /**
     * need_addr and need_time are ints rather than booleans, so the class stores whatever int is
     * set and gives no meaning to 0 versus other values.
     */
    private int need_addr;
    private int need_time;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShow_img() {
        return show_img;
    }

    public void setShow_img(String show_img) {
        this.show_img = show_img;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPre_price() {
        return pre_price;
    }

    public void setPre_price(int pre_price) {
        this.pre_price = pre_price;
    }

    public int getSale_price() {
        return sale_price;
    }

    public void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getNeed_addr() {
        return need_addr;
    }

    public void setNeed_addr(int need_addr) {
        this.need_addr = need_addr;
    }

    public int getNeed_time() {
        return need_time;
    }

    public void setNeed_time(int need_time) {
        this.need_time = need_time;
    }
}
