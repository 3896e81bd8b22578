/*
 * An order's id, goods name, status and amounts behind getters and setters, with no logic of its
 * own. It is Serializable, and every field is a String or an int.
 */
package cn.ixrelix.dao;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String order_id;
    private String goods_name;
    /**
     * status is a String and order_state below is an int. They are stored separately, so setting
     * one leaves the other unchanged.
     */
    private String status;
    private int order_price;
    /**
     * order_tail_price and only_cmbpay are Strings while order_price and user_money are ints, so
     * comparing a tail amount with order_price needs parsing first.
     */
    private String order_tail_price;
    private String only_cmbpay;
    private int user_money;
    private int order_state;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrder_price() {
        return order_price;
    }

    public void setOrder_price(int order_price) {
        this.order_price = order_price;
    }

    public String getOrder_tail_price() {
        return order_tail_price;
    }

    public void setOrder_tail_price(String order_tail_price) {
        this.order_tail_price = order_tail_price;
    }

    public String getOnly_cmbpay() {
        return only_cmbpay;
    }

    public void setOnly_cmbpay(String only_cmbpay) {
        this.only_cmbpay = only_cmbpay;
    }

    public int getUser_money() {
        return user_money;
    }

    public void setUser_money(int user_money) {
        this.user_money = user_money;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }
}
