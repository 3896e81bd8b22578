/*
 * Serializable coupon record with an id, an int price and a type name, exposed through bean-style
 * getters and setters.
 */
package cn.ixrelix.dao;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private String id;
    /**
     * Stored as an int, so fractional amounts cannot be held here.
     */
    private int coupon_price;
    private String coupon_type_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(int coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getCoupon_type_name() {
        return coupon_type_name;
    }

    public void setCoupon_type_name(String coupon_type_name) {
        this.coupon_type_name = coupon_type_name;
    }
}
